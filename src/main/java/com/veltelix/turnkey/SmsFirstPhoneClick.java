/*
 * Opens a messaging app addressed to the buyer agent's phone, with the offer's property address
 * prefilled as the message body.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SmsFirstPhoneClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    SmsFirstPhoneClick(OfferDetailsBuyerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {
        // An empty field does nothing; an smsto URI with ACTION_SENDTO resolves to apps that send
        // messages to that number.
        if (fragment.buyerAgentPhone.getText().length() > 0) {
            Uri uri = Uri.parse("smsto:" + fragment.buyerAgentPhone.getText().toString());
            Intent textMessage = new Intent(Intent.ACTION_SENDTO, uri);
            textMessage.putExtra("sms_body", fragment.makeOfferModel.getStringPropertyAddress());
            fragment.startActivity(textMessage);
        }
    }
}
