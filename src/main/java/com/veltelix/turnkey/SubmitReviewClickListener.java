/*
 * Forwards clicks to submitReview, which moves on to the contract view only once all three flags
 * equal 1.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SubmitReviewClickListener implements View.OnClickListener

{
	private final ReviewOfferFragment fragment;


	SubmitReviewClickListener(ReviewOfferFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		fragment.submitReview();
	}

}
