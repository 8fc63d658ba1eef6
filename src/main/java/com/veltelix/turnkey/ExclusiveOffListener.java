package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Any change to Off clears the On box and records onOffValue as 0.
 */
final class ExclusiveOffListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        owner.onCheckBox.setChecked(false);
        owner.onOffValue = 0;
    }

    ExclusiveOffListener(final FilterPanel owner) {
        this.owner = owner;
    }
}
