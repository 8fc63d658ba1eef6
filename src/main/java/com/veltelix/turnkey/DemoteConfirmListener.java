/*
 * Handles the YES button of the remove-promotion dialog. It points the adapter's shared holder at
 * the tapped row, enqueues a demote request for that listing and closes the dialog. The adapter's
 * demoteCallback later reads that holder to switch the row back to its unpromoted look.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MapResponse;

final class DemoteConfirmListener implements DialogInterface.OnClickListener {

    private final MyListingsFragment.ListingsAdapter adapter;
    private final MyListingsFragment.ViewHolder holder;
    private final MapResponse listing;

    DemoteConfirmListener(MyListingsFragment.ListingsAdapter adapter,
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
        // demoteCallback updates whichever row adapter.holder names when the reply arrives, so
        // this assignment has to come before the request is enqueued.
        adapter.holder = holder;
        ApiUtils.getAuthed(adapter.fragment.getActivity()).demoteListing(listing.getListingId())
                .enqueue(adapter.demoteCallback);
        dialog.dismiss();
    }

}
