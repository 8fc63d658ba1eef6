package com.veltelix.turnkey;

import android.view.View;

final class MarketingToggleClickListener implements View.OnClickListener {
    private final AccountFragment fragment;
    /** The state before the tap: the radio button has checked itself before this listener runs. */
    private boolean checked;

    MarketingToggleClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Inverts the shared button's checked state on each tap. The choice lives only in the view.
     */
    @Override
    public final void onClick(View v) {
        if (checked)
            fragment.marketingNotifications.setChecked(false);
        else
            fragment.marketingNotifications.setChecked(true);
        checked = fragment.marketingNotifications.isChecked();
    }
}
