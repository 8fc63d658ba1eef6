/*
 * Click handler that asks the buyer-info fragment it holds to save the offer; the saving itself
 * happens in that fragment's saveOffer.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.View;

@SuppressWarnings("WeakerAccess")
final class DetailsClickListener implements View.OnClickListener {
    @NonNull private final MakeOfferBuyerInfoFragment details;

    DetailsClickListener(@NonNull MakeOfferBuyerInfoFragment details) {
        this.details = details;
    }

    @Override
    public final void onClick(View v) {
        details.saveOffer();
    }


}
