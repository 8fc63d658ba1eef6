/*
 * Calls the fragment's shareViaEmail when tapped, so the email is built from whatever the
 * fragment's field holds at that moment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SendEmailClickListener implements View.OnClickListener {

    private final ReferFriendFragment fragment;

    SendEmailClickListener(ReferFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        fragment.shareViaEmail();
    }
}
