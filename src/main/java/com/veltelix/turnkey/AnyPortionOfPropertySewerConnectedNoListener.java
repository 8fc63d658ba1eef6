/*
 * Handles the No box of the partial-sewer-connection pair: ticking No unticks Yes and stores 0,
 * while unticking No stores nothing.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AnyPortionOfPropertySewerConnectedNoListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            return;
        }


        owner.anyPortionOfPropertySewerConnectedYes.setChecked(false);
        // The Yes listener unticks No on any change, so this re-ticks it to keep No shown.
        buttonView.setChecked(true);
        owner.anyPortionOfPropertySewerConnectedValue = 0;
    }

    AnyPortionOfPropertySewerConnectedNoListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
