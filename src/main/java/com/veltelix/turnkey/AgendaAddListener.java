/*
 * Opens an empty event dialog on click, so AgendaFragment can create an agenda item from what the
 * dialog returns.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AgendaAddListener implements View.OnClickListener {
    private final AgendaFragment fragment;

    AgendaAddListener(AgendaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        FragmentManager fm = fragment.getFragmentManager();
        final AgendaEventDialog eventDialog = AgendaEventDialog.newInstance("", "", "");

        // Request code 11 sends the dialog's result to the create branch of onActivityResult.
        eventDialog.setTargetFragment(fragment, 11);

        eventDialog.show(fm, "general");
    }
}
