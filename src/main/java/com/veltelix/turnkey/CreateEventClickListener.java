/*
 * Create-button handler: it opens an empty AgendaEventDialog targeted at the agenda fragment with
 * request 11, which AgendaCalendarFragment.onActivityResult treats as a new item.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

final class CreateEventClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        FragmentManager manager = agendaFragment.getFragmentManager();
        AgendaEventDialog fragment = AgendaEventDialog.newInstance("", "", "");
        // Empty arguments carry no startDate, unlike an empty-day tap on the calendar, which
        // passes the tapped day.
        fragment.setArguments(new Bundle());
        fragment.setTargetFragment(agendaFragment, 11);
        fragment.show(manager, "general");
    }

    private final AgendaCalendarFragment agendaFragment;

    CreateEventClickListener(AgendaCalendarFragment agendaFragment) {
        this.agendaFragment = agendaFragment;
    }
}
