package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Toggles the details panel. Showing it also reveals the cancel button, while hiding it here
 * leaves that button as it is.
 */
final class DetailsToggleListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;
    private final LinearLayout detailsLayout;

    DetailsToggleListener(RefinanceCalculatorFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.detailsLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        RefinanceCalculatorFragment frag = fragment;
        LinearLayout layout = detailsLayout;
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            frag.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
