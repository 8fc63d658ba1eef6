package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AnyPortionOfPropertySewerConnectedYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {

        // Clearing No can run its listener, which writes 0; assigning 1 last keeps Yes as the
        // stored partial-connection value. Unchecked, Yes stores 0.
        owner.anyPortionOfPropertySewerConnectedNo.setChecked(false);
        owner.anyPortionOfPropertySewerConnectedValue = isChecked ? 1 : 0;
    }

    AnyPortionOfPropertySewerConnectedYesListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
