package com.veltelix.turnkey;

import android.view.View;

/**
 * Selects the "yes" choice: sets prequalifiedValue to 1 and keeps the two views' selected states
 * matching it.
 */
final class PrequalifiedYesSelectListener implements View.OnClickListener {
    private final MakeOfferFinancingFragment owner;

    @Override
    public final void onClick(View v) {
        this.owner.prequalifiedValue = 1;
        this.owner.prequalifiedYes.setSelected(true);
        this.owner.prequalifiedNotYet.setSelected(false);
    }

    PrequalifiedYesSelectListener(MakeOfferFinancingFragment fragment) {
        this.owner = fragment;
    }
}
