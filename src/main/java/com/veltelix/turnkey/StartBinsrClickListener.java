/*
 * Starts the BINSR form by replacing the contents of frame_container_1 with a new BinsrFragment
 * tagged "FragmentBuyerHome", using the host activity's framework fragment manager.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class StartBinsrClickListener implements View.OnClickListener {
    private final BinsrExplanationFragment fragment;

    @Override
    public final void onClick(View v) {
        // getActivity is null once the fragment is detached, so this depends on the click arriving
        // while it is attached.
        FragmentManager fm = fragment.getActivity().getFragmentManager();
        BinsrFragment binsrFragment = new BinsrFragment();
        fm.beginTransaction().replace(R.id.frame_container_1, binsrFragment, "FragmentBuyerHome").commit();
    }

    StartBinsrClickListener(BinsrExplanationFragment fragment) {
        this.fragment = fragment;
    }
}
