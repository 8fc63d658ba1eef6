package com.veltelix.turnkey;

import android.view.View;

/**
 * Next button handler that hands the save to the owning fragment's saveOffer.
 */
final class SaveOfferClickListener implements View.OnClickListener
{
    private final OfferDetailsFragment owner;

    @Override
    public void onClick(final View v)
    {
        // on the next step form button being clicked
        owner.saveOffer();
    }

    SaveOfferClickListener(final OfferDetailsFragment owner)
    {
        this.owner = owner;
    }
}
