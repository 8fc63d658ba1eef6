/*
 * Forwards chevron clicks to the listing preview fragment, whose toggleExpanded flips the details
 * section between shown and hidden and swaps the chevron icon.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.View;

final class ExpandChevronClickListener implements View.OnClickListener {
    @NonNull private final ListingPreviewFragment listingPreview;

    ExpandChevronClickListener(@NonNull ListingPreviewFragment listingPreview) {
        this.listingPreview = listingPreview;
    }

    @Override
    public final void onClick(View view) {
        listingPreview.toggleExpanded();
    }
}
