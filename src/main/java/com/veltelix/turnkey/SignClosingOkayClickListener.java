/*
 * Forwards the Okay tap to submitClosing, which does nothing until the listing's progress has
 * loaded.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SignClosingOkayClickListener implements View.OnClickListener {

    final private BuyerSignClosingFragment fragment;

    SignClosingOkayClickListener(final BuyerSignClosingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.submitClosing();
    }

}
