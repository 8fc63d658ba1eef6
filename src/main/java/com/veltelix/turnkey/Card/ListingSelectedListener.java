/*
 * Receives the listing fetched for the investment card and opens the investment calculator dialog
 * with that listing's price and address.
 */
package com.veltelix.turnkey.Card;

import android.app.Activity;
import android.app.FragmentManager;

import com.veltelix.turnkey.InvestmentCalculatorDialog;
import com.veltelix.turnkey.ListingLoader;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

final class ListingSelectedListener
    implements ListingLoader.SharedListingCallback
{
    private final InvestmentCard card;

    @Override
    public final void onSharedListingLoaded(SharedListingInterface sharedlistinginterface)
    {
        // Precondition: the card's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        FragmentManager fragmentmanager = ((Activity)card.getContext()).getFragmentManager();
        InvestmentCalculatorDialog investmentcalculatordialog = InvestmentCalculatorDialog.newInstance("Investment Calculator", sharedlistinginterface.getPrice(), sharedlistinginterface.getAddress());
        // The dialog targets whatever fragment currently fills frame_container_1, with request
        // code 10, so it can report back to that fragment.
        investmentcalculatordialog.setTargetFragment(fragmentmanager.findFragmentById(R.id.frame_container_1), 10);
        investmentcalculatordialog.show(fragmentmanager, "general");
    }

    ListingSelectedListener(InvestmentCard investmentcard)
    {
        card = investmentcard;
    }
}
