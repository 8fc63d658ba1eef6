/*
 * Focus handler that starts the activity's hideLayout animation on every focus change, whether
 * focus is gained or lost, since hasFocus is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LoginFocusListener
implements View.OnFocusChangeListener {
    private final LoginSignupActivity activity;
    @Override
    public void onFocusChange(View v,
                              boolean hasFocus) {
        this.activity.animateHideLayout();
    }
    LoginFocusListener(LoginSignupActivity loginActivity) {
        this.activity = loginActivity;
    }
}
