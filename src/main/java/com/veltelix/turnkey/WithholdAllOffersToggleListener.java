/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips
 * withholdAllOffersChoice between 0 and 1 and checks or unchecks withholdAllOffersCheck to match;
 * any nonzero value counts as on and becomes 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class WithholdAllOffersToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        if (this.rightsFragment.withholdAllOffersChoice == 0)
        {
            this.rightsFragment.withholdAllOffersChoice = 1;
            this.rightsFragment.withholdAllOffersCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.withholdAllOffersChoice = 0;
            this.rightsFragment.withholdAllOffersCheck.setChecked(false);
        }
    }

    WithholdAllOffersToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
