/*
 * Flips the review fragment's understandChecked flag between 0 and 1 on each click; submitReview
 * requires it to be 1.
 */
package com.veltelix.turnkey;

import android.view.View;

final class UnderstandToggleListener implements View.OnClickListener

{
	private final ReviewOfferFragment fragment;

	public final void onClick(View v)
	{
		if (fragment.understandChecked == 0)
			fragment.understandChecked = 1;
		else
			fragment.understandChecked = 0;
	}


	UnderstandToggleListener(ReviewOfferFragment fragment)
	{
		this.fragment = fragment;
	}
}
