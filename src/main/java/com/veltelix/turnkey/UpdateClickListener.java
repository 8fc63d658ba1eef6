package com.veltelix.turnkey;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veltelix.turnkeycore.Model.APIVersion;

/**
 * Update button of the out-of-date dialog: opens this app's store page from the dialog's context.
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {

    // The version reply that found the app out of date builds the dialog; the store page needs
    // only the dialog's own context.
    UpdateClickListener(retrofit2.Callback<APIVersion> versionCallback) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = ((Dialog) dialog).getContext();
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
