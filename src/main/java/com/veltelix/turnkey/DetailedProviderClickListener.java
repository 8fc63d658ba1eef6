/*
 * Opens a detail screen for one entity when its view is tapped. A new
 * ServiceProviderDetailFragment receives the entity as a parcelable argument and replaces the main
 * container, using the owner's fragment manager.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.veltelix.turnkeycore.Model.Entity;

final class DetailedProviderClickListener implements View.OnClickListener {

    private final ProviderListHandler adapterOwner;
    private final Entity entity;

    DetailedProviderClickListener(ProviderListHandler adapterOwner, Entity entity) {
        this.adapterOwner = adapterOwner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fragmentManager = adapterOwner.owner.getFragmentManager();

        Fragment fragment = new ServiceProviderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("serviceProviderEntity", entity);
        fragment.setArguments(bundle);
        // The transaction goes on the back stack, so Back removes the detail screen and returns to
        // the screen that held the tapped view.
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container_1, fragment, "Detailed Service Provider")
                .addToBackStack("AgentCard")
                .commit();
    }
}
