package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Checking Yes clears the No box and records yesNoValue as 1.
 */
final class ExclusiveYesListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            return;
        }
        owner.noCheckBox.setChecked(false);
        owner.yesNoValue = 1;
    }

    ExclusiveYesListener(final FilterPanel owner) {
        this.owner = owner;
    }
}
