/*
 * On a click, opens the detail fragment for the bound hub by replacing whatever fills the first
 * frame container.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.HubsResponse;

final class HubItemClickListener implements View.OnClickListener {
    private final HubSelectFragment.HubAdapter adapter;
    private final HubsResponse response;
    HubItemClickListener(HubSelectFragment.HubAdapter adapter, HubsResponse response) {
        this.adapter = adapter;
        this.response = response;
    }
    @Override
    public final void onClick(View v) {
        HubDisplaySelectedFragment fragment = HubDisplaySelectedFragment.newInstance(response);
        // Uses the FragmentManager of the fragment that owns the adapter. No back-stack entry is
        // added, so Back does not undo this replace.
        adapter.fragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container_1, fragment)
                .commit();
    }
}
