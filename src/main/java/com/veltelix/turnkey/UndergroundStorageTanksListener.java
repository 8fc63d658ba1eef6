package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class UndergroundStorageTanksListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        // Any state change of the box stores 1; this listener never writes a different value.
        this.owner.undergroundStorageTanksValue = 1;
    }

    UndergroundStorageTanksListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
