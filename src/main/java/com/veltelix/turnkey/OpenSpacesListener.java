package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records 1 for naturalAreaOpenSpacesValue when the box is checked and 0 when it is unchecked.
 */
final class OpenSpacesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        this.owner.naturalAreaOpenSpacesValue = chcheked ? 1 : 0;
    }

    OpenSpacesListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
