/*
 * Asks the user what to do after a tap on the auto-renew checkbox, choosing the dialog by whether
 * the fragment has loaded a subscription status. If none is loaded, it shows a notice whose OKAY
 * button unchecks the box. Otherwise it offers to cancel renewal: YES sends the unsubscribe
 * request and NO sets the box back to checked.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.view.View;

final class AutoRenewClickListener implements View.OnClickListener
{
    private final SubscriptionPlanFragment2 callback;

    @Override
    public final void onClick(View view)
    {
        // subscriptionStatus stays null until a current-plan request succeeds, so a tap made
        // before that response arrives also lands in this branch.
        if (this.callback.subscriptionStatus == null) {
            AlertDialog alertDialog = new AlertDialog.Builder(this.callback.getActivity()).create();
            new AlertDialog.Builder(this.callback.getActivity())
                    .setTitle("No Active Subscription")
                    .setMessage("You currently do not have an active subscription")
                    .setNegativeButton("OKAY", new UncheckRenewalListener(this.callback, alertDialog))
                    .create().show();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this.callback.getActivity()).create();
            new AlertDialog.Builder(this.callback.getActivity())
                    .setTitle("Cancel Your Subscription?")
                    .setMessage("If you cancel your renewal, your current subscription will remain active until the end of the current billing cycle.")
                    .setPositiveButton("YES", new UnsubscribeConfirmListener(this.callback, alertDialog))
                    .setNegativeButton("NO", new KeepRenewalListener(this.callback, alertDialog))
                    .create().show();
        }
    }

    AutoRenewClickListener(SubscriptionPlanFragment2 callback) {
        this.callback = callback;
    }
}
