/*
 * Click handler for the call icon when the listing has participants: it dials the first
 * participant's phone from a stored Retrofit response. Within HomeInfoCard it is installed only
 * after a successful, non-null, non-empty participant list arrived, so element 0 exists there.
 */
package com.veltelix.turnkey.Card;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.veltelix.turnkey.ViewUtils;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Participant;

import java.util.ArrayList;

import retrofit2.Response;

final class CallParticipantListener implements View.OnClickListener {
    private final HomeInfoCard callback;
    private final Response response;

    CallParticipantListener(HomeInfoCard card, Response response) {
        callback = card;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        // The raw Response body is cast to the participant list type without a check, and only the
        // first entity is used, whatever the list's length.
        Entity<Participant> owner = ((ArrayList<Entity<Participant>>)response.body()).get(0);
        Participant participant = owner.getValue();
        if (ViewUtils.isActive(callback.context, callback.activity) && ContextCompat.checkSelfPermission(callback.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // The contact phone wins over the office phone. When both are null the tap does
            // nothing, even with permission granted.
            if (participant.getContactPhone() != null) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + participant.getContactPhone()));
                callback.context.startActivity(callIntent);
            }
            else if (participant.getOfficePhone() != null) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + participant.getOfficePhone()));
                callback.context.startActivity(callIntent);
            }
        }
    }
}
