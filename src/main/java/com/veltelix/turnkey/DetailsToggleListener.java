/*
 * Shows or hides a details layout on click, reading the state from the layout's current
 * visibility.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;

final class DetailsToggleListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;
    private final LinearLayout detailsLayout;

    DetailsToggleListener(RefinanceCalculatorFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.detailsLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        // INVISIBLE also counts as hidden, so it becomes VISIBLE. Hiding here leaves the cancel
        // button as it is; opening also shows it.
        if (detailsLayout.getVisibility() == View.VISIBLE) {
            detailsLayout.setVisibility(View.GONE);
        } else {
            detailsLayout.setVisibility(View.VISIBLE);
            fragment.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
