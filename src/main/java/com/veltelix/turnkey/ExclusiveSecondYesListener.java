package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Paired with secondNoCheckBox: checking this box clears that box and records secondYesNoValue as 1.
 */
final class ExclusiveSecondYesListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            return;
        }
        owner.secondNoCheckBox.setChecked(false);
        owner.secondYesNoValue = 1;
    }

    ExclusiveSecondYesListener(final FilterPanel owner) {
        this.owner = owner;
    }
}
