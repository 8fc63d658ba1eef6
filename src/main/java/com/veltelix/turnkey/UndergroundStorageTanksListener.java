package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class UndergroundStorageTanksListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        // Stores 1 when the box is checked and 0 when it is unchecked.
        this.owner.undergroundStorageTanksValue = isChecked ? 1 : 0;
    }

    UndergroundStorageTanksListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
