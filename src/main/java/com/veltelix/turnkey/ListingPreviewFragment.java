/*
 * Shows a seller's preview of one listing. onCreateView binds the views, reads a ListingLoader
 * from the arguments and asks it for the listing, and listingListener fills the text fields and
 * cover photo when it arrives. A chevron toggles a collapsible details section through
 * toggleExpanded, which keeps the expanded flag and the container's visibility in step. The
 * options menu offers an edit item that reloads the listing through the same loader and then calls
 * the parent ListingStatsFragment's showListingEdit. The loader field serves both the first load
 * and the edit action, so onCreateView must run before a menu item is picked.
 */
package com.veltelix.turnkey;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkeycore.Model.Listing;

import java.text.DecimalFormat;
import java.util.Date;

public final class ListingPreviewFragment extends BaseFragment {


    private TextView visiblePhotoText;
    private TextView maxPhotoText;

    private ImageView expandChevron;
    private LinearLayout expandContainer;

    private TextView addressText;

    private ImageView houseImage;

    private TextView priceText;
    private TextView bedsText;
    private TextView bathsText;
    private TextView squareFeetText;
    private TextView daysListedText;

    private Button makeOfferButton;
    private TextView lotSizeText;
    private TextView yearBuiltText;
    private TextView yearRemodeledText;
    private TextView descriptionText;

    private ImageView calendarIcon;
    private ImageView messageIcon;
    private ImageView callIcon;

    private TextView applianceListText;
    private TextView floorCoveringListText;
    private TextView roomListText;
    private TextView coolingTypeListText;
    private TextView heatingTypeListText;
    private TextView heatingFuelListText;

    /**
     * Null until onCreateView reads it from the arguments; both the initial load and the edit
     * action use it.
     */
    private ListingLoader listingController = null;

    /**
     * Starts true, so the details container is expected to be visible at first; the first toggle
     * hides it.
     */
    private boolean expanded = true;

    private ListingLoader.ListingCallback listingListener = new ListingLoader.ListingCallback() {
        @SuppressWarnings("Since15")
        @Override
        public void onListingLoaded(Listing listing) {

            // The pattern groups thousands with the default locale's separator and shows no
            // decimals; 250000 becomes 250,000, printed as $250,000 below.
            DecimalFormat df = new DecimalFormat("###,###");

            addressText.setText(listing.getAddress());
            bedsText.setText(String.valueOf(listing.getBed()));
            bathsText.setText(String.valueOf(listing.getBath()));
            // Whole days since listing: the millisecond difference is divided by 86,400,000 and
            // truncated. Example: listed 36 hours ago gives 129,600,000 ms, which shows as 1.
            daysListedText.setText(String.valueOf((int) ((new Date().getTime() - listing.getDateListed().getTime()) / (1000 * 60 * 60 * 24))));
            lotSizeText.setText(String.valueOf(listing.getLotSize()));
            squareFeetText.setText(String.valueOf(listing.getSqft()));
            priceText.setText("$" + df.format(listing.getPrice()));
            descriptionText.setText(listing.getDescription());
            // Reads from the listing's nested details object, so that object must be present when
            // this callback runs.
            yearRemodeledText.setText(String.valueOf(listing.getDetails().getYearUpdated()));
            yearBuiltText.setText(String.valueOf(listing.getYearBuilt()));

            // Picasso loads the cover photo asynchronously into the image view; the null callback
            // means no success or error handling here.
            Picasso.with(getHostActivity()).load(listing.getCoverPhotoUrl()).into(houseImage, null);
        }
    };

    @SuppressWarnings({"WeakerAccess", "Convert2Diamond"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_listing_preview_upload, container, false);
        this.setHasOptionsMenu(true);

        // The cast requires the host to be an ActivitySeller; any other host throws
        // ClassCastException here.
        ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("Preview Listing");
        }

        Bundle bundle = getArguments();

        // The arguments must carry the loader under this key; with no arguments set, getArguments
        // returns null and this line throws.
        listingController = bundle.getParcelable("listingController");

        visiblePhotoText = (TextView) view.findViewById(R.id.textViewVisiblePhoto);
        maxPhotoText = (TextView) view.findViewById(R.id.textViewMaxPhoto);

        addressText = (TextView) view.findViewById(R.id.textViewAddress);

        expandChevron = (ImageView) view.findViewById(R.id.card_expand_chevron);
        expandContainer = (LinearLayout) view.findViewById(R.id.expand_content_container);
        // Passing this fragment lets the listener call toggleExpanded.
        expandChevron.setOnClickListener(new ExpandChevronClickListener(this));


        view.findViewById(R.id.layoutPropertyTitle);

        houseImage = (ImageView) view.findViewById(R.id.imageViewHouseImage);


