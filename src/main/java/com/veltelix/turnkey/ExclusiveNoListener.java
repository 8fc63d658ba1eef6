package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Checking No clears the Yes box and records yesNoValue as 0.
 */
final class ExclusiveNoListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            return;
        }
        owner.yesCheckBox.setChecked(false);
        owner.yesNoValue = 0;
    }

    ExclusiveNoListener(final FilterPanel owner) {
        this.owner = owner;
    }
}
