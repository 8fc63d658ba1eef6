/*
 * Click listener that makes the next button save the offer by calling the fragment's saveOffer.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NextButtonListener implements View.OnClickListener {

    private final MakeOfferOtherFragment owner;

    NextButtonListener(MakeOfferOtherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveOffer();
    }
}
