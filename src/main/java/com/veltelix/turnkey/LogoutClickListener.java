/*
 * Signs the user out when a dialog button is pressed. It logs out of Facebook, calls
 * ApiUtils.removeAuthorized, turns off Credentials auto sign-in, then starts a Google sign-out.
 * Both outcomes of that task end in finishAffinity on the activity.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.veltelix.turnkey.API.ApiUtils;

final class LogoutClickListener implements android.content.DialogInterface.OnClickListener {

    private final Activity activity;

    LogoutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // Logout from Facebook
        LoginManager.getInstance().logOut();
        // The app-side logout runs before the Google steps, so it has happened even if the Google
        // sign-out later fails.
        ApiUtils.removeAuthorized(activity);

        // also logout google
        CredentialsOptions options = new CredentialsOptions.Builder().build();

        CredentialsClient mCredentialsApiClient = Credentials.getClient(activity, options);
        // Disabling auto sign-in stops the Credentials API from signing the user straight back in
        // on the next launch.
        mCredentialsApiClient.disableAutoSignIn();
        GoogleSignInOptions gso;

        // These options only build the client used for signOut.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        GoogleSignInClient logOutClient;
        logOutClient = GoogleSignIn.getClient(activity, gso);

        // A complete listener runs on success and on failure alike, so a failed sign-out runs both
        // listeners. Passing the activity scopes both listeners to it, and they are removed if it
        // stops before the task ends.
        logOutClient.signOut()
                .addOnCompleteListener(activity, new LogoutCompleteListener(activity))
                .addOnFailureListener(activity, new LogoutFailureListener(activity));
    }
}
