/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips
 * withholdVerbalOffersChoice between 0 and 1 and checks or unchecks withholdVerbalOffersCheck to
 * match, so any nonzero value counts as on and becomes 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class WithholdVerbalOffersToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        if (this.rightsFragment.withholdVerbalOffersChoice == 0)
        {
            this.rightsFragment.withholdVerbalOffersChoice = 1;
            this.rightsFragment.withholdVerbalOffersCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.withholdVerbalOffersChoice = 0;
            this.rightsFragment.withholdVerbalOffersCheck.setChecked(false);
        }
    }

    WithholdVerbalOffersToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
