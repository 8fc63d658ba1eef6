package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Any change to On clears the Off box and records onOffValue as 1.
 */
final class ExclusiveOnListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        final FilterPanel owner1 = this.owner;
        owner1.offCheckBox.setChecked(false);
        owner1.onOffValue = 1;
    }

    ExclusiveOnListener(final FilterPanel owner) {
        this.owner = owner;
    }
}
