/*
 * Forwards a tap on a card's second count button to toggleSecondCount. It passes the binding and
 * holder captured when the row was bound, so the toggle updates that card's text and that holder's
 * flags.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.databinding.ListingCardBinding;

final class ToggleSecondCountListener implements View.OnClickListener {
    private final ListingCardBinding binding;
    private final HubDisplaySelectedFragment.HubListingsAdapter.ListingViewHolder countHolder;

    ToggleSecondCountListener(ListingCardBinding binding, HubDisplaySelectedFragment.HubListingsAdapter.ListingViewHolder countHolder) {
        this.binding = binding;
        this.countHolder = countHolder;
    }

    @Override
    public final void onClick(View view) {
        HubDisplaySelectedFragment.HubListingsAdapter.toggleSecondCount(binding, countHolder);
    }
}
