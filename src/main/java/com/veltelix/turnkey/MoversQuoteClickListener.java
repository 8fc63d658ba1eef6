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
        MoversFragment f = this.fragment;
        FragmentManager fm = f.getFragmentManager();
        // Concatenating with "" turns a null address into the text "null" instead of failing.
        AgendaEventDialog dialog = AgendaEventDialog.newInstance("Movers Come", f.listing.getAddress() + "", "Moving Company XX");
        // Request code 11 tags this dialog's result for the movers fragment.
        dialog.setTargetFragment(f, 11);
        dialog.show(fm, "general");
    }
}
