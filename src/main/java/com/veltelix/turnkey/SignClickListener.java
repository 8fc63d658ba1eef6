/*
 * Opens the review fragment's signature pad on click; showSignaturePad does nothing without
 * storage permission.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SignClickListener implements View.OnClickListener

{
	private final ReviewOfferFragment fragment;


	SignClickListener(ReviewOfferFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		fragment.showSignaturePad();
	}

}
