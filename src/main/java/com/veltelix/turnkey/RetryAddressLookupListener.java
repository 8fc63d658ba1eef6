/*
 * YES-button handler for the address-not-found dialog. It reruns AddressLookup with the address
 * field's current text and the same addressCallback, then closes the dialog. The text is read at
 * tap time, so edits made after the failure are used, and another miss shows the dialog again.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

import com.veltelix.turnkeycore.AddressLookup;

final class RetryAddressLookupListener implements DialogInterface.OnClickListener {
    private final SellerDetailsFragment fragment;

    RetryAddressLookupListener(SellerDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddressLookup.lookup(fragment.addressInput.getText().toString(), fragment.addressCallback);
        dialog.dismiss();
    }
}
