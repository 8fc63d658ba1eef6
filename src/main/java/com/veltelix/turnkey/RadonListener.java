package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RadonListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        // Any state change stores 1; this listener never writes a different value.
        this.owner.radonValue = 1;
    }

    RadonListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
