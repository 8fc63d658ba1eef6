/*
 * Shows a form with current, new and retyped password fields and sends a change request from the
 * save button. SavePasswordClickListener is given the three fields. submitPasswordChange checks
 * locally that the new and retyped values match, then builds a SetPasswordBody and enqueues it on
 * the authenticated API. The fragment itself is the Retrofit callback, so each outcome ends in a
 * one-button alert on the host activity.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SetPasswordBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Password Reset page
 */
public final class PasswordResetFragment extends BaseFragment implements Callback<Void> {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_password_reset, container, false);

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        EditText oldPassword = (EditText)view.findViewById(R.id.editTextCurrentPassword);
        EditText newPassword = (EditText)view.findViewById(R.id.editTextPassword);
        EditText confirmPassword = (EditText)view.findViewById(R.id.editTextRetypePassword);

        Button button = (Button)view.findViewById(R.id.buttonSaveChangesPassword);
        // The fields are passed in the order new, confirm, old, matching the parameter order of
        // submitPasswordChange.
        View.OnClickListener listener = new SavePasswordClickListener(this, newPassword, confirmPassword, oldPassword);
        button.setOnClickListener(listener);

        return view;
    }

    public static PasswordResetFragment newInstance() {
        return new PasswordResetFragment();
    }

    final void submitPasswordChange(EditText newPassword, EditText confirmPassword, EditText oldPassword) {
        // Only the new and retyped values are compared, as exact strings. Two empty fields
        // therefore match and are sent, and the current password is not checked here.
        if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
            new AlertDialog.Builder(getHostActivity()).setMessage("Passwords do not match. Please retype passwords.")
                    .setPositiveButton("Okay", null).show();
        } else {
            SetPasswordBody body = new SetPasswordBody();
            body.setCurrent(oldPassword.getText().toString());
            body.setNewPassword(newPassword.getText().toString());
            // The reply arrives in this fragment's onResponse or onFailure.
            ApiUtils.getAuthed(getHostActivity()).setPassword(body).enqueue(this);
        }
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        // Any non-success status shows the response's string form after Fail in the alert.
        if (response.isSuccessful()) {
            new AlertDialog.Builder(getHostActivity()).setMessage("Success.").setPositiveButton("Okay", null).show();
        } else {
            new AlertDialog.Builder(getHostActivity()).setMessage("Fail: " + response.toString())
                    .setPositiveButton("Okay", null).show();
        }
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        // Reached when no HTTP response is obtained, such as on a network error. The exception's
        // details are not shown to the user.
        new AlertDialog.Builder(getHostActivity()).setMessage("Fail.").setPositiveButton("Okay", null).show();
    }
}
