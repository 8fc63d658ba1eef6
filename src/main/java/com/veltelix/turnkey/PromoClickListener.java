/*
 * Picks which dialog a tap on a row's promo area opens. The row's state is read from the banner's
 * visibility rather than from the listing. A visible banner offers removal; otherwise the static
 * credit balance decides between offering a promotion and explaining that credits are lacking. The
 * YES buttons hand the adapter, row holder and listing to the demote or promote confirm listener,
 * and the other buttons use the shared dismiss listeners.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class PromoClickListener implements View.OnClickListener {

    private final MyListingsFragment.ListingsAdapter adapter;
    private final MyListingsFragment.ViewHolder holder;
    private final MapResponse listing;

    PromoClickListener(MyListingsFragment.ListingsAdapter adapter,
                       MyListingsFragment.ViewHolder holder, MapResponse listing) {
        this.adapter = adapter;
        this.holder = holder;
        this.listing = listing;
    }

    @Override
    public final void onClick(View v) {
        MyListingsFragment.ListingsAdapter adapter = this.adapter;
        MyListingsFragment.ViewHolder holder = this.holder;
        MapResponse listing = this.listing;
        // getView and the promote/demote callbacks keep this visibility in step with the last
        // confirmed server change.
        if (holder.promoBanner.getVisibility() == View.VISIBLE) {
            AlertDialog alertDialog = new AlertDialog.Builder(adapter.context).create();
            alertDialog.setTitle("Remove this Promotion?");
            alertDialog.setMessage("Are you sure you want to remove the promotion from this listing?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES",
                    new DemoteConfirmListener(adapter, holder, listing));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                    DismissRemoveListener.instance);
            alertDialog.show();
        }
        else if (MyListingsFragment.promotedCredits > 0){
            AlertDialog alertDialog = new AlertDialog.Builder(adapter.context).create();
            alertDialog.setTitle("Promote This Listing");
            alertDialog.setMessage("Are you sure you want to add a promotion to this listing?");

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES",
                    new PromoteConfirmListener(adapter, holder, listing));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                    DismissPromoteListener.instance);

            alertDialog.show();
        }
        else {
            AlertDialog alertDialog = new AlertDialog.Builder(adapter.context).create();
            alertDialog.setTitle("Not Enough Credits");
            alertDialog.setMessage("You will need to either purchase more credits or upgrade your plan to promote this listing,");
            // This dialog has only a negative button, so the user's one choice is to close it.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OKAY",
                    DismissNoCreditsListener.instance);
            alertDialog.show();
        }
    }

}
