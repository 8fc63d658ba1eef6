/*
 * Review form for a service provider, with a rating bar, a message field and a close button.
 * onCreateDialog copies the reviewer name, user id and provider id from the arguments into fields.
 * It then wires Continue to ReviewSubmitClickListener and the close button to
 * CloseReviewClickListener. These fields, along with the rating bar and message field, are
 * package-visible.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

import com.crashlytics.android.Crashlytics;

public final class WriteReviewDialog extends DialogFragment {
    RatingBar ratingBar;
    EditText reviewField;
    String reviewerName = "";
    /**
     * onCreateDialog replaces this with the argument value. A missing key yields 0 there, not this
     * default; the default remains only if the read throws.
     */
    long serviceProviderId = 14;
    long userId = 0;

    public static WriteReviewDialog newInstance(String providerName, String reviewerName, long serviceProviderId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.Veltelix.dynamicType", providerName);
        bundle.putString("reviewerName", reviewerName);
        bundle.putLong("userId", 0);
        bundle.putLong("serviceProviderId", serviceProviderId);
        WriteReviewDialog writeReviewDialog = new WriteReviewDialog();
        writeReviewDialog.setArguments(bundle);
        return writeReviewDialog;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.service_provider_fragment_dlg_write_review, null);
        // Each argument read has its own try block, so one failure still lets the other reads and
        // the dialog go ahead.
        try {
            this.reviewerName = getArguments().getString("reviewerName");
        } catch (Exception e) {
            Log.d("Fail get name", e.getMessage());
            Crashlytics.logException(e);
        }
        try {
            this.userId = getArguments().getLong("userId");
        } catch (Exception e2) {
            Log.d("Fail get name", e2.getMessage());
            Crashlytics.logException(e2);
        }
        try {
            this.serviceProviderId = getArguments().getLong("serviceProviderId");
        } catch (Exception e3) {
            Log.d("Fail get name", e3.getMessage());
            Crashlytics.logException(e3);
        }
        // The rating bar and message field are kept in fields rather than locals, so they remain
        // available after this method returns.
        this.ratingBar = (RatingBar) inflate.findViewById(R.id.ratingBar);
        this.reviewField = (EditText) inflate.findViewById(R.id.editTextReviewMessage);
        ((ImageButton) inflate.findViewById(R.id.closeReviewDlgImageButton)).setOnClickListener(new CloseReviewClickListener(this));
        // Only a positive button is added; the close image button wired above handles dismissing
        // without submitting.
        return new AlertDialog.Builder(getActivity()).setView(inflate).setPositiveButton("Continue", new ReviewSubmitClickListener(this)).create();
    }
}
