/*
 * Shares a fixed invitation message as plain text through a system chooser, started from the
 * referring fragment.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.view.View;

final class ShareTextClickListener implements View.OnClickListener {

    private final ReferFriendFragment fragment;

    ShareTextClickListener(ReferFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        Intent textIntent = new Intent(Intent.ACTION_SEND);

        // Setting the type to "text/plain" limits the chooser to apps that accept plain text.
        textIntent.setType("text/plain");

        String ptext = "Come check out homes on TurnKey with me! Download the app at https://play.google.com/store/apps/details?id=com.example.homeapp&hl=en";

        textIntent.putExtra(Intent.EXTRA_TEXT, ptext);

        // The chooser is titled "SHARE TURNKEY" and is started by the fragment, not by its
        // activity.
        fragment.startActivity(Intent.createChooser(textIntent, "SHARE TURNKEY"));
    }
}
