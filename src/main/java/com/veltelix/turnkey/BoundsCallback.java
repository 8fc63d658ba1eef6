/*
 * Takes a geocode result and, if there is one, hides the filter panel, copies the label and
 * coordinates into the fragment, builds a square Bounds box around the point, then opens
 * LabelCreatorDialog targeted at the fragment. A null result leaves the fragment untouched and
 * opens no dialog.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;
import com.veltelix.turnkeycore.Model.Bounds;

final class BoundsCallback implements AddressLookup.GeocodeCallback {
	private final HomeFinderAlertFragment fragment;

	BoundsCallback(HomeFinderAlertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(CoreResult result) {

		if (result != null) {
			fragment.filterLayout.setVisibility(View.GONE);

			//update UI label
			fragment.alertLabel = result.label;

			//store data
			fragment.minimumValue = result.latitude;
			// Latitude is kept in minimumValue and longitude in maximumValue, and the box below
			// reads them back from those fields.
			fragment.maximumValue = result.longitude;
			fragment.bounds = new Bounds();
			//half-width in degrees of the default box, using about 69 miles per degree
			double range = (10/Math.sqrt(2)/2/69.0);
			// The range works out to about 0.0512 degrees, so for a latitude of 40.0 the box runs
			// from 39.9488 south to 40.0512 north, with the same offset on longitude.
			fragment.bounds.setLonWest(fragment.maximumValue - range);
			fragment.bounds.setLonEast(fragment.maximumValue + range);
			fragment.bounds.setLatSouth(fragment.minimumValue - range);
			fragment.bounds.setLatNorth(fragment.minimumValue + range);

			LabelCreatorDialog dialog = new LabelCreatorDialog();
			dialog.setTargetFragment(fragment, 20);
			dialog.show(fragment.getFragmentManager(), "general");
		}
	}
}
