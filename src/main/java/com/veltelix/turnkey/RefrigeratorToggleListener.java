/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips refrigeratorChoice
 * between 0 and 1 and sets refrigeratorCheck to match, keeping the stored int and the visible
 * check in step.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RefrigeratorToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        if (this.rightsFragment.refrigeratorChoice == 0)
        {
            this.rightsFragment.refrigeratorChoice = 1;
            this.rightsFragment.refrigeratorCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.refrigeratorChoice = 0;
            this.rightsFragment.refrigeratorCheck.setChecked(false);
        }
    }

    RefrigeratorToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
