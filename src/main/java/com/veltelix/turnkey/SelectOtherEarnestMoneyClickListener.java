/*
 * Picks other as the earnest money deposit method. It stores code 2 in earnestMoneyValue and
 * checks only the other box, unchecking wire transfer and personal check so one method stays
 * checked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectOtherEarnestMoneyClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {

        // select the other option for the earnest money deposit
        owner.earnestMoneyValue = 2;
        owner.earnestMoneyWireTransfer.setChecked(false);
        owner.earnestMoneyPersonalCheck.setChecked(false);
        owner.earnestMoneyOther.setChecked(true);
    }

    SelectOtherEarnestMoneyClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
