/*
 * Replaces the content of frame_container_1 with a provider search for the fragment's inspectorId.
 * The id is read at click time, after onCreateView's category lookup.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowInspectorsClickListener implements View.OnClickListener {
    private final HomeInspectionFragment fragment;

    ShowInspectorsClickListener(HomeInspectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ServiceProviderServiceFragment servSearchFrag = ServiceProviderServiceFragment.newInstance("", "", fragment.inspectorId);
        // The transaction is committed without addToBackStack, so it is not recorded on the back
        // stack.
        fragment.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, servSearchFrag, "ShowTitleCo").commit();
    }
}
