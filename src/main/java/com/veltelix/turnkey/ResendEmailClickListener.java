/*
 * Forwards a tap on the resend button to the verify fragment, which issues a new email-login
 * request with the stored credentials.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ResendEmailClickListener implements View.OnClickListener {
    private final VerifyFragment fragment;

    ResendEmailClickListener(VerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resendVerificationEmail();
    }
}
