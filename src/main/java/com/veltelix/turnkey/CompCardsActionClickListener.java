/*
 * Click listener that passes each click to its CompCardsFragment's openReports method and ignores
 * the clicked view.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CompCardsActionClickListener implements View.OnClickListener {

	private final CompCardsFragment owner;


	public final void onClick(View view) {
		owner.openReports();
	}

	CompCardsActionClickListener(CompCardsFragment owner) {
		this.owner = owner;
	}
}
