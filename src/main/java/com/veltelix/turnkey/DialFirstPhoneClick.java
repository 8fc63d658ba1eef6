/*
 * Opens the phone dialer prefilled with the buyer phone number shown in the offer fragment.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialFirstPhoneClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    DialFirstPhoneClick(OfferDetailsBuyerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {
        // An empty field does nothing; ACTION_DIAL only fills in the number, so the user still
        // places the call, and fromParts encodes the text as the number.
        if (fragment.buyerPhone.getText().length() > 0) {
            String textPhoneCall = fragment.buyerPhone.getText().toString();
            Intent phoneCall = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", textPhoneCall, null));
            fragment.startActivity(phoneCall);
        }
    }
}
