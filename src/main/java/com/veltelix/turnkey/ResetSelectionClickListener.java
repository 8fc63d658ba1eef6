/*
 * Clears the home warranty plan choice on the owning financing fragment: it sets warrantyPlanValue
 * to 2 and unselects both the yes and no views.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ResetSelectionClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {

        // clear the house warranty plan selection
        owner.warrantyPlanValue = 2;
        owner.homeWarrantyPlanYes.setSelected(false);
        owner.homeWarrantyPlanNo.setSelected(false);
    }

    ResetSelectionClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
