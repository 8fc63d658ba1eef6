/*
 * Handles the YES button of the promote-listing dialog. It points the adapter's shared holder at
 * the tapped row, enqueues a promote request for that listing and closes the dialog. The adapter's
 * promoteCallback later reads that holder to show the promoted banner on the row.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MapResponse;

final class PromoteConfirmListener implements DialogInterface.OnClickListener {

    private final MyListingsFragment.ListingsAdapter adapter;
    private final MyListingsFragment.ViewHolder holder;
    private final MapResponse listing;

    PromoteConfirmListener(MyListingsFragment.ListingsAdapter adapter,
                           MyListingsFragment.ViewHolder holder, MapResponse listing) {
        this.adapter = adapter;
        this.holder = holder;
        this.listing = listing;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyListingsFragment.ListingsAdapter adapter = this.adapter;
        MyListingsFragment.ViewHolder holder = this.holder;
        MapResponse listing = this.listing;
        // promoteCallback updates whichever row adapter.holder names when the reply arrives, so
        // this must be set before the request is enqueued.
        adapter.holder = holder;
        ApiUtils.getAuthed(adapter.fragment.getActivity()).promoteListing(listing.getListingId())
                .enqueue(adapter.promoteCallback);
        dialog.dismiss();
    }

}
