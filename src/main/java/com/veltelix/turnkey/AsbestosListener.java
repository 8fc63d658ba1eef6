package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AsbestosListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        // Any state change stores 1; this listener never writes a different value.
        this.owner.asbestosValue = 1;
    }

    AsbestosListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
