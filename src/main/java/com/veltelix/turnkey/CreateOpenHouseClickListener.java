/*
 * Opens the create-event dialog on each click, aimed at the owning open house fragment so the
 * saved event returns there. A new dialog is built for every click and shown through the
 * fragment's own FragmentManager.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class CreateOpenHouseClickListener implements View.OnClickListener {
    private final OpenHouseFragment fragment;

    @Override
    public final void onClick(View view) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        CreateOpenHouseDialog dialog = CreateOpenHouseDialog.newInstance("Create a new Event?", "Please enter the details of your new event into the following fields");
        // Request code 11 marks this dialog's result; OpenHouseFragment.onActivityResult adds the
        // saved open house for it.
        dialog.setTargetFragment(fragment, 11);
        dialog.show(fragmentManager, "general");
    }

    CreateOpenHouseClickListener(OpenHouseFragment fragment) {
        this.fragment = fragment;
    }
}
