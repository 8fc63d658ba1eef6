/*
 * Forwards taps on the card's contact-seller row to the card's ActionCallback through execute().
 */
package com.veltelix.turnkey.Card;

import android.view.View;

final class ContactSellerListener implements View.OnClickListener {
    private final HomeInfoCard owner;

    ContactSellerListener(HomeInfoCard card) {
        owner = card;
    }

    @Override
    public final void onClick(View view) {
        owner.actions.execute();
    }
}
