package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PropertyVerifiedSewerConnectionYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {

        // Clearing No can run its listener, which writes 0; assigning 1 last keeps Yes as the
        // stored verified-connection value. Unchecked, Yes stores 0.
        if (isChecked)
        {
            owner.propertyVerifiedSewerConnectionNo.setChecked(false);
            owner.propertyVerifiedSewerConnectionValue = 1;
        }
        else
        {
            owner.propertyVerifiedSewerConnectionValue = 0;
        }
    }

    PropertyVerifiedSewerConnectionYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
