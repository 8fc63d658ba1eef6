package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the mine-shaft pair exclusive: checking Yes unchecks No and records 1 for
 * submitProgress; unchecking it records 0.
 */
final class MineShaftsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            owner.mineShaftsValue = 0;
            return;
        }
        owner.mineShaftsNo.setChecked(false);
        owner.mineShaftsValue = 1;
    }

    MineShaftsYesListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
