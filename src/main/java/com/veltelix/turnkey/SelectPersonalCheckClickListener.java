/*
 * Picks personal check as the earnest money deposit method. It stores code 0 in earnestMoneyValue
 * and checks only the personal check box, unchecking wire transfer and other.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectPersonalCheckClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {

        // select the personal check option for the earnest money deposit
        owner.earnestMoneyValue = 0;
        owner.earnestMoneyWireTransfer.setChecked(false);
        owner.earnestMoneyPersonalCheck.setChecked(true);
        owner.earnestMoneyOther.setChecked(false);
    }

    SelectPersonalCheckClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
