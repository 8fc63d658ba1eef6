/*
 * Cancels everything in the fragment's scheduler when the checkbox is turned off; turning it on
 * does nothing in this listener.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class NotificationToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	private final HomeFinderAlertFragment fragment;

	NotificationToggleListener(HomeFinderAlertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean changedTo) {

		if (!changedTo) {
			fragment.scheduler.cancelAll();
		}
	}
}
