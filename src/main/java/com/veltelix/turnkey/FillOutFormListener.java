/*
 * Moves the seller from the disclosure explanation screen to the first part of the disclosure form
 * when the fill-out button is pressed.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class FillOutFormListener implements View.OnClickListener {
    private final SellerSpdsExplanationFragment fragment;

    FillOutFormListener(SellerSpdsExplanationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        SpdsPartOneFragment nextF = new SpdsPartOneFragment();
        // The swap is not put on the back stack, and it uses the tag "SPDS1".
        fm.beginTransaction().replace(R.id.frame_container_1, nextF, "SPDS1").commit();
    }
}
