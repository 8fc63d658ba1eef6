package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records 1 for naturalAreaOpenSpacesValue on any check change; unchecking does not reset it.
 */
final class OpenSpacesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        this.owner.naturalAreaOpenSpacesValue = 1;
    }

    OpenSpacesListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
