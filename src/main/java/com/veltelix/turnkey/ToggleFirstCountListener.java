/*
 * Forwards a tap on a card's first count button to toggleFirstCount. It passes the binding and
 * holder captured when the row was bound, so the toggle updates that card's text and that holder's
 * flags.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.databinding.ListingCardBinding;

final class ToggleFirstCountListener implements View.OnClickListener {
    private final ListingCardBinding binding;
    private final HubDisplaySelectedFragment.HubListingsAdapter.ListingViewHolder countHolder;

    ToggleFirstCountListener(ListingCardBinding binding, HubDisplaySelectedFragment.HubListingsAdapter.ListingViewHolder countHolder) {
        this.binding = binding;
        this.countHolder = countHolder;
    }

    @Override
    public final void onClick(View view) {
        HubDisplaySelectedFragment.HubListingsAdapter.toggleFirstCount(binding, countHolder);
    }
}
