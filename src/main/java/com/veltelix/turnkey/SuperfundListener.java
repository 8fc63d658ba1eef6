package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records 1 for superfundValue when the box is checked and 0 when it is unchecked.
 */
final class SuperfundListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        this.owner.superfundValue = chcheked ? 1 : 0;
    }

    SuperfundListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
