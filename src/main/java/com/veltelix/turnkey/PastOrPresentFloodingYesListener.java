package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastOrPresentFloodingYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        SpdsPart7Fragment owner = this.owner;

        // Clearing No can run its listener, which writes 0; assigning 1 last keeps Yes as the
        // stored flooding value.
        owner.pastOrPresentFloodingNo.setChecked(false);
        owner.pastOrPresentFloodingValue = 1;
    }

    PastOrPresentFloodingYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
