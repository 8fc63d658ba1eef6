package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FloodPlainWayYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        SpdsPart7Fragment owner = this.owner;

        // Clearing No can run its listener, which writes 0; assigning 1 afterwards leaves Yes as
        // the stored value.
        owner.floodPlainWayNo.setChecked(false);
        owner.floodPlainWayValue = 1;
    }

    FloodPlainWayYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
