/*
 * Runs once a shared listing has loaded. It logs a share-text analytics event, builds a plain-text
 * message with the address, bed, bath and sqft counts, price and a listing link, and hands that
 * message to the system share chooser. The buyer activity supplies the account, the analytics
 * object and the activity that starts the chooser. The loader supplies the listing id, which is
 * used in both the event and the link.
 */
package com.veltelix.turnkey;

import android.content.Intent;

import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.text.DecimalFormat;

final class ShareListingTextListener implements ListingLoader.SharedListingCallback {
	private final ActivityBuyer buyer;
	private final ListingLoader listing;

	ShareListingTextListener(ActivityBuyer buyer, ListingLoader listing) {
		this.buyer = buyer;
		this.listing = listing;
	}

	@Override
	public void onSharedListingLoaded(SharedListingInterface sharedListing) {
		// The timestamp is in whole seconds, because integer division drops the milliseconds; for
		// example, 5999 ms gives 5.
		AnalyticsEvents.shareText(System.currentTimeMillis() / 1000L, buyer.account.getId(), listing.listingId, buyer.analytics);

		// "###,###" groups thousands in the default locale and drops fractions with half-even
		// rounding. For example, 1234567 prints as 1,234,567. The bath count keeps up to two decimals.
		DecimalFormat formatter = new DecimalFormat("###,###");
		String listingShareMsg = new StringBuilder()
		.append(sharedListing.getAddress())
		.append("\nCheck out this property with ").append(formatter.format(sharedListing.getBed())).append(" beds, ").append(new DecimalFormat("###,###.##").format(sharedListing.getBath())).append(" baths, ").append(formatter.format(sharedListing.getSqft())).append(" sqft home I found on Dwellio\n")
		.append("$").append(formatter.format(sharedListing.getPrice())).append("\n")
		.append("\nCheck out Dwellio at dwellio.example/listing/").append(String.valueOf(listing.listingId)).toString();
		// Only apps that accept ACTION_SEND with plain text are offered, and the chooser shows the
		// picker rather than opening one default app directly.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT,listingShareMsg);
		buyer.startActivity(Intent.createChooser(sendIntent,"SHARE THIS PROPERTY"));
	}


}
