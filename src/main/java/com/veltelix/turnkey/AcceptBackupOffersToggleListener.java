/*
 * Click handler for one checkbox on ExclusiveRightsFragment. Each click flips the fragment's
 * acceptBackupOffersChoice between 0 and 1 and sets acceptBackupOffersCheck to match.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AcceptBackupOffersToggleListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        // Any value other than 0 counts as on, so that value is reset to 0 and the box is
        // unchecked.
        if (this.rightsFragment.acceptBackupOffersChoice == 0)
        {
            this.rightsFragment.acceptBackupOffersChoice = 1;
            this.rightsFragment.acceptBackupOffersCheck.setChecked(true);
        }
        else
        {
            this.rightsFragment.acceptBackupOffersChoice = 0;
            this.rightsFragment.acceptBackupOffersCheck.setChecked(false);
        }
    }

    AcceptBackupOffersToggleListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
