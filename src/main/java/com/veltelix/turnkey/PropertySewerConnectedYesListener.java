/*
 * Handles the Yes box of the sewer-connection pair: ticking Yes unticks No and stores 1, while
 * unticking Yes stores 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PropertySewerConnectedYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            owner.propertySewerConnectedValue = 0;
            return;
        }

        // The No listener does nothing on an untick, so the 1 written next stands.
        owner.propertySewerConnectedNo.setChecked(false);
        owner.propertySewerConnectedValue = 1;
    }

    PropertySewerConnectedYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
