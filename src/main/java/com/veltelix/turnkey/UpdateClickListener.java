package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The Update button of the out-of-date dialog: opens the app's page in the store.
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {
    private final LoginSignupActivity activity;

    UpdateClickListener(LoginSignupActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
