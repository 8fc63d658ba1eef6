/*
 * Runs when the Google sign-out task ends, successful or not. It logs a debug line and finishes
 * the activity together with every activity below it in the same task.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class LogoutCompleteListener implements OnCompleteListener<Void> {

    private final Activity activity;

    LogoutCompleteListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        Log.d("logout", "onComplete");

        activity.finishAffinity();
    }
}
