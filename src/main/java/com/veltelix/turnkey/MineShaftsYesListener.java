package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the mine-shaft pair exclusive: checking Yes unchecks No and records 1 for
 * submitProgress.
 */
final class MineShaftsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            return;
        }
        final SpdsPart7Fragment owner1 = this.owner;
        owner1.mineShaftsNo.setChecked(false);
        owner1.mineShaftsValue = 1;
    }

    MineShaftsYesListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
