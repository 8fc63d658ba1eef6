/*
 * Forwards taps on its view to the fragment's painter search, with no other logic or state of its
 * own.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PainterSearchClickListener implements View.OnClickListener {
    private final PreparingYourHomeFragment fragment;

    PainterSearchClickListener(PreparingYourHomeFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(View v) {
        this.fragment.openPainterSearch();
    }
}
