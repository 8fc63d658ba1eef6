package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class MilitaryFacilityYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {

        // Clearing No can run its listener, which writes 0; assigning 1 afterwards leaves Yes as
        // the stored value. Unchecked, Yes stores 0.
        owner.militaryFacilityNo.setChecked(false);
        owner.militaryFacilityValue = isChecked ? 1 : 0;
    }

    MilitaryFacilityYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
