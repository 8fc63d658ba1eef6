/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips includedOtherChoice
 * between 0 and 1 and checks or unchecks its box to match; a value other than 0 counts as checked
 * and becomes 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class IncludedOtherToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        if (this.rightsFragment.includedOtherChoice == 0)
        {
            this.rightsFragment.includedOtherChoice = 1;
            this.rightsFragment.includedOtherCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.includedOtherChoice = 0;
            this.rightsFragment.includedOtherCheck.setChecked(false);
        }
    }

    IncludedOtherToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
