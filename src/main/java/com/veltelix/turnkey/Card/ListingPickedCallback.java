/*
 * Shows the mortgage calculator dialog once a shared listing has been loaded. The dialog is seeded
 * with that listing's price and attached to the host activity's fragment manager.
 */
package com.veltelix.turnkey.Card;

import android.app.Activity;
import android.app.FragmentManager;

import com.veltelix.turnkey.ListingLoader;
import com.veltelix.turnkey.MortgageCalculatorDialog;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

final class ListingPickedCallback implements ListingLoader.SharedListingCallback {
    private final MortgageCard card;

    ListingPickedCallback(MortgageCard card) {
        this.card = card;
    }

    @Override
    public void onSharedListingLoaded(SharedListingInterface sharedListing) {
        // The cast requires the card to have been built with an Activity context. Any other
        // context throws ClassCastException here.
        Activity activity = (Activity) card.getContext();
        FragmentManager fragmentManager = activity.getFragmentManager();
        MortgageCalculatorDialog mortgageCalculatorDialog = MortgageCalculatorDialog.newInstance("Mortgage Calculator", sharedListing.getPrice());
        // The dialog's target is whatever fragment currently sits in frame_container_1, with 10
        // passed as the request code.
        mortgageCalculatorDialog.setTargetFragment(fragmentManager.findFragmentById(R.id.frame_container_1), 10);
        mortgageCalculatorDialog.show(fragmentManager, "general");
    }
}
