/*
 * Opens the agenda dialog for scheduling the movers' visit, prefilled with a fixed title, the
 * listing's address and a fixed company label.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class MoversQuoteClickListener implements View.OnClickListener {
    private final MoversFragment fragment;

    MoversQuoteClickListener(MoversFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        AgendaEventDialog dialog = AgendaEventDialog.newInstance("Movers Come", fragment.listing.getAddress() + "", "Moving Company XX");
        // Request code 11 lets the dialog hand its result back to the movers fragment.
        dialog.setTargetFragment(fragment, 11);
        dialog.show(fm, "general");
    }
}
