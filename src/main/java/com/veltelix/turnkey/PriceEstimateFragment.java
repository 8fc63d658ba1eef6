/*
 * Prices a home from a typed address. A search geocodes the address through AddressLookup;
 * PriceEstimateSearchListener stores the coordinates here and requests the listing at that
 * address, with listingCallback taking the reply. A found listing opens CompCardsFragment. A
 * missing listing, a failed request or a failed geocode opens PropertyDetailsDialog instead, with
 * request code 10. onActivityResult then turns the details entered there into arguments for
 * CompSplashFragment. The progressDialog field is shared across this path:
 * SearchEditorActionListener creates it before a search, and whichever callback ends the search
 * dismisses it.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.PropertyType;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PriceEstimateFragment extends BaseFragment {

	/**
	 * Builds the search screen and records that the price tool was opened. A buyer host sets the
	 * price-out-a-home event and saves its buyer info. A seller host sets the price-calculator
	 * flag on its progress data. Any other host gets neither.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_preview_comps_fresh_cards, container, false);
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		searchField = (AutoCompleteTextView) view
				.findViewById(R.id.autoCompleteAddressSearch);

		searchField.setAdapter(new AutoCompleteAdapter(getHostActivity(),
				R.layout.list_item_auto_complete));

		if (getHostActivity() instanceof ActivityBuyer) {
			android.support.v7.app.ActionBar actionBar = ((ActivityBuyer) getHostActivity())
					.getDelegate().getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle("Price Estimate");
			}

			// The flag is set on the events object held by the host's own buyerInfo, and that same
			// object is then handed to saveBuyerInfo.
			buyerInfo = ((ActivityBuyer) getActivity()).buyerInfo;

			BuyerEvents events = buyerInfo.getEvents();
			events.setEventPriceOutAHome(true);

			((ActivityBuyer) getActivity()).saveBuyerInfo(buyerInfo);

		} else if (getHostActivity() instanceof ActivitySeller) {

			android.support.v7.app.ActionBar actionBar = ((ActivitySeller) getHostActivity())
					.getDelegate().getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle("Price Estimate");// show title
			}
			
			SellerProgressData sellerProgressData = ((ActivitySeller) getHostActivity()).sellerProgressData;
			
			// Changes the host's own progress-data object, so the assignment below writes back the
			// same reference.
			sellerProgressData.setEventPriceCalculator(true);
			
			((ActivitySeller) getHostActivity()).sellerProgressData = sellerProgressData;
		}

		searchField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchField.setRawInputType(InputType.TYPE_CLASS_TEXT);

		searchField
				.setOnEditorActionListener(new SearchEditorActionListener(this));

		inputMethodManager = (InputMethodManager) getHostActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		ImageButton searchButton = (ImageButton) view
				.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new PriceEstimateSearchClickListener(this));

		return view;
	}

	/**
	 * Only the first address is geocoded, so callers must pass at least one. The result arrives in
	 * searchCallback.
	 */
	final void searchProperty(String... address) {
		AddressLookup.geocode(address[0], searchCallback);
	}

	private InputMethodManager inputMethodManager;

	private BuyerInfo buyerInfo;

	/**
	 * Defaults used until the property details dialog returns; onActivityResult overwrites all of
	 * them.
	 */
	private double beds = 1;
	private double baths = 1;
	private double squareFeet = 0;
	/**
	 * 0 means buy and any other value means rent, as decoded in onActivityResult.
	 */
	private int buyOrRent = 0;

	private ArrayList<ListingType> listingTypes = new ArrayList<>();
	private PropertyType propertyType = PropertyType.SINGLEFAMILY;

	/**
	 * Written by PriceEstimateSearchListener from the geocode result and forwarded to
	 * CompSplashFragment; they stay 0 until a geocode succeeds.
	 */
	double latitude = 0;
	double longitude = 0;
	
	/**
	 * Must be created before a search starts, because the geocode and listing callbacks dismiss it
	 * without a null check.
	 */
	ProgressDialog progressDialog;

	AutoCompleteTextView searchField;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != Activity.RESULT_OK)
			return;

		if (requestCode == 10) {

			// Missing extras read as 0 rather than the field defaults of 1, and a missing property
			// type reads as null.
			beds = data.getDoubleExtra("com.Veltelix.Beds", 0);
			baths = data.getDoubleExtra("com.Veltelix.Baths", 0);
			squareFeet = data.getDoubleExtra("com.Veltelix.SquareFeet",
					0);
			propertyType = (PropertyType) data
					.getSerializableExtra("com.Veltelix.PropertyType");
			buyOrRent = data.getIntExtra("com.Veltelix.BuyOrRent", 0);

			Bundle data1 = new Bundle();
			data1.putDouble("beds", beds);
			data1.putDouble("baths", baths);
			data1.putDouble("sqft", squareFeet);
			data1.putString("address", searchField.getText().toString());
			data1.putDouble("lat", latitude);
			data1.putDouble("lon", longitude);
			data1.putSerializable("propertyType", propertyType);

			
			
			listingTypes = new ArrayList<>();
			// buyOrRent 0 gives [PURCHASE]; 1 or any other value gives [LEASE, RENT].
			if (buyOrRent == 0) { //Buy

				listingTypes.add(ListingType.PURCHASE);
				
			} else { //RENT

				listingTypes.add(ListingType.LEASE);
				listingTypes.add(ListingType.RENT);
				
			}

			

			data1.putSerializable("listingType", listingTypes);

			Fragment compSplashFragment = new CompSplashFragment();
			compSplashFragment.setArguments(data1);

			// The back-stack entry lets back return to this search screen.
			getFragmentManager().beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_NONE)
					.replace(R.id.frame_container_1, compSplashFragment, "Comp Cards")
					.addToBackStack("Comp Splash").commit();

		}

	}

	/**
	 * Receives the listing found for the geocoded address. A failed status or a null body opens
	 * the property details dialog so the details can be entered by hand. Otherwise the listing
	 * opens CompCardsFragment, wrapped in a ListingLoader.
	 */
	Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>() {
		@Override
		public void onResponse(final Call<Entity<Listing>> call,
				final Response<Entity<Listing>> response) {

			final FragmentManager fragmentManager = PriceEstimateFragment.this
					.getFragmentManager();

			progressDialog.dismiss();

			if (!response.isSuccessful() || response.body() == null) {
				// error case
				if (null != inputMethodManager) {
					// Toggles the soft keyboard before the dialog opens; this is skipped if the
					// input manager was never fetched.
					inputMethodManager.toggleSoftInput(
							InputMethodManager.SHOW_IMPLICIT, 0);
				}
				PropertyDetailsDialog propertyDetailsDialog = PropertyDetailsDialog
						.newInstance();
				// Targets whatever fragment sits in frame_container_1 with request code 10, the
				// only code onActivityResult acts on.
				propertyDetailsDialog
						.setTargetFragment(
								fragmentManager
										.findFragmentById(R.id.frame_container_1),
								10);

				propertyDetailsDialog.show(fragmentManager, "general");

				return;
			}

			if (response.body() == null) {
				if (null != inputMethodManager) {
					inputMethodManager.toggleSoftInput(
							InputMethodManager.SHOW_IMPLICIT, 0);
				}
				PropertyDetailsDialog propertyDetailsDialog = PropertyDetailsDialog
						.newInstance();
				propertyDetailsDialog
						.setTargetFragment(
								fragmentManager
										.findFragmentById(R.id.frame_container_1),
								10);

				propertyDetailsDialog.show(fragmentManager, "general");
			} else {

				// A buyer host on the success path is cast to ActivityBuyer and TurnKeyScreen.
				if (getHostActivity() instanceof ActivityBuyer) {
				BuyerInfo buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
				BuyerEvents events = buyerInfo.getEvents();
				events.setEventPriceOutAHome(true);

				// Passes the current time in Unix seconds, the buyer's account id and the host's
				// analytics object.
				AnalyticsEvents.unlockAchievement(
						System.currentTimeMillis()/1000, ((ActivityBuyer) getHostActivity()).account.getId(), 5, "BUYER", ((TurnKeyScreen) getHostActivity()).getAnalytics());


				buyerInfo.setEvents(events);

				((ActivityBuyer) getHostActivity()).saveBuyerInfo(buyerInfo);
				}

				Bundle data1 = new Bundle();
				// The whole response body goes in as a parcelable under the key listingController.
				data1.putParcelable("listingController",
						new ListingLoader(response.body()));

				Fragment compCardsFragment = new CompCardsFragment();
				compCardsFragment.setArguments(data1);

				getFragmentManager().beginTransaction()
						.setTransition(FragmentTransaction.TRANSIT_NONE)
						.replace(R.id.frame_container_1, compCardsFragment, "Comp Cards")
						.addToBackStack("Comp Splash").commit();

			}
		}

		@Override
		public void onFailure(Call<Entity<Listing>> call, Throwable t) {
			// Failures are logged and reported to Crashlytics, then the user enters property
			// details by hand.
			Log.e("", t.toString());
			Crashlytics.logException(t);
			// Retrofit calls either onResponse or onFailure for a request, so the dialog must also
			// be closed on this path.
			progressDialog.dismiss();
			final FragmentManager fragmentManager = PriceEstimateFragment.this
					.getFragmentManager();
			PropertyDetailsDialog propertyDetailsDialog = PropertyDetailsDialog
					.newInstance();
			propertyDetailsDialog.setTargetFragment(
					fragmentManager.findFragmentById(R.id.frame_container_1), 10);
			propertyDetailsDialog.show(fragmentManager, "general");
		}
	};

	/**
	 * Built once per fragment and reused by every searchProperty call.
	 */
	private AddressLookup.GeocodeCallback searchCallback = new PriceEstimateSearchListener(
			this);
}
