/*
 * On tap, reads the fragment's current provider address and shows it in a map dialog, tagged
 * "general", on the fragment's manager.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class ShowAddressDialogClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    ShowAddressDialogClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        // Read at tap time, so the provider value must already be loaded.
        String googleAddress = fragment.provider.getValue().getAddress();
        ServiceProviderMapDialog mapDialog = ServiceProviderMapDialog.newInstance(googleAddress);
        mapDialog.show(fm, "general");
    }
}
