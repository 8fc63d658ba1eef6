/*
 * Click handler that sets realtorCompanyChoice on the owning ExclusiveRightsFragment to 1,
 * unchecks the member radio and hides the realtor-company text. ResetRightsOptionClickListener
 * reverses this with choice 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HideOptionsClickListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        this.rightsFragment.realtorCompanyChoice = 1;
        this.rightsFragment.realtorCompanyMemberRadio.setChecked(false);
        this.rightsFragment.textRealtorCompany.setVisibility(View.GONE);
    }

    HideOptionsClickListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
