/*
 * Handles the No box of the flood-plain pair: any change to No unticks Yes, whose listener then
 * stores 0, and stores 0 itself.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FloodPlainWayNoListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {

        owner.floodPlainWayYes.setChecked(false);
        if (isChecked) buttonView.setChecked(true);
        // This also runs when No is unticked.
        owner.floodPlainWayValue = 0;
    }

    FloodPlainWayNoListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
