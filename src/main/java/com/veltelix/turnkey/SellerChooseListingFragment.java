/*
 * Shows the seller's homes in progress and lets one be picked. Loading is a chain of requests:
 * onCreateView shows a dialog and requests the seller's listings, and that reply stores them and
 * requests seller progress. The progress reply fills the rows, keeps the host's active home object
 * when it matches, copies cover photos from the listings and builds the list. Selection is shared
 * with the ActivitySeller host through hubIndex, listingIndex, sellerProgress and
 * sellerProgressData. A tap, like an empty result, hands control to the parent
 * FragmentBuyerSearch's seller guided steps.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SellerChooseListingFragment extends BaseFragment implements RecyclerTouchListener.OnItemTapListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_seller_choose_listing, container, false);

		setHasOptionsMenu(true);

		selectedIndex = ((ActivitySeller) getHostActivity()).hubIndex;

		this.progressDialog = new ProgressDialog(this.getHostActivity());
		progressDialog.setTitle("Loading Listings"); // Setting Title
		progressDialog.setMessage("Loading..."); // Setting Message
		progressDialog.setIndeterminate(false);

		progressDialog.show(); // Display Progress Dialog

		// The listings come first; their onResponse always starts the seller-progress request, so
		// the two calls run in sequence.
		Call<ArrayList<MapResponse>> mapResponsesCall = ApiUtils.getAuthed(getHostActivity()).getMyListings();
		mapResponsesCall.enqueue(this.mapResponsesCallback);


		this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewMyListings);
		Button buttonAddNewListing = (Button) view.findViewById(R.id.buttonAddNewListing);
		buttonAddNewListing.setOnClickListener(new ChooseListingAddClickListener(this));


		return view;
	}

	/**
	 * Replaces the container's content with SellerDetailsFragment through the host's fragment
	 * manager and adds no back-stack entry, so back does not return here.
	 */
	final void openMakeOffer() {

		SellerDetailsFragment sellerDetails = new SellerDetailsFragment();

		getHostActivity().getFragmentManager().beginTransaction()
				.replace(R.id.frame_container_1, sellerDetails, "Make Offer").commit();
	}

	@Override
	public final void onDestroy() {
		// Empties both lists, refreshes the adapter if one was built, and closes the dialog in
		// case a load was still running.
		super.onDestroy();
		sellerProgressList.clear();
		savedListingIds.clear();
		// the adapter only exists once the seller progress has loaded
		if ( adapter != null ) {
			adapter.notifyDataSetChanged();
		}
		progressDialog.dismiss();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Only the resume that follows onCreateView finds the dialog showing: a later one keeps the
		// listings that the rows show.
		if (progressDialog.isShowing()) {
			sellerProgressList.clear();
			savedListingIds.clear();
		}

		if ( adapter != null ) {

			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * Rows filled by sellerProgressCallback, in server order; selectedIndex and tapped positions
	 * index into it.
	 */
	private ArrayList<SellerProgress> sellerProgressList = new ArrayList();
	private ArrayList<Long> savedListingIds = new ArrayList<Long>();

	/**
	 * Listing summaries from getMyListings, used only to look up cover photo URLs for the rows.
	 */
	private ArrayList<MapResponse> mapResponses = new ArrayList();

	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private ListingAdapter adapter;

	private ProgressDialog progressDialog;


	private Callback<ArrayList<MapResponse>> mapResponsesCallback = new Callback<ArrayList<MapResponse>>() {
		@Override
		public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
			// A reply arriving after the fragment has left its activity does nothing, since
			// getActivity would then be null.
			if (!isAdded()) return;

			// The seller-progress request waits for this body so cover photos can be matched
			// against it afterwards. An error status has no body and leaves the list empty.
			if (response.body() != null)
				mapResponses = response.body();

			Call<ArrayList<SellerProgress>> sellerListingsCall = ApiUtils
					.getAuthed(getHostActivity()).getSellerInProgress(0);
			sellerListingsCall.enqueue(sellerProgressCallback);

		}

		@Override
		public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
			if (!isAdded()) return;

			progressDialog.dismiss();
			Log.e("SellerChooseListing", t.toString());
			Toast.makeText(getActivity(), "F Get Listings", Toast.LENGTH_LONG)
					.show();

		}
	};

	private Callback<SellerProgressData> progressCallback = new Callback<SellerProgressData>() {
		@Override
		public void onResponse(Call<SellerProgressData> call,
							   Response<SellerProgressData> response) {

			response.body();

		}

		@Override
		public void onFailure(Call<SellerProgressData> call, Throwable t) {
			Toast.makeText(getActivity(), "F Get SellerProgressData",
					Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Row to highlight and index of the host's active sellerProgress; it starts from hubIndex and
	 * changes on each tap.
	 */
	private int selectedIndex = 0;

	private Callback<ArrayList<SellerProgress>> sellerProgressCallback = new Callback<ArrayList<SellerProgress>>() {
		// Fills the rows, makes row selectedIndex the host's sellerProgress, and then builds the
		// list. An error status logs the error body and dismisses the dialog. Every reply that
		// reaches this point, error or not, still goes on to the cover-photo matching and adapter
		// setup below.
		@Override
		public void onResponse(Call<ArrayList<SellerProgress>> call,
							   Response<ArrayList<SellerProgress>> response) {
			if (!isAdded()) return;
			if (response.isSuccessful() && response.body() != null) {

				// With no homes in progress the parent shows the seller guided steps; the code
				// below still runs with the empty list.
				if (response.body().size() == 0) {

					progressDialog.dismiss();

					((FragmentBuyerSearch) getParentFragment())
							.showGuidedSteps(getArguments(),
									FragmentBuyerSearch.ChooseListing.SELLER);
				}

				else {

					for (int i = 0; i < response.body().size(); i++) {

						// the home the seller is on keeps the events its steps marked since it was last saved
						SellerProgress active = ((ActivitySeller) getActivity()).sellerProgress;
						// If the host holds a progress for "1 Main St" with listing 42 and the row
						// has the same address and listing, the host's object is kept instead of
						// the fresh one. Objects.equals lets two null listings match.
						boolean same = active != null && response.body().get(i).getAddress().equals(active.getAddress())
								&& java.util.Objects.equals(response.body().get(i).getListing(), active.getListing());
						sellerProgressList.add(same ? active : response.body().get(i));

						// Rows without a listing id make no per-listing progress request.
						if (response.body().get(i).getListing() != null) {

							Call<SellerProgressData> progressCall = ApiUtils
									.getAuthed(getHostActivity())
									.getSellerListingProgressId(response.body().get(i).getListing());

							progressCall.enqueue(progressCallback);

						}

					}

					((ActivitySeller) getActivity()).sellerProgress = sellerProgressList
							.get(selectedIndex);

				}

			} else if (response.errorBody() != null) {
				try {
					Log.e("SPManagedService",
							response.errorBody().string());
				} catch (IOException e) {
					Log.e("SPManagedService", "IOException");
					Crashlytics.logException(e);
				}

				progressDialog.dismiss();
			} else {
				Log.e("SPManagedService", "API GET Unknown Failure");

				progressDialog.dismiss();
			}

			// Cover photos are matched by listing id when a row has one and by exact address
			// otherwise, and the first match wins. A row with listing 42 takes the cover URL of
			// the MapResponse whose listingId is 42. Rows with no match keep their current URL.
			for (SellerProgress sellerProgress : sellerProgressList) {

				if (sellerProgress.getListing() != null) {
					for (MapResponse mapResponse : mapResponses) {

						if (sellerProgress.getListing().longValue() == mapResponse
								.getListingId()) {
							sellerProgress.getProgress().setCoverPhotoUrl(
									mapResponse.getCoverPhotoUrl());
							break;
						}

					}
				} else {
					for (MapResponse mapResponse : mapResponses) {

						if (sellerProgress.getAddress().equals(
								mapResponse.getAddress())) {
							sellerProgress.getProgress().setCoverPhotoUrl(
									mapResponse.getCoverPhotoUrl());
							break;
						}

					}

				}

			}

			// Each reply builds a new adapter and layout manager from the filled list; the touch
			// listener sends taps to onItemTapped.
			adapter = new ListingAdapter(getHostActivity(), sellerProgressList);
			layoutManager = new LinearLayoutManager(getHostActivity());
			recyclerView.setLayoutManager(layoutManager);
			android.support.v7.widget.DividerItemDecoration dividerItemDecoration = new android.support.v7.widget.DividerItemDecoration(
					recyclerView.getContext(), LinearLayoutManager.VERTICAL);
			recyclerView.addItemDecoration(dividerItemDecoration);
			recyclerView.setAdapter(adapter);
			recyclerView
					.addOnItemTouchListener(new RecyclerTouchListener(getHostActivity(),
							SellerChooseListingFragment.this));
			adapter.notifyDataSetChanged();
			// selectedPosition is set after the full refresh, and only that row is redrawn so its
			// highlight shows.
			adapter.selectedPosition = selectedIndex;
			adapter.notifyItemChanged(selectedIndex);

			progressDialog.dismiss();

		}

		@Override
		public void onFailure(Call<ArrayList<SellerProgress>> call, Throwable t) {
			if (!isAdded()) return;
			progressDialog.dismiss();
			Log.e("SellerChooseListing", t.toString());
			Toast.makeText(getActivity(), "F Get SellerProgress",
					Toast.LENGTH_LONG).show();

		}
	};

	@Override
	public final void onItemTapped(int position) {

		selectedIndex = position;

		adapter.selectedPosition = position;
		((ActivitySeller) getHostActivity()).listingIndex = position;
		((ActivitySeller) getHostActivity()).sellerProgress = sellerProgressList
				.get(position);
		// the steps' screens read the chosen home's progress data from the host
		((ActivitySeller) getHostActivity()).sellerProgressData = sellerProgressList.get(position).getProgress();

		((FragmentBuyerSearch) getParentFragment()).showGuidedSteps(
				getArguments(), FragmentBuyerSearch.ChooseListing.SELLER);
	}
}
