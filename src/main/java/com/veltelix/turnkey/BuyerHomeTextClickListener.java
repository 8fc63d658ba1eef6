/*
 * Keeps the buyer activity given at construction and, on each click of whatever view it is
 * attached to, asks that activity to show home.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Returns the buyer activity to its home fragment.
 */
final class BuyerHomeTextClickListener implements View.OnClickListener {
    private final ActivityBuyer buyerActivity;
    @SuppressWarnings("unused")
    BuyerHomeTextClickListener(final ActivityBuyer buyerActivity) {
        this.buyerActivity = buyerActivity;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") View v)
    {
        buyerActivity.showHomeFragment(); }

}
