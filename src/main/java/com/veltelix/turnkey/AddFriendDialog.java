/*
 * Builds the dialog for choosing people to share a listing hub with. When READ_CONTACTS is already
 * granted it loads contact emails into an autocomplete box. AddNameClickListener moves each typed
 * entry into friendNames and shows it under namesLayout. On "Add", ShareListingListener sends one
 * share request per collected name, and shareCallback reports friendNames and listingId back to
 * the target fragment through sendResult and then dismisses. The listeners read and change this
 * dialog's package-visible fields directly, so those fields must be set up in onCreateDialog
 * before any button can be pressed.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltelix.turnkeycore.Model.HubsResponse;

import java.util.ArrayList;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddFriendDialog extends DialogFragment {

    /**
     * Read and cleared by AddNameClickListener and ShareListingListener; assigned in
     * onCreateDialog, so it is null until the dialog is created.
     */
    AutoCompleteTextView nameInput;
    /**
     * Holds every accepted entry in the order it was added; each one gets its own share request
     * and the whole list goes back to the target under "com.Veltelix.friendName".
     */
    final ArrayList<String> friendNames = new ArrayList<>();
    private String listingId = "";
    private int requestCode = 99;
    private ArrayList<String> contactNames = new ArrayList<>();
    private String placeholder = "";
    /**
     * Source of the hub id used for the share requests and analytics in ShareListingListener;
     * filled from the arguments in onCreateDialog.
     */
    HubsResponse hubsResponse = null;
    // closes the dialog once the listing has been shared
    final Callback<String> shareCallback = new Callback<String>() {
        @Override
        public void onResponse(final Call<String> call, final Response<String> response) {
            // One request runs per friend name, so this can run several times; a response that
            // fails or has an empty body reports nothing and leaves the dialog open.
            if (response.isSuccessful() && response.body() != null) {
                sendResult(Activity.RESULT_OK);
                dismiss();
            }
        }

        @Override
        public void onFailure(final Call<String> call, final Throwable t) {
            Log.e("DialogHubAddFriend", t.toString());
            // A network or conversion failure still reports to the target, with result code -20
            // and the collected names, before closing.
            sendResult(-20);
            dismiss();
        }
    };
    LinearLayout namesLayout;

    /**
     * Title and hub travel in the fragment arguments so onCreateDialog can read them back; the
     * title becomes the dialog title.
     */
    public static AddFriendDialog newInstance(final String dynamicType, final HubsResponse hubsResponse) {
        final Bundle args = new Bundle();
        args.putString("com.Veltelix.dynamicType", dynamicType);
        args.putParcelable("com.Veltelix.hubsResponse", hubsResponse);
        final AddFriendDialog fragment = new AddFriendDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final String title = getArguments().getString("com.Veltelix.dynamicType");
        listingId = getArguments().getString("listingIDString");
        hubsResponse = getArguments().getParcelable("com.Veltelix.hubsResponse");
        // Set only when the permission is already held at this point; a grant that arrives later
        // through the rationale dialog or request code 98 does not fill the suggestions until the
        // dialog is built again.
        boolean permissionGiven = false;

        final Activity activity = getActivity();

        // check for permission to get contact information
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_CONTACTS)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                // Build confirm dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Shown only when the system says a rationale is due; the OK button is handled by
                // ContactsPermissionListener.
                builder.setTitle(R.string.title_contact_permission)
                        .setMessage(R.string.text_contact_permission)
                        .setPositiveButton(R.string.ok_location_permission, new ContactsPermissionListener(getActivity()))
                        .create()
                        .show();


            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_CONTACTS},
                        98);

            }
        }
        else {
            permissionGiven = true;
        }

        if (permissionGiven && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED)) {
            // Walks every phone row and keeps the non-null numbers in contactNames.
            final Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);


            while (phones.moveToNext()) {
                String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String str = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (phoneNumber != null) {
                    contactNames.add(phoneNumber);
                }
            }
            phones.close();

            // Replaces contactNames with the email list, so the adapter below is built from emails
            // only.
            contactNames = loadContactEmails();
        }

        final View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_rental_hub_add_friend, null);

        namesLayout = rootView.findViewById(R.id.layoutNames);
        // Without permission contactNames stays empty and the box offers no suggestions.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, contactNames);

        nameInput = rootView.findViewById(R.id.addFriendAutoCompleteTextView);

        nameInput.setAdapter(adapter);

        final ImageView addNameButton = rootView.findViewById(R.id.imageViewSearch);
        addNameButton.setOnClickListener(new AddNameClickListener(this));
        // Both buttons go through separate listener classes: "Add" shares with every collected
        // name, "Cancel" only dismisses.
        return new AlertDialog.Builder(getActivity()).setView(rootView).setTitle(title)
                .setPositiveButton("Add", new ShareListingListener(this))

                .setNegativeButton("Cancel",  new DismissListener(this)).create(); }


    private ArrayList<String> loadContactEmails() {
        final ArrayList<String> friendEmailsList = new ArrayList<>();
        final HashSet<String> friendEmails = new HashSet<>();

        final ContentResolver cr = getActivity().getContentResolver();
        final String[] PROJECTION = new String[] { ContactsContract.RawContacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_ID,
                ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Photo.CONTACT_ID };
        final String order = "CASE WHEN "
                + ContactsContract.Contacts.DISPLAY_NAME
                + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
                + ContactsContract.Contacts.DISPLAY_NAME
                + ", "
                + ContactsContract.CommonDataKinds.Email.DATA
                + " COLLATE NOCASE";
        // Drops rows whose address is the empty string; a NULL address also fails this SQL test,
        // so getString(3) below sees only non-empty values.
        final String filter = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";
        final Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, filter, null, order);
        // An empty cursor skips the loop and an empty list is returned.
        if (cur.moveToFirst()) {
            do {
                final String name = cur.getString(1);
                final String email = cur.getString(3);

                // Check if this email was already added for the contact
                if (friendEmails.add(email.toLowerCase())) {   // Add unknown emails to list
                    friendEmailsList.add(email);
                }

            } while (cur.moveToNext());
        }
        cur.close();
        return friendEmailsList;
    }

    // pass the friend names and listing id back to the calling fragment
    private void sendResult(final int resultCode) {
        // With no target fragment the result is dropped; the request code is whatever the caller
        // passed to setTargetFragment.
        if (getTargetFragment() != null) {
            final Intent intent = new Intent();
            intent.putExtra("com.Veltelix.friendName", friendNames);
            intent.putExtra("listingIDString", listingId);
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
        }
    }

}
