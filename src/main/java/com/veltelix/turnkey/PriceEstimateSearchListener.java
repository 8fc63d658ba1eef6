/*
 * Receives the geocoding result of a PriceEstimateFragment address search. A non-null result
 * stores its coordinates on the fragment and requests the listing at the geocoded address, with
 * the fragment's listingCallback taking the reply. A null result closes the progress dialog and
 * opens PropertyDetailsDialog so the details can be entered by hand.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;

import retrofit2.Call;

final class PriceEstimateSearchListener implements AddressLookup.GeocodeCallback {

	private final PriceEstimateFragment fragment;


	public final void onResult(CoreResult result) {
		if(result != null) {
			// The coordinates are stored first because onActivityResult forwards them if the
			// details dialog is used later.
			fragment.latitude = result.latitude;
			fragment.longitude = result.longitude;

			Call<Entity<Listing>> call = ApiUtils.getAuthed(fragment.getActivity()).getListingByAddress(result.address);
			call.enqueue(fragment.listingCallback);
		} else {
			FragmentManager fragmentManager = fragment.getFragmentManager();
			fragment.progressDialog.dismiss();
			PropertyDetailsDialog dialog = PropertyDetailsDialog.newInstance();
			// Request code 10 is the one PriceEstimateFragment.onActivityResult handles.
			dialog.setTargetFragment(fragmentManager.findFragmentById(R.id.frame_container_1), 10);
			dialog.show(fragmentManager, "general");
		}

	}

	PriceEstimateSearchListener(PriceEstimateFragment fragment) {
		this.fragment = fragment;
	}
}
