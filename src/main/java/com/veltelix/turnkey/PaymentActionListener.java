/*
 * Sends any click on the attached view to the owning cash flow fragment's showProModePitch.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PaymentActionListener
implements View.OnClickListener {
    private final DisplayCashFlowFragment owner;

    PaymentActionListener(DisplayCashFlowFragment displayCashFlowFragment) {
        this.owner = displayCashFlowFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.showProModePitch();
    }
}
