/*
 * Click listener whose onClick does nothing, so any view it is attached to ignores clicks.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CompCardsSearchNoOpClickListener implements View.OnClickListener {
	private final CompCardsFragment owner;


	CompCardsSearchNoOpClickListener(CompCardsFragment owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
	}
}
