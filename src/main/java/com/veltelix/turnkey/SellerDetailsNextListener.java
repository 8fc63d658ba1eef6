/*
 * Checks the seller-details form when Next is pressed. Name and phone are always required, and the
 * address is required only while the static isSeller flag is false. A seller's inputs are copied
 * into sellerInfo and saved at once, while a non-seller's address is first resolved by
 * AddressLookup, which reports to the fragment's addressCallback. A missing field raises one
 * alert, for the first gap in the order name, phone, address.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.veltelix.turnkeycore.AddressLookup;

final class SellerDetailsNextListener implements View.OnClickListener {
    private final SellerDetailsFragment fragment;

    SellerDetailsNextListener(SellerDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final boolean hasName = fragment.nameInput.getText().length() != 0;
        final boolean hasPhone = fragment.phoneInput.getText().length() != 0;
        // For sellers this is true whatever the address field holds, so an empty address never
        // blocks them.
        final boolean hasAddress = SellerDetailsFragment.isSeller || fragment.addressInput.getText().length() != 0;

        if (hasName && hasPhone && hasAddress){
            if (SellerDetailsFragment.isSeller) {
            	// Seek bar progress, spinner text and name are copied in before saving, so the
            	// saved object carries the latest input.
            	fragment.sellerInfo.setMoveWithinPreference(fragment.moveWithinSeekBar.getProgress());
        		fragment.sellerInfo.setSellerPreference(fragment.sellerPreferenceSpinner.getSelectedItem().toString());
        		fragment.sellerInfo.setName(fragment.nameInput.getText().toString());
            	fragment.saveSellerInfo(fragment.sellerInfo);
            } else {
                AddressLookup.lookup(fragment.addressInput.getText().toString(), fragment.addressCallback);
            }
            return;
        }

        // Only one alert is shown per click: with name and phone both empty, only the name alert
        // appears.
        if (!hasName) {
            AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();
            alertDialog.setTitle("No Name Entered");
            alertDialog.setMessage("Please provide us with your name so that we can best serve your needs.");
            alertDialog.setButton(DialogInterface.BUTTON3, "OKAY", DismissNameDialogListener.instance);
            alertDialog.show();
        } else if (!hasPhone) {
            AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();
            alertDialog.setTitle("No Phone Entered");
            alertDialog.setMessage("Please provide us with your phone number so that we can best serve your needs.");
            alertDialog.setButton(DialogInterface.BUTTON3, "OKAY", DismissPhoneDialogListener.instance);
            alertDialog.show();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();
            alertDialog.setTitle("No Address Entered");
            alertDialog.setMessage("Please provide us with your address so that we can track your " +
                    "progress on your home sale.");
            alertDialog.setButton(DialogInterface.BUTTON3, "OKAY", DismissAddressDialogListener.instance);
            alertDialog.show();
        }
    }
}
