/*
 * Handles choosing the buyer account type: it logs an analytics event with the current Unix time
 * in seconds, starts ActivityBuyer and passes listingId on as "listingID" when it is set. It then
 * plays a slide transition and finishes the chooser so Back does not return to it.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.view.View;

final class BuyerAccountClickListener implements View.OnClickListener {
    private final ActivitySelectAccountType activity;
    @Override
    public final void onClick(View v) {
        long unixTime = System.currentTimeMillis() / 1000L;
        AnalyticsEvents.selectContent((unixTime),0L,"BUYER",
                activity.analytics);
        Intent intent = new Intent(activity.getApplicationContext(), ActivityBuyer.class);
        // NEW_TASK is needed because the intent is built from the application context, and
        // TASK_ON_HOME makes Back from that task go to the home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity.listingId != null) {
            intent.putExtra("listingID", activity.listingId);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        activity.finish();
    }

    BuyerAccountClickListener(ActivitySelectAccountType activitySelectAccountType) {
        this.activity = activitySelectAccountType;
    }
}
