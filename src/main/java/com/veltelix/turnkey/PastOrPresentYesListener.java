package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastOrPresentYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsFormFragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        SpdsFormFragment owner = this.owner;

        // Clearing No may run its listener, which stores 0; assigning 1 afterwards keeps Yes as
        // the stored choice.
        owner.pastOrPresentNoBox.setChecked(false);
        owner.pastOrPresentChoice = 1;
    }

    PastOrPresentYesListener(SpdsFormFragment owner)
    {
        this.owner = owner;
    }
}
