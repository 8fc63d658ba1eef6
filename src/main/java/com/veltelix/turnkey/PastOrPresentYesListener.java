package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastOrPresentYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsFormFragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            this.owner.pastOrPresentChoice = 0;
            return;
        }


        // Clearing No runs its listener, which unticks Yes and stores 0; ticking Yes again and
        // assigning 1 afterwards keeps Yes as the shown and stored choice.
        owner.pastOrPresentNoBox.setChecked(false);
        buttonView.setChecked(true);
        owner.pastOrPresentChoice = 1;
    }

    PastOrPresentYesListener(SpdsFormFragment owner)
    {
        this.owner = owner;
    }
}
