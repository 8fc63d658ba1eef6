/*
 * Opens the mortgage calculator when the card's calculator area is tapped. It asks the listing
 * loader for the shared listing and passes the result to a ListingPickedCallback bound to the same
 * card.
 */
package com.veltelix.turnkey.Card;

import android.view.View;

import com.veltelix.turnkey.ListingLoader;

final class CalculatorClickListener implements View.OnClickListener {
    private final MortgageCard card;
    private final ListingLoader calculator;

    CalculatorClickListener(MortgageCard card, ListingLoader calculator) {
        this.card = card;
        this.calculator = calculator;
    }

    @Override
    public void onClick(View v) {
        // The card's context is handed to the loader. Showing the dialog is left to the callback,
        // once a listing is delivered.
        calculator.getSharedListing(card.getContext(), new ListingPickedCallback(card));
    }
}
