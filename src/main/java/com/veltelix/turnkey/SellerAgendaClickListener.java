/*
 * Shows a fresh agenda calendar in the seller activity's main frame when clicked, replacing
 * whatever fragment was there, then closes the drawers, retitles the action bar "Agenda" and sets
 * the drawer up again.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SellerAgendaClickListener implements View.OnClickListener
{
    private final ActivitySeller activity;

    @Override
    public final void onClick(View view)
    {
        AgendaCalendarFragment agendaFragment = AgendaCalendarFragment.newInstance();
        this.activity.getFragmentManager().beginTransaction()
                .replace(R.id.frame_container_1, agendaFragment, "FragmentAgenda")
                .commit();
        this.activity.drawerLayout.closeDrawers();
        this.activity.getDelegate().getSupportActionBar().setTitle("Agenda");
        this.activity.setupDrawer();
    }

    SellerAgendaClickListener(ActivitySeller activity) {
        this.activity = activity;
    }
}
