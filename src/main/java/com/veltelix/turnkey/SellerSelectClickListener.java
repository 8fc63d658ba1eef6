/*
 * Handles choosing the seller account type: records an analytics selection event, then replaces
 * the chooser with the seller activity, carrying over the chooser's listing id when it has one.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.view.View;

final class SellerSelectClickListener implements View.OnClickListener {

    private final ActivitySelectAccountType activity;

    SellerSelectClickListener(final ActivitySelectAccountType activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsEvents.selectContent(System.currentTimeMillis() / 1000, (long) 0, "SELLER", activity.analytics);
        final Intent intent = new Intent(activity.getApplicationContext(), ActivitySeller.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        if (activity.listingId != null) {
            intent.putExtra("listingID", activity.listingId);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        // Finishing the chooser means back navigation from the seller screen does not return to
        // it.
        activity.finish();
    }
}
