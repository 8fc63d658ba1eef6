/*
 * Click handler that opens a mail app addressed to the support mailbox with a "Forgot Password"
 * subject, using a SENDTO intent with a mailto URI.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SupportEmailClickListener
implements View.OnClickListener {
    private final LoginSignupActivity activity;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:support@helpdesk.example"));
        intent.putExtra("android.intent.extra.EMAIL", "support@helpdesk.example");
        intent.putExtra("android.intent.extra.SUBJECT", "Forgot Password");
        // resolveActivity returns null when no app handles mailto, and then the click does nothing
        // instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
    SupportEmailClickListener(LoginSignupActivity loginActivity) {
        this.activity = loginActivity;
    }
}
