/*
 * Picks wire transfer as the earnest money deposit method. It stores code 1 in earnestMoneyValue
 * and checks only the wire transfer box, unchecking personal check and other.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectWireTransferClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {

        // select the wire transfer option for the earnest money deposit
        owner.earnestMoneyValue = 1;
        owner.earnestMoneyWireTransfer.setChecked(true);
        owner.earnestMoneyPersonalCheck.setChecked(false);
        owner.earnestMoneyOther.setChecked(false);
    }

    SelectWireTransferClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
