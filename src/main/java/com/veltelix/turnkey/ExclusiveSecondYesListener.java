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
        final FilterPanel owner1 = this.owner;
        owner1.secondNoCheckBox.setChecked(false);
        owner1.secondYesNoValue = 1;
    }

    ExclusiveSecondYesListener(final FilterPanel owner) {
        this.owner = owner;
    }
}
