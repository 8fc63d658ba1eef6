package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records 1 for superfundValue on any check change; unchecking does not reset it.
 */
final class SuperfundListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        this.owner.superfundValue = 1;
    }

    SuperfundListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
