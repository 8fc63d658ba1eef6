package com.veltelix.turnkey;

import android.view.View;

/**
 * Selects the "not yet" choice: sets prequalifiedValue to 0 and keeps the two views' selected states
 * matching it.
 */
final class PrequalifiedNotYetSelectListener implements View.OnClickListener {
    private final MakeOfferFinancingFragment owner;

    @Override
    public final void onClick(View v) {
        this.owner.prequalifiedValue = 0;
        this.owner.prequalifiedNotYet.setSelected(true);
        this.owner.prequalifiedYes.setSelected(false);
    }

    PrequalifiedNotYetSelectListener(MakeOfferFinancingFragment fragment) {
        this.owner = fragment;
    }
}
