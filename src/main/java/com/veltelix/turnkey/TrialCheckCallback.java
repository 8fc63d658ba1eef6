/*
 * Reacts to the server's answer on whether a trial is available and runs the trial sign-up for
 * SubscriptionFragment. A true answer reveals the trial layout and wires the claim button to
 * AddCardClickListener. startTrial subscribes to the Gold trial plan through the fragment's
 * subscribeCallback when a payment method is known. Otherwise it shows a dialog whose ADD button
 * AddCardDismissListener handles and whose CANCEL button only dismisses.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.veltelix.turnkey.API.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class TrialCheckCallback implements Callback<Boolean> {
    final SubscriptionFragment fragment;

    TrialCheckCallback(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final Call<Boolean> call, final Response<Boolean> response) {
        final SubscriptionFragment fragment = this.fragment;

        // Only a successful reply whose body is true shows the trial. The null check comes first,
        // so unboxing a missing body cannot throw, and false, null or an error status leaves the
        // layout as it was.
        if (response.isSuccessful() && response.body() != null && response.body()) {
            fragment.trialLayout.setVisibility(View.VISIBLE);

            fragment.claimTrialButton.setOnClickListener(new AddCardClickListener(this));
        }
    }

    final void startTrial() {
        if (fragment.hasPaymentMethod) {
            // Reusing subscribeCallback means a started trial reloads the parent plan and logs a
            // purchase, as a paid plan does.
            ApiUtils.getAuthed(fragment.getHostActivity()).subscribeToPlan("BuyerSeller-Gold-T-1").enqueue(fragment.subscribeCallback);
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(fragment.getHostActivity()).create();
            alertDialog.setTitle("No Valid Credit Card");
            alertDialog.setMessage("We ask you to enter a credit card before you sign up for a trial so " +
                    "that we can provide a seamlessly roll into a real subscription at the end of the trial. " +
                    "If you'd like, you can immediately turn off the resubscribe feature after you start " +
                    "a trial by unchecking the 'AutoRecur' checkbox on your Subscription Plan page.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ADD",
                    new AddCardDismissListener(this));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", StaticDismissListener.INSTANCE);
            alertDialog.show();
        }
    }

    /**
     * Same steps as SubscriptionFragment.showCardSelection, except the dialog is dismissed after
     * the transaction and transition rather than before.
     */
    final void openCardSelection(final DialogInterface dialog) {
        final SubscriptionFragment fragment = this.fragment;
        CreditCardFragment creditCardFragment = new CreditCardFragment();

        fragment.getChildFragmentManager().beginTransaction()
                .replace(fragment.paymentLayout.getId(), creditCardFragment, "SelectCard").commit();

        ViewUtils.transitionForward(fragment.investorPlansLayout, fragment.paymentLayout, fragment.getHostActivity());

        dialog.dismiss();
    }

    /**
     * Only dismisses; it touches no fragment state, so it needs no instance.
     */
    static final void dismissDialog(final DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onFailure(final Call<Boolean> call, final Throwable t) {
        Log.d("FSubscribe", t.getMessage());
    }
}
