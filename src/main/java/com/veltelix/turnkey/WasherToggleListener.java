/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips washerChoice between
 * 0 and 1 and sets washerCheck to match; any nonzero value counts as on and goes to 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class WasherToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        if (this.rightsFragment.washerChoice == 0)
        {
            this.rightsFragment.washerChoice = 1;
            this.rightsFragment.washerCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.washerChoice = 0;
            this.rightsFragment.washerCheck.setChecked(false);
        }
    }

    WasherToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
