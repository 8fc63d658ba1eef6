/*
 * On any state change of its view, stores 1 in the fragment's downPaymentNotSureValue, whatever
 * the focus flag says.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DownPaymentNotSureFocusListener implements OnViewStateListener {
    private final MakeOfferFinancingFragment owner;

    @Override
    public final void onStateChanged(View v, boolean isFocused) {
        this.owner.downPaymentNotSureValue = 1;
    }

    DownPaymentNotSureFocusListener(MakeOfferFinancingFragment fragment) {
        this.owner = fragment;
    }
}
