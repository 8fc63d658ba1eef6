/*
 * Once a listing loader delivers its shared listing, logs a share analytics event and opens the
 * system share chooser with a plain-text summary. The summary joins the address, the bed, bath and
 * square-foot counts, the price, and a listing link built from the loader's listingId.
 */
package com.veltelix.turnkey;

import android.content.Intent;

import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.text.DecimalFormat;

final class ListingShareListener implements ListingLoader.SharedListingCallback
{
    private final ActivitySeller seller;
    private final ListingLoader listing;

    ListingShareListener(ActivitySeller seller, ListingLoader listing)
    {
        this.seller = seller;
        this.listing = listing;
    }

    @Override
    final public void onSharedListingLoaded(SharedListingInterface sharedListing)
    {
        // The timestamp is in whole seconds, from integer division of the millisecond clock, so
        // 12,999 ms gives 12. The account id and listing id are sent with it.
        AnalyticsEvents.shareText(Long.valueOf(System.currentTimeMillis() / 1000L), Long.valueOf(this.seller.account.getId()), Long.valueOf(this.listing.listingId), this.seller.analytics);
        // Groups thousands and shows no decimals, so 1234567 prints as "1,234,567" and any
        // fraction is rounded off. The separator follows the default locale. The bath count keeps
        // up to two decimals.
        DecimalFormat format = new DecimalFormat("###,###");
        String shareText = sharedListing.getAddress() +
                "\nCheck out this property with " +
                format.format(sharedListing.getBed()) +
                " beds, " +
                new DecimalFormat("###,###.##").format(sharedListing.getBath()) +
                " baths, " +
                format.format(sharedListing.getSqft()) +
                " sqft home I found on Dwellio\n\n$" +
                format.format(sharedListing.getPrice()) +
                "\n\nCheck out Dwellio at dwellio.example/listing/" +
                String.valueOf(this.listing.listingId);
        // ACTION_SEND with a text/plain type and EXTRA_TEXT, wrapped in a chooser, lets the user
        // pick any app that accepts shared text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        this.seller.startActivity(Intent.createChooser(intent, "SHARE THIS PROPERTY"));
    }
}
