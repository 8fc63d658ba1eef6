/*
 * Handles the No box of the mold pair: any change to No, ticked or unticked, unticks Yes and
 * stores 0 as the mold-growth value.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastOrPresentMoldGrowthNoListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {

        owner.pastOrPresentMoldGrowthYes.setChecked(false);
        owner.pastOrPresentMoldGrowthValue = 0;
    }

    PastOrPresentMoldGrowthNoListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
