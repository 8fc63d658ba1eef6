/*
 * Shows a must-read notice with an email field and a create-account text. OK only dismisses the
 * dialog, through SpdsOkListener. SEND EMAIL runs SpdsSendEmailListener, which hands
 * createAccountText's text to the target fragment. The create-account text gets an empty click
 * listener, and this fragment's own onActivityResult returns without acting on any result.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

/**
 * Dialog whose email field is prefilled from the "com.Veltelix.dynamicType" argument, with OK and
 * SEND EMAIL buttons.
 */
public final class SpdsMustReadDialog extends DialogFragment {
    /**
     * Package-visible so that SpdsSendEmailListener can read its text when SEND EMAIL is pressed.
     */
    TextView createAccountText;
    private EditText emailField;

    public static SpdsMustReadDialog newInstance(String email) {
        Bundle bundle = new Bundle();
        bundle.putString("com.Veltelix.dynamicType", email);
        SpdsMustReadDialog spdsMustReadDialog = new SpdsMustReadDialog();
        spdsMustReadDialog.setArguments(bundle);
        return spdsMustReadDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_spds_must_read, null);
        Bundle arguments = getArguments();
        this.emailField = (EditText) inflate.findViewById(R.id.editTextEmail);
        this.createAccountText = (TextView) inflate.findViewById(R.id.textViewCreateAccount);
        // Any exception while filling the field is logged and reported, so the dialog still opens.
        try {
            this.emailField.setText(arguments.getString("com.Veltelix.dynamicType"));
        } catch (Exception e) {
            Log.d("No email to receive", e.getMessage());
            Crashlytics.logException(e);
        }
        // The create-account text is hidden whenever the field ends up empty.
        if (this.emailField.getText().toString().equals("")) {
            this.createAccountText.setVisibility(View.GONE);
        }
        this.createAccountText.setOnClickListener(NoOpViewClickListener.instance);
        return new AlertDialog.Builder(getActivity()).setView(inflate).setPositiveButton("OK", new SpdsOkListener(this)).setNegativeButton("SEND EMAIL", new SpdsSendEmailListener(this)).create();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }
}
