/*
 * Handles the mine-shaft No box for SpdsPart7Fragment; unchecking No returns early and leaves
 * mineShaftsValue as it was.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the mine-shaft pair exclusive: checking No unchecks Yes and records 0.
 */
final class MineShaftsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            return;
        }
        // If Yes was checked, its listener fires and records 0 first.
        owner.mineShaftsYes.setChecked(false);
        owner.mineShaftsValue = 0;
    }

    MineShaftsNoListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
