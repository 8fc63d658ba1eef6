package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records 1 for wetlandsValue when the box is checked and 0 when it is unchecked.
 */
final class WetlandsListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        this.owner.wetlandsValue = chcheked ? 1 : 0;
    }

    WetlandsListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
