package com.veltelix.turnkey;

import android.view.View;

/**
 * Selects the "not yet" choice: sets selectedTab to 0 and keeps the two views' selected states
 * matching it.
 */
final class TabZeroSelectListener implements View.OnClickListener {
    private final MakeOfferFinancingFragment owner;

    @Override
    public final void onClick(View v) {
        this.owner.selectedTab = 0;
        this.owner.prequalifiedNotYet.setSelected(true);
        this.owner.prequalifiedYes.setSelected(false);
    }

    TabZeroSelectListener(MakeOfferFinancingFragment fragment) {
        this.owner = fragment;
    }
}
