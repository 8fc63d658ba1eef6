package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastOrPresentFloodingYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            this.owner.pastOrPresentFloodingValue = 0;
            return;
        }


        // Clearing No can run its listener, which writes 0 and may clear Yes; re-checking Yes and
        // assigning 1 last keeps Yes as the stored flooding value.
        owner.pastOrPresentFloodingNo.setChecked(false);
        buttonView.setChecked(true);
        owner.pastOrPresentFloodingValue = 1;
    }

    PastOrPresentFloodingYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
