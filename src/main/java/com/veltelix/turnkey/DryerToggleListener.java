/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips dryerChoice between
 * 0 and 1 and sets dryerCheck to match; any nonzero value counts as on and goes to 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DryerToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        if (this.rightsFragment.dryerChoice == 0)
        {
            this.rightsFragment.dryerChoice = 1;
            this.rightsFragment.dryerCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.dryerChoice = 0;
            this.rightsFragment.dryerCheck.setChecked(false);
        }
    }

    DryerToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
