/*
 * Makes three ask-seller views behave as one choice. On each state change it clears all three,
 * sets the changed view's selection from the flag, and then records in askSellerValue which one is
 * selected.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ChoiceGroupFocusListener implements OnViewStateListener {
    private final MakeOfferFinancingFragment owner;

    @Override
    public final void onStateChanged(View v, boolean isFocused) {
        this.owner.askSellerNone.setSelected(false);
        this.owner.askSellerCustom.setSelected(false);
        this.owner.askSellerNotSure.setSelected(false);
        // Only v can end up selected. If isFocused is false, none is selected, no branch below
        // runs, and askSellerValue keeps its previous value.
        v.setSelected(isFocused);
        if (this.owner.askSellerNone.isSelected()) {
            this.owner.askSellerValue = 0;
        }

        if (this.owner.askSellerCustom.isSelected()) {
            this.owner.askSellerValue = 1;
        }

        if (this.owner.askSellerNotSure.isSelected()) {
            this.owner.askSellerValue = 2;
        }

    }

    ChoiceGroupFocusListener(MakeOfferFinancingFragment fragment) {
        this.owner = fragment;
    }
}
