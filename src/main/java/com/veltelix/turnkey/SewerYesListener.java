/*
 * Handles the Yes box of the sewer-problems pair: ticking Yes unticks No and stores 1, while
 * unticking Yes stores 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SewerYesListener implements CompoundButton.OnCheckedChangeListener
{
    private final SpdsFormFragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            owner.sewerProblemsChoice = 0;
            return;
        }

        // The No listener ignores unticks, so the 1 written below stands.
        owner.sewerNoBox.setChecked(false);
        owner.sewerProblemsChoice = 1;
    }

    SewerYesListener(SpdsFormFragment owner)
    {
        this.owner = owner;
    }
}
