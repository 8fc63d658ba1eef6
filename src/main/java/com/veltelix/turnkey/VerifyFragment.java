/*
 * Shows the verification screen for a newly signed-up user, taking the email and password from its
 * arguments. The resend button sends an email-login request with those credentials through the
 * unauthenticated API, and this fragment handles the reply. A result of "login" stores
 * authorization and opens account-type selection.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Displays options for verifying a newly created user. */
public final class VerifyFragment extends BaseFragment implements Callback<AuthResult> {
    /**
     * Start empty and are replaced in onCreateView by the "email" and "password" arguments.
     */
    private String email = "";
    private String password = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_verify, container, false);

        email = getArguments().getString("email");
        password = getArguments().getString("password");

        Button resendEmail = v.findViewById(R.id.resendEmailButton);
        resendEmail.setOnClickListener(new ResendEmailClickListener(this));

        Button done = v.findViewById(R.id.doneButton);
        done.setOnClickListener(new VerifyDoneClickListener(this));

        return v;
    }

    /** Callback to resend a verification email. */
    final void resendVerificationEmail() {
        try {
            Call<AuthResult> call = ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest(email, password));
            // The toast appears as soon as the call is built and before the request is queued, so
            // it does not reflect the outcome; errors thrown while building the call are logged
            // and reported to Crashlytics.
            Toast.makeText(getHostActivity(), "New Verification Link Sent!", Toast.LENGTH_SHORT).show();
            call.enqueue(this);
        } catch (Exception ex) {
            Log.d("fail login",  String.valueOf(ex.getMessage()));
            Crashlytics.logException(ex);
        }
    }


    @Override
    public void onResponse(Call<AuthResult> call, Response<AuthResult> response) {
        // Only a successful response with a body whose result is "login" has an effect; any other
        // reply is ignored silently. The new activity starts with no history, so it is not kept on
        // the back stack once the user leaves it.
        if (response.isSuccessful()) {
            if(response.body() != null) {
                AuthResult result = response.body();
                if (result.getAuthresult().equals("login")) {
                    ApiUtils.createAuthorized(getActivity(), new AuthData(result));
                    Intent intent = new Intent(getActivity(), ActivitySelectAccountType.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<AuthResult> call, Throwable ex) {
        Log.e("LoginSignupActivity", ex.toString());
        Toast.makeText(getActivity(), "Auth Result Failure", Toast.LENGTH_LONG).show();
    }
}
