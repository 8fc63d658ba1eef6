/*
 * Dialog button handler that passes the clicked dialog to
 * SubscriptionPlanFragment.onAddCardClicked, which dismisses it and opens the card entry screen.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AddCardDialogClickListener implements DialogInterface.OnClickListener {
    private final SubscriptionPlanFragment fragment;

    AddCardDialogClickListener(SubscriptionPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.onAddCardClicked(dialog);
    }
}
