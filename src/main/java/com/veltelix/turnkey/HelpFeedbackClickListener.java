/*
 * Forwards taps to AccountFragment.showHelpFeedback, which puts a new LeaveRatingFragment in the
 * advanced-details pane.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HelpFeedbackClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    HelpFeedbackClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) { fragment.showHelpFeedback(); }
}
