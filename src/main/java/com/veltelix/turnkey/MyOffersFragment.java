/*
 * Shows the current user's property offers in a list and opens a tapped offer in a details pane
 * beside it. When the host is a seller activity, one request fetches offers for the seller's
 * listing. When it is a buyer activity, the buyer's in-progress records are fetched first, then
 * one offer request is sent per listing. Every offer response lands in offersCallback, which
 * appends to the shared offers list and rebuilds the adapter. The views must be looked up before
 * any request is enqueued, because the callbacks write to them.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerProgress;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOffersFragment extends BaseFragment {

  /**
   * Collects offers from every response handled by offersCallback and is cleared when the view is
   * created, so a buyer's offers from all listings end up in one list.
   */
  private final ArrayList<Entity<PropertyOffer>> offers = new ArrayList<>();
  private TextView noOffersText;
  private RecyclerView offersRecycler;
  private RecyclerView decoratedRecycler;
  private LinearLayout offersListLayout, offersDetailsLayout;

  /**
   * Loads the seller's or the buyer's offers, depending on the host activity.
   *
   * @param savedInstance Bundle argument for saved instance state
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstance) {
    View offersView = inflater.inflate(R.layout.fragment_my_offers_redesign, container, false);
    // The field outlives the view, so without this a recreated view would show the previous offers
    // again and then append duplicates.
    offers.clear();
    super.onCreate(savedInstance);
    setHasOptionsMenu(true);
    noOffersText = (TextView) offersView.findViewById(R.id.textViewNoOffers);
    offersListLayout = (LinearLayout) offersView.findViewById(R.id.layoutOffersList);
    offersDetailsLayout = (LinearLayout) offersView.findViewById(R.id.layoutOffersDetails);
    offersRecycler = (RecyclerView) offersView.findViewById(R.id.recyclerViewMyOffers);
    // A host that is neither activity type sends no request, so the recycler never gets an
    // adapter.
    if (getHostActivity() instanceof ActivitySeller) {
      ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle("My Offers");
      }
      ((ActivitySeller) getHostActivity()).sellerProgressData.setEventManageOffers(
              true);
      // The seller path has a single listing, so its response goes straight to offersCallback with
      // no buyer-progress step.
      ApiUtils.getAuthed(getHostActivity()).getSellerOffers(((ActivitySeller) getHostActivity()).sellerProgress.getListing(), 0).enqueue(offersCallback);
    } else if (getHostActivity() instanceof ActivityBuyer) {
      ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle("My Offers");
      }
      ApiUtils.getAuthed(getHostActivity()).getBuyerInProgress(0)
              .enqueue(buyerProgressCallback);
    }
    return offersView;
  }

  /**
   * Fans out one getBuyerOffers request per in-progress listing; with three listings,
   * offersCallback runs three times and the list is rebuilt after each. An unsuccessful or empty
   * response sends nothing further, and a failure is only logged.
   */
  private final Callback<ArrayList<BuyerProgress>> buyerProgressCallback = new Callback<ArrayList<BuyerProgress>>() {
    @Override public void onResponse(Call<ArrayList<BuyerProgress>> call,
            Response<ArrayList<BuyerProgress>> response) {
      if (response.isSuccessful() && response.body() != null) {
        for (BuyerProgress buyerProgress : response.body()) {
          ApiUtils.getAuthed(getHostActivity()).getBuyerOffers(buyerProgress.getListing())
                  .enqueue(offersCallback);
        }
      }
    }

    @Override public void onFailure(Call<ArrayList<BuyerProgress>> call, Throwable t) {
      Crashlytics.log(t.toString());
    }
  };

  private final Callback<ArrayList<Entity<PropertyOffer>>> offersCallback = new Callback<ArrayList<Entity<PropertyOffer>>>() {
    @Override
    public void onResponse(Call<ArrayList<Entity<PropertyOffer>>> call,
            Response<ArrayList<Entity<PropertyOffer>>> response) {
      if (response.isSuccessful() && response.body() != null) {
        for (Entity<PropertyOffer> propertyOffer : response.body()) {
          offers.add(propertyOffer);
        }
      }
      // Since offers only grows between view creations, once it is non-empty the text stays
      // hidden; it is never set visible here.
      if (offers.size() > 0) {
        noOffersText.setVisibility(View.GONE);
      }
      offersRecycler.setHasFixedSize(true);
      LinearLayoutManager listLayoutManager = new LinearLayoutManager(
              getHostActivity());
      offersRecycler.setLayoutManager(listLayoutManager);
      // A new adapter wraps the same accumulated list on each response, so the list shows
      // everything received so far.
      OfferAdapter offerAdapter = new OfferAdapter(offers);
      offersRecycler.setAdapter(offerAdapter);
      // A tap puts the offer in a new details fragment inside the details container, replacing any
      // earlier one, then animates from the list to the details.
      offerAdapter.onRecyclerListener = offer -> {
        OfferDetailsBuyerFragment offerDetailsBuyerFragment = new OfferDetailsBuyerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("propertyOffer", offer);
        offerDetailsBuyerFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(
                offersDetailsLayout.getId(),
                offerDetailsBuyerFragment,
                "Detailed Offer").commit();
        ViewUtils.showAnimatedView(offersListLayout, offersDetailsLayout, getHostActivity());
      };
      android.support.v7.widget.DividerItemDecoration itemDecoration = new android.support.v7.widget.DividerItemDecoration(
              offersRecycler.getContext(), LinearLayoutManager.VERTICAL);
      // Each response would otherwise add another divider and stack them; tracking the decorated
      // instance adds it once per recycler, and again for a recreated view.
      if (decoratedRecycler != offersRecycler) {
        offersRecycler.addItemDecoration(itemDecoration);
        decoratedRecycler = offersRecycler;
      }
    }

    // On failure the list is left as it was and nothing is shown to the user.
    @Override public void onFailure(Call<ArrayList<Entity<PropertyOffer>>> call, Throwable t) {
      Crashlytics.log(t.toString());
    }
  };

  @Override
  public final boolean onBackPressed() {
    // Returning true consumes the back press to go from details back to the list; false lets the
    // host handle it.
    if (offersDetailsLayout.getVisibility() == View.VISIBLE) {
      ViewUtils.hideAnimatedView(offersDetailsLayout, offersListLayout, getHostActivity());
      return true;
    }
    return false;
  }
}
