/*
 * Drawer click handler that swaps the agenda calendar fragment into the buyer activity's main
 * frame, closes the drawer, sets the action bar title to "Agenda" and rebuilds the drawer.
 */
package com.veltelix.turnkey;

import android.view.View;

import java.lang.ref.WeakReference;

final class AgendaClickListener implements View.OnClickListener {

    private final ActivityBuyer activity;

    @Override
    public void onClick(View v) {
        AgendaCalendarFragment frag = AgendaCalendarFragment.newInstance();
        // The activity holds the new fragment only through a weak reference, so this field alone
        // does not keep the fragment alive.
        activity.activityRef = new WeakReference<>(frag);
        activity.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, frag, "FragmentAgenda").commit();

        activity.drawerLayout.closeDrawers();
        android.support.v7.app.ActionBar ab = activity.getDelegate().getSupportActionBar();
        if (ab != null) {

            ab.setTitle("Agenda");
        }
        activity.setupDrawer();
    }

    AgendaClickListener(ActivityBuyer activity) {
        this.activity = activity;
    }
}
