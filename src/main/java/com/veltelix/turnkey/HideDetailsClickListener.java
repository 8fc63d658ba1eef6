/*
 * Hides the given details layout and the fragment's cancel button together, closing what
 * DetailsToggleListener opens.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;

final class HideDetailsClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;
    private final LinearLayout detailsLayout;

    HideDetailsClickListener(RefinanceCalculatorFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.detailsLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        detailsLayout.setVisibility(View.GONE);
        fragment.cancelButton.setVisibility(View.GONE);
    }
}
