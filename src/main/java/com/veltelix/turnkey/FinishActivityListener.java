/*
 * Dialog button handler that closes the login/signup activity by calling finish, whichever button
 * it is attached to.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class FinishActivityListener
implements DialogInterface.OnClickListener {
    private final LoginSignupActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.activity.finish();
    }
    FinishActivityListener(LoginSignupActivity loginActivity) {
        this.activity = loginActivity;
    }
}