        bedsText = (TextView) view.findViewById(R.id.numberBeds);
        bathsText = (TextView) view.findViewById(R.id.numberBaths);
        squareFeetText = (TextView) view.findViewById(R.id.numberSquareFeet);
        daysListedText = (TextView) view.findViewById(R.id.numberDaysListed);
        priceText = (TextView) view.findViewById(R.id.textViewPrice);
        lotSizeText = (TextView) view.findViewById(R.id.lotSize);
        yearBuiltText = (TextView) view.findViewById(R.id.textViewYearBuilt);
        yearRemodeledText = (TextView) view.findViewById(R.id.textViewYearRemodeled);

        makeOfferButton = (Button) view.findViewById(R.id.buttonMakeOffer);

        descriptionText = (TextView) view.findViewById(R.id.homeDescription);

        calendarIcon = (ImageView) view.findViewById(R.id.calendarOwnerIcon);
        messageIcon = (ImageView) view.findViewById(R.id.messageOwnerIcon);
        callIcon = (ImageView) view.findViewById(R.id.callOwnerIcon);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(8, 8, 8, 8);

        applianceListText = (TextView) view.findViewById(R.id.applianceList);
        TextView applinaceListButtonText = (TextView) view.findViewById(R.id.applianceButtonText);
        // OR-ing in the underline flag keeps whatever paint flags the text already has; the same
        // step repeats for each section's button label below.
        applinaceListButtonText.setPaintFlags(applinaceListButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        view.findViewById(R.id.basementList);
        TextView basementListButtonText = (TextView) view.findViewById(R.id.basementButtonText);
        basementListButtonText.setPaintFlags(basementListButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        floorCoveringListText = (TextView) view.findViewById(R.id.floorCoveringList);
        TextView floorCoveringButtonText = (TextView) view.findViewById(R.id.floorCoveringButtonText);
        floorCoveringButtonText.setPaintFlags(floorCoveringButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        roomListText = (TextView) view.findViewById(R.id.roomList);
        TextView roomListButtonText = (TextView) view.findViewById(R.id.roomsButtonText);
        roomListButtonText.setPaintFlags(roomListButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        view.findViewById(R.id.indoorFeaturesList);
        TextView indoorFeaturesListButtonText = (TextView) view.findViewById(R.id.indoorFeaturesButtonText);
        indoorFeaturesListButtonText.setPaintFlags(indoorFeaturesListButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        coolingTypeListText = (TextView) view.findViewById(R.id.coolingTypeList);
        TextView coolingTypeListButtonText = (TextView) view.findViewById(R.id.coolingTypeButtonText);
        coolingTypeListButtonText.setPaintFlags(coolingTypeListButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        heatingTypeListText = (TextView) view.findViewById(R.id.heatingTypeList);
        TextView heatingTypeListButtonText = (TextView) view.findViewById(R.id.heatingTypeButtonText);
        heatingTypeListButtonText.setPaintFlags(heatingTypeListButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        heatingFuelListText = (TextView) view.findViewById(R.id.heatingFuelList);
        TextView heatingFuelListButtonText = (TextView) view.findViewById(R.id.heatingFuelButtonText);
        heatingFuelListButtonText.setPaintFlags(heatingFuelListButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        view.findViewById(R.id.buildingAmenitiesList);
        TextView buildingAmenitiesListButtonText = (TextView) view.findViewById(R.id.buildingAmenitiesButtonText);
        buildingAmenitiesListButtonText.setPaintFlags(buildingAmenitiesListButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Started last, after every field the callback writes is bound, so even an immediate
        // answer finds no null view.
        listingController.getListing2(getHostActivity(), listingListener);

        return view;
    }

    final void toggleExpanded() {
        // The flag changes first, then both visibility and chevron follow the new value.
        // Collapsing sets GONE, so the section takes no space, and shows the down icon; expanding
        // sets VISIBLE and shows the up icon.
        expanded = !expanded;
        expandContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        int drawable = expanded ? R.drawable.menu_up : R.drawable.menu_down;
        expandChevron.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), drawable));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only this screen's stats menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_my_listing_stats, menu);
    }

    @SuppressWarnings("Convert2Diamond")
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_Edit:
                // The edit action fetches the listing again instead of reusing the one on screen,
                // then builds the update fragment's arguments from the fresh copy. The parent must
                // be a ListingStatsFragment, or the cast below throws.
                listingController.getListing2(getHostActivity(), new ListingLoader.ListingCallback() {
                    @Override
                    public void onListingLoaded(Listing listing) {
                        UpdateListingFragment updateListingFragment = new UpdateListingFragment();
                        Bundle args = new Bundle();
                        // The keys listing and listingController carry the fresh listing and the
                        // same loader.
                        args.putParcelable("listing", listing);
                        args.putParcelable("listingController", listingController);
                        updateListingFragment.setArguments(args);
                        ((ListingStatsFragment) ListingPreviewFragment.this.getParentFragment())
                                .showListingEdit();
                    }
                });
                break;
        }
        // Returning false for every item, edit included, lets the menu event continue to other
        // handlers.
        return false;
    }
}
