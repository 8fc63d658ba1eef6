package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SewerTypePlannedListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        SpdsPart7Fragment owner = this.owner;

        if (!isChecked)
        {
            owner.sewerTypePlannedValue = 0;
            return;
        }

        // Clears the other two sewer-type boxes so at most one of three stays checked; writes only
        // the planned field, as 1.
        owner.sewerTypePrivate.setChecked(false);
        owner.sewerTypePublic.setChecked(false);
        owner.sewerTypePlannedValue = 1;
    }

    SewerTypePlannedListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
