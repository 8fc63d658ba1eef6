// Stand-in for Play services' GoogleSignIn (play-services-auth). Google's sign-in screen is not here: when
// its result comes back, the account is the identity that the system property google_signin_id_token gives
// (the ID token the app posts to its backend), and is kept as the last signed-in account until signOut
// (in the shared preferences of the context the last client was made with).
// Without that property, or without result data, the sign-in fails with ApiException 12501 (cancelled).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final String ID_TOKEN = "idToken";
    /** Where the signed-in account is kept: the context of the last client made. */
    private static Context applicationContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        applicationContext = activity.getApplicationContext();
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String idToken = store(context).getString(ID_TOKEN, null);
        return idToken == null ? null : new GoogleSignInAccount(idToken);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = System.getProperty("google_signin_id_token");
        if (data == null || idToken == null || idToken.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        if (applicationContext != null) {
            store(applicationContext).edit().putString(ID_TOKEN, idToken).apply();
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
