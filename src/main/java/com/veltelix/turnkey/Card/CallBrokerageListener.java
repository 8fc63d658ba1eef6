/*
 * Click handler for the call icon when a listing's phone number comes from its brokerage: it dials
 * the number held in a Retrofit response that was already received. HomeInfoCard installs it only
 * after that response succeeded with a non-null body. It reads the context and activity back from
 * the card on every tap.
 */
package com.veltelix.turnkey.Card;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.veltelix.turnkey.ViewUtils;
import com.veltelix.turnkeycore.Model.Brokerage;

import retrofit2.Response;

final class CallBrokerageListener implements View.OnClickListener {
    private final HomeInfoCard callback;
    private final Response response;

    CallBrokerageListener(HomeInfoCard card, Response response) {
        callback = card;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        // Same gate as the participant call: the isActive check must pass and CALL_PHONE must be
        // granted, or the tap is ignored.
        if (ViewUtils.isActive(callback.context, callback.activity) && ContextCompat.checkSelfPermission(callback.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // The raw body is cast to Brokerage because HomeInfoCard builds this listener only
            // from the brokerage request's response. ACTION_CALL dials at once instead of opening
            // the dialer.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ((Brokerage)response.body()).getPhone()));
            callback.context.startActivity(callIntent);
        }
    }
}
