/*
 * Forwards any click on the view it is attached to into the owning checkout dialog's checkout
 * method.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ActionClickListener2
implements View.OnClickListener {
    private final CheckoutDialog owner;

    ActionClickListener2(CheckoutDialog checkoutDialog) {
        this.owner = checkoutDialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.checkout();
    }
}
