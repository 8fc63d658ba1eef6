/*
 * Runs only when the Google sign-out task fails. It logs a fixed debug line, without the
 * exception's details, and still finishes the activity and those below it in its task.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

final class LogoutFailureListener implements OnFailureListener {

    private final Activity activity;

    LogoutFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.d("logout", "onFailure");

        activity.finishAffinity();
    }
}
