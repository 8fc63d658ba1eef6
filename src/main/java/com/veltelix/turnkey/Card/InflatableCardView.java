/*
 * A CardView whose content can be replaced: setInnerView removes all children, then inflates the
 * given layout into the card.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.support.v7.widget.CardView;

public final class InflatableCardView extends CardView {
	public InflatableCardView(final Context context) {
		super(context);
	}

	public final void setInnerView(final int layout) {
		this.removeAllViews();
		this.inflate(this.getContext(), layout, this);
	}
}
