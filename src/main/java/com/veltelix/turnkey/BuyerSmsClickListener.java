/*
 * Sends the buyer a text message when the message button is tapped. It opens an SMS composer
 * addressed to the buyer's phone number, with the offer's property address prefilled as the body.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class BuyerSmsClickListener implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;
    BuyerSmsClickListener(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }
    @Override
    public final void onClick(final View button) {
        // The phone field is filled by the fragment's buyer info callback, so until that arrives
        // the field is empty and a tap does nothing.
        if (((fragment.buyerPhone.getText().length()) > 0)) {
            Uri uri = Uri.parse("smsto:" + fragment.buyerPhone.getText().toString());
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra("sms_body", fragment.makeOfferModel.getStringPropertyAddress());
            fragment.startActivity(i);
        }
    }
}
