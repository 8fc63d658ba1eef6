/*
 * Each listener is bound to one lender entity; a tap wraps that entity in a new detail fragment's
 * arguments and swaps the fragment in through the fragment manager of the activity reached via the
 * callback's owner.
 */
package com.veltelix.turnkey.Card;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.veltelix.turnkey.R;
import com.veltelix.turnkey.ServiceProviderDetailFragment;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.ServiceProvider;

/**
 * Opens the tapped lender's details in frame_container_1; Back returns to this card.
 */
final class LenderClickListener
    implements android.view.View.OnClickListener
{
    private final LendersCard.LendersCallback outer;
    private final Entity<ServiceProvider> entity;

    @Override
    public final void onClick(View view)
    {
        Fragment fragment = new ServiceProviderDetailFragment();
        Bundle bundle = new Bundle();
        // The detail screen reads the entity from "serviceProviderEntity".
        bundle.putParcelable("serviceProviderEntity", entity);
        fragment.setArguments(bundle);
        // Replace drops whatever frame_container_1 held, and the back-stack entry named
        // LendersCard restores it when popped.
        outer.owner.activity.getFragmentManager().beginTransaction()
                .replace(R.id.frame_container_1, fragment, "Detailed Service Provider")
                .addToBackStack("LendersCard")
                .commit();
    }

    LenderClickListener(LendersCard.LendersCallback lenderscallback, Entity<ServiceProvider> entity)
    {
        outer = lenderscallback;
        this.entity = entity;
    }
}
