package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastOrPresentMoldGrowthYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {

        // Clearing No can run its listener, which writes 0 and may clear Yes; re-checking Yes and
        // assigning 1 last keeps Yes as the stored mold value. Unchecked, Yes stores 0.
        if (isChecked)
        {
            owner.pastOrPresentMoldGrowthNo.setChecked(false);
            buttonView.setChecked(true);
            owner.pastOrPresentMoldGrowthValue = 1;
        }
        else
        {
            owner.pastOrPresentMoldGrowthValue = 0;
        }
    }

    PastOrPresentMoldGrowthYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
