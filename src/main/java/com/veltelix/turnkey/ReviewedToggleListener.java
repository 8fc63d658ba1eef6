/*
 * Flips the review fragment's reviewedChecked flag between 0 and 1 on each click; submitReview
 * requires it to be 1.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ReviewedToggleListener implements View.OnClickListener

{
	private final ReviewOfferFragment fragment;

	public final void onClick(View v)
	{
		if (fragment.reviewedChecked == 0)
			fragment.reviewedChecked = 1;
		else
			fragment.reviewedChecked = 0;
	}


	ReviewedToggleListener(ReviewOfferFragment fragment)
	{
		this.fragment = fragment;
	}
}
