/*
 * Opens a review dialog for the provider shown in the fragment, passing the provider's name and id
 * and the current user's name.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

import com.veltelix.turnkeycore.Model.ServiceProvider;

final class WriteReviewClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    WriteReviewClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        ServiceProvider mProvider = fragment.provider.getValue();
        WriteReviewDialog dialog = WriteReviewDialog.newInstance(mProvider.getName(), fragment.currentUserName, fragment.provider.getId());
        // Setting the fragment as target with request code 10 lets the dialog send its result back
        // to this fragment.
        dialog.setTargetFragment(fragment, 10);
        dialog.show(fm, "general");
    }
}
