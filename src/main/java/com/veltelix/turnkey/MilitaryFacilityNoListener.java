/*
 * Handles the No box of the military-facility pair: ticking No unticks Yes and stores 0, while
 * unticking No stores nothing.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class MilitaryFacilityNoListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            return;
        }

        owner.militaryFacilityYes.setChecked(false);
        // The Yes listener unticks No on any change, so this re-ticks it to keep No shown.
        buttonView.setChecked(true);
        owner.militaryFacilityValue = 0;
    }

    MilitaryFacilityNoListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
