/*
 * Installed by AccountFragment.bindAccountInfoClick for buyer hosts. Each tap puts an
 * AccountNameFragment in the details pane through showBuyerAccountInfo.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BuyerAccountInfoClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    BuyerAccountInfoClickListener(AccountFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View v) { fragment.showBuyerAccountInfo(); }
}
