/*
 * Handles the private box of three sewer-type boxes: ticking it unticks public and planned and
 * stores 1, while unticking it stores 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SewerTypePrivateListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {

        if (!isChecked)
        {
            owner.sewerTypePrivateValue = 0;
            return;
        }

        // Those boxes' listeners write only their own fields, so sewerTypePrivateValue is
        // unaffected.
        owner.sewerTypePublic.setChecked(false);
        owner.sewerTypePlanned.setChecked(false);
        owner.sewerTypePrivateValue = 1;
    }

    SewerTypePrivateListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
