/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips poolChoice between 0
 * and 1 and sets poolCheck to match; any nonzero value counts as on and goes to 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PoolToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        if (this.rightsFragment.poolChoice == 0)
        {
            this.rightsFragment.poolChoice = 1;
            this.rightsFragment.poolCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.poolChoice = 0;
            this.rightsFragment.poolCheck.setChecked(false);
        }
    }

    PoolToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
