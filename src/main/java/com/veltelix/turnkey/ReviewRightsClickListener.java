/*
 * On click, replaces whatever fills frame_container_1 in the host activity with a new
 * ExclusiveRightsFragment tagged "ExclusiveRights". The explanation fragment is used only to reach
 * that activity's fragment manager.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class ReviewRightsClickListener implements View.OnClickListener
{
    private final ExclusiveRightsExplanationFragment fragment;

    @Override
    public final void onClick(View view)
    {
        FragmentManager manager = this.fragment.getActivity().getFragmentManager();
        ExclusiveRightsFragment document = new ExclusiveRightsFragment();
        manager.beginTransaction().replace(R.id.frame_container_1, document, "ExclusiveRights").commit();
    }

    ReviewRightsClickListener(ExclusiveRightsExplanationFragment fragment)
    {
        this.fragment = fragment;
    }
}
