package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SewerTypePublicListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {

        // Clears the other two sewer-type boxes so at most one of three stays checked; writes only
        // the public field, as 1 when checked and 0 when unchecked.
        if (isChecked)
        {
            owner.sewerTypePrivate.setChecked(false);
            owner.sewerTypePlanned.setChecked(false);
        }
        owner.sewerTypePublicValue = isChecked ? 1 : 0;
    }

    SewerTypePublicListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
