/*
 * Sends any button of a dialog to MapSearchFragment.dismissAndReturn with that dialog; which
 * button was pressed is ignored.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DialogButtonListener implements android.content.DialogInterface.OnClickListener {
	private final MapSearchFragment fragment;

	DialogButtonListener(MapSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.dismissAndReturn(dialog);
	}
}
