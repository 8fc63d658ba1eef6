/*
 * Shows the details of one seller listing and hosts its editors. onCreateView reads the
 * MapResponse argument, has a ListingLoader fetch the full Listing, and fills in the price, beds,
 * baths, size, address and cover photo from it. The loaded Listing and the loader are then handed
 * to child fragments placed in editLayout. Tapping the image or the next-screen button opens a
 * preview, and the Edit menu item opens the update form. onBackPressed pops those children and
 * slides the stats layout back into view.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;

public final class ListingStatsFragment extends BaseFragment {

    /**
     * Created from the MapResponse argument; it fetches the full Listing and is passed as a
     * parcelable to every child editor.
     */
    private ListingLoader controller;
    private LinearLayout statsLayout;
    private LinearLayout editLayout;
    /**
     * Stays null until the loader callback in onCreateView has run, so an editor opened before
     * then receives a null listing.
     */
    private Listing listing;
    /**
     * Request code attached to the share dialog through setTargetFragment, so this fragment can
     * tell that dialog's results apart.
     */
    private static int linkAgentRequestCode = 13;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_listing_stats, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The host activity must be an ActivitySeller; any other host makes this cast throw.
        ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Listing Stats");
        }
        // The key is the one MyListingsFragment.openListingDetail uses; a fragment created without
        // arguments makes getArguments() return null and this line throw.
        MapResponse listingInfo = getArguments().getParcelable("MapResponse");

        statsLayout = rootView.findViewById(R.id.layoutStats);
        editLayout = rootView.findViewById(R.id.layoutEdit);
        ImageView image = rootView.findViewById(R.id.imageViewHouseImage);
        LinearLayout nextScreenButton = rootView.findViewById(R.id.layoutNextScreen);
        TextView priceTextView = rootView.findViewById(R.id.textViewPrice);
        TextView bedTextView = rootView.findViewById(R.id.textViewNumBeds);
        TextView bathTextView = rootView.findViewById(R.id.textViewNumBath);
        TextView sqftTextView = rootView.findViewById(R.id.textViewSqft);
        TextView addressTextView = rootView.findViewById(R.id.textViewAddress);
        TextView pendingTextView = rootView.findViewById(R.id.textViewNumberOffers);
        TextView pendingLabel = rootView.findViewById(R.id.textViewNumberOffers);
        TextView contractLabel = rootView.findViewById(R.id.textViewNumberOffers);
        TextView closedLabel = rootView.findViewById(R.id.textViewNumberOffers);
        LinearLayout dynamicOfferLayout = rootView.findViewById(R.id.layoutDynamicOffers);
        LinearLayout dynamicOpenHouseLayout = rootView.findViewById(R.id.layoutDynamicOpenHouses);

        controller = new ListingLoader(listingInfo);
        // Every view filled below is captured by the lambda, so the fields show layout defaults
        // until the loader delivers the listing.
        controller.getListing2(getHostActivity(), listingObj -> {
            // The pattern groups thousands and keeps no decimals, e.g. a price of 350000.0 prints
            // as "$350,000".
            DecimalFormat formatter = new DecimalFormat("###,###");
            addressTextView.setText(listingObj.getAddress());
            priceTextView.setText("$" + formatter.format(listingObj.getPrice()));
            bathTextView.setText(formatter.format(listingObj.getBath()));
            bedTextView.setText(formatter.format(listingObj.getBed()));
            sqftTextView.setText(formatter.format(listingObj.getSqft()));

            String url = listingObj.getCoverPhotoUrl();
            // No Picasso callback is given, so load failures are not reported here.
            Picasso.with(getHostActivity()).load(url).into(image, null);

            listing = listingObj;
        });

        // Both taps open the same preview screen: the image goes through openListingUpdate and the
        // button through reopenListingUpdate.
        image.setOnClickListener(new StatsClickListener(this));
        nextScreenButton.setOnClickListener(new NextScreenClickListener(this));
        return rootView;
    }



    /**
     * Places a ListingPreviewFragment in editLayout with the loader and listing, records a
     * back-stack entry so onBackPressed can pop it, and slides the stats layout out.
     */
    final void openListingUpdate() {
        ListingPreviewFragment fragment = new ListingPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("listingController", controller);
        args.putParcelable("listing", listing);
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(editLayout.getId(), fragment, "Updated Listing")
                .addToBackStack("MyListingStats")
                .commit();
        ViewUtils.transitionForward(statsLayout, editLayout, getHostActivity());
    }

    /**
     * Same steps as openListingUpdate; this is the entry point used by the next-screen button.
     */
    final void reopenListingUpdate() {
        ListingPreviewFragment fragment = new ListingPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("listingController", controller);
        args.putParcelable("listing", listing);
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(editLayout.getId(), fragment, "Updated Listing")
                .addToBackStack("MyListingStats")
                .commit();
        ViewUtils.transitionForward(statsLayout, editLayout, getHostActivity());
    }

    @Override
    public final boolean onBackPressed() {
        // Whatever child currently fills editLayout decides how Back is handled.
        Fragment fragment = getChildFragmentManager().findFragmentById(editLayout.getId());
        if (fragment != null) {
            // An UpdateListingFragment handles its own Back and the event counts as consumed.
            // A preview child is popped and the view slides back to the stats layout.
            // Other child types fall through to false.
            if (fragment instanceof UpdateListingFragment) {
                ((UpdateListingFragment)fragment).onBackPressed();
                return true;
            }
            if (fragment instanceof ListingPreviewFragment) {
                getChildFragmentManager().popBackStack();
                ViewUtils.transitionBack(editLayout, statsLayout, getHostActivity());
                return true;
            }
        }
        else if (editLayout.getVisibility() == View.VISIBLE) {
            // No child is attached but the edit area is still showing, so only the slide back is
            // needed.
            ViewUtils.transitionBack(editLayout, statsLayout, getHostActivity());
            return true;
        }
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the host or other fragments, so only this screen's
        // menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_my_listing_stats, menu);
    }

    /**
     * Like openListingUpdate, but opens the update form; onBackPressed forwards Back to that form
     * while it is shown.
     */
    protected final void showListingEdit () {
        Fragment updateListing = new UpdateListingFragment();

        Bundle args = new Bundle();
        args.putParcelable("listing", listing);
        args.putParcelable("listingController", controller);

        updateListing.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(editLayout.getId(), updateListing, "Updated Listing")
                .addToBackStack("MyListingStats")
                .commit();
        ViewUtils.transitionForward(statsLayout, editLayout, getHostActivity());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Always returns false, even for the two items handled here, so the event is still
        // reported as not consumed.
        switch (item.getItemId()) {
            case R.id.menu_Edit:
                showListingEdit();
                break;

            case R.id.menu_LinkToAgent:
                // Uses the listing id held by the loader rather than the loaded Listing, so it
                // works before the loader callback has run.
                ShareOfferDialogFragment newFragment = ShareOfferDialogFragment.newInstance(controller.listingId);

                FragmentManager fManager = getFragmentManager();
                // The target fragment lets the dialog reach this fragment through
                // getTargetFragment with the matching request code.
                newFragment.setTargetFragment(this, linkAgentRequestCode);
                newFragment.show(fManager, "general");

                break;
        }

        return false;
    }

}
