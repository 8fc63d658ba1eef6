/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips spaChoice between 0
 * and 1 and sets spaCheck to match; any nonzero value counts as on and goes to 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SpaToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        if (this.rightsFragment.spaChoice == 0)
        {
            this.rightsFragment.spaChoice = 1;
            this.rightsFragment.spaCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.spaChoice = 0;
            this.rightsFragment.spaCheck.setChecked(false);
        }
    }

    SpaToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
