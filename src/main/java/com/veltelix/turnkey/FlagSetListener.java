package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records 1 in flagValue on any check change; unchecking does not reset it.
 */
final class FlagSetListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        this.owner.flagValue = 1;
    }

    FlagSetListener(final FilterPanel owner) {
        this.owner = owner;
    }
}
