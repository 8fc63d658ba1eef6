/*
 * Sets flagValue on the owning SpdsPart6Fragment to 1 on each change of its check box.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item1Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        // chcheked is ignored, so unchecking the box also stores 1.
        this.owner.flagValue = 1;
    }

    Spds6Question17Item1Listener(final SpdsPart6Fragment owner) {
        this.owner = owner;
    }
}
