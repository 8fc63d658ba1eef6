/*
 * Replaces the content of frame_container_1 with a provider search for the fragment's appraiserId.
 * The id is read at click time, after onCreateView's category lookup.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowAppraisersClickListener implements View.OnClickListener {
    private final AppraisalFragment fragment;

    ShowAppraisersClickListener(AppraisalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ServiceProviderServiceFragment servSearchFrag = ServiceProviderServiceFragment.newInstance("", "", fragment.appraiserId);
        // The transaction is committed without addToBackStack, so it is not recorded on the back
        // stack.
        fragment.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, servSearchFrag, "ShowTitleCo").commit();
    }
}
