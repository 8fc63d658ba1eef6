/*
 * Click handler that sets realtorCompanyChoice on the owning ExclusiveRightsFragment back to 0,
 * unchecks the subscriber radio and shows the realtor-company text again. It is the reverse of
 * HideOptionsClickListener.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ResetRightsOptionClickListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        this.rightsFragment.realtorCompanyChoice = 0;
        this.rightsFragment.realtorCompanySubscriberRadio.setChecked(false);
        this.rightsFragment.textRealtorCompany.setVisibility(View.VISIBLE);
    }

    ResetRightsOptionClickListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
