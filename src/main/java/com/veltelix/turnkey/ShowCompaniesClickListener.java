/*
 * Replaces the escrow screen in frame_container_1 with the service-provider list for the
 * title-company category the escrow fragment found.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

final class ShowCompaniesClickListener implements View.OnClickListener {

    private final EscrowFragment owner;

    ShowCompaniesClickListener(final EscrowFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        ServiceProviderServiceFragment mServiceFragment = ServiceProviderServiceFragment.newInstance("", "", owner.titleCompanyId);
        FragmentManager fm = owner.getFragmentManager();
        // The transaction adds no back stack entry, so back does not restore the escrow form.
        FragmentTransaction fragmentTransaction = fm.beginTransaction().replace(R.id.frame_container_1, mServiceFragment, "ShowTitleCo");
        fragmentTransaction.commit();
    }
}
