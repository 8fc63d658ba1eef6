/*
 * Flips the review fragment's agreeChecked flag between 0 and 1 on each click; submitReview
 * requires it to be 1.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AgreeToggleListener implements View.OnClickListener

{
	private final ReviewOfferFragment fragment;

	public final void onClick(View v)
	{
		if (fragment.agreeChecked == 0)
			fragment.agreeChecked = 1;
		else
			fragment.agreeChecked = 0;
	}


	AgreeToggleListener(ReviewOfferFragment fragment)
	{
		this.fragment = fragment;
	}
}
