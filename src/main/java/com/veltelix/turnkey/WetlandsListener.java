package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records 1 for wetlandsValue on any check change; unchecking does not reset it.
 */
final class WetlandsListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        this.owner.wetlandsValue = 1;
    }

    WetlandsListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
