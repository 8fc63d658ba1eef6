package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FloodPlainWayYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            owner.floodPlainWayValue = 0;
            return;
        }


        // Clearing No can run its listener, which writes 0 and may clear Yes; ticking Yes again and
        // assigning 1 afterwards leaves Yes as the stored value.
        owner.floodPlainWayNo.setChecked(false);
        buttonView.setChecked(true);
        owner.floodPlainWayValue = 1;
    }

    FloodPlainWayYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
