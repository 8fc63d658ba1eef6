/*
 * The tapped point is ignored. Every tap builds a query for the listing's coordinates, followed by
 * its address in parentheses, and opens it with ACTION_VIEW. For example, 40.1, -74.2 and "12 Main
 * St" give q=40.1,-74.2(12 Main St).
 */
package com.veltelix.turnkey.Card;

import android.content.Intent;
import android.net.Uri;

//Opens the listing location in a maps app
final class OpenInMapsListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
	private final CommuteTimesCard card;

	OpenInMapsListener(final CommuteTimesCard card) {
		this.card = card;
	}

	@Override
	public final void onMapClick(final com.google.android.gms.maps.model.LatLng point) {
		final String uri = "http://maps.google.com/maps?q=" + this.card.listing.getLat() + "," + this.card.listing.getLon() + "(" + this.card.listing.getAddress() + ")";
		final Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(uri));
		this.card.context.startActivity(intent);
	}
}
