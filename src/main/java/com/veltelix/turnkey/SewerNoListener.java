package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SewerNoListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsFormFragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            return;
        }

        // Clearing Yes may run its listener, which stores 0 too; No is the stored choice.
        owner.sewerYesBox.setChecked(false);
        owner.sewerProblemsChoice = 0;
    }

    SewerNoListener(SpdsFormFragment owner)
    {
        this.owner = owner;
    }
}
