/*
 * Handles the "Add" button of AddFriendDialog. Text still in the input box is first added like a
 * tapped entry and logged as a joinGroup analytics event. Then one share request per collected
 * name is queued against the hub id, and all requests share the dialog's shareCallback, which
 * reports back and dismisses.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veltelix.turnkey.API.ApiUtils;

final class ShareListingListener implements DialogInterface.OnClickListener {
    private final AddFriendDialog dialog;

    @SuppressWarnings("unused")
    ShareListingListener(final AddFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int which) {
        final AddFriendDialog fragment = this.dialog;
        // Pending text in the box is taken too, so the user need not tap the add icon before
        // "Add".
        if (!fragment.nameInput.getText().toString().equals("")) {
            fragment.friendNames.add(fragment.nameInput.getText().toString());
            final TextView newName = new TextView(fragment.getActivity());
            newName.setText(fragment.nameInput.getText().toString());
            fragment.namesLayout.addView(newName);
            fragment.nameInput.setText("");

            // Analytics are sent only from seller or buyer screens, with a timestamp in whole
            // seconds; either activity must also be a TurnKeyScreen for the cast to work.
            if (fragment.getActivity() instanceof ActivitySeller) {
                AnalyticsEvents.joinGroup(System.currentTimeMillis() / 1000, ((ActivitySeller) fragment.getActivity()).account.getId(), fragment.hubsResponse.getId(), newName.getText().toString(), ((TurnKeyScreen) fragment.getActivity()).getAnalytics()); }
            else if (fragment.getActivity() instanceof ActivityBuyer)
                AnalyticsEvents.joinGroup(System.currentTimeMillis() / 1000, ((ActivityBuyer) fragment.getActivity()).account.getId(), fragment.hubsResponse.getId(), newName.getText().toString(), ((TurnKeyScreen) fragment.getActivity()).getAnalytics());
        }
        // Sends every collected name, including ones added earlier; with an empty list no request
        // is made and shareCallback never runs.
        for (final String string : fragment.friendNames)
            ApiUtils.getAuthed(fragment.getActivity()).shareListingHub(fragment.hubsResponse.getId(), string).enqueue(fragment.shareCallback);
    }
}
