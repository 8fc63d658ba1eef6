/*
 * Installed by AccountFragment.bindAccountInfoClick for seller hosts. Each tap opens a
 * SellerDetailsFragment through showSellerOptions.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SellerAccountInfoClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    SellerAccountInfoClickListener(AccountFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View v) { fragment.showSellerOptions(); }
}
