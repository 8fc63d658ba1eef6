/*
 * Runs the search screen. A map child fragment tagged "Map View" fills the sliding container, and
 * overlays stack above it: the results or favourites list, the property preview, the detail card,
 * the photo grid and pager, the contact forms and the guided steps. Each show method swaps a child
 * fragment into an overlay and animates it in over the layout beneath, and onBackPressed walks the
 * same pairs back in a fixed order. Whether the list panel is up is read from the toggle label,
 * which reads "MAP" while the list is shown and "LIST" once it is dismissed. filterFragment feeds
 * saved filters through the options menu and onActivityResult: the current filter is built from it
 * when saving, and a saved one is written back into it when loading.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.PolyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.PropertyType;
import com.veltelix.turnkeycore.Model.SharedListingInterface;
import com.veltelix.turnkeycore.databinding.ItemFavoriteListingBinding;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FragmentBuyerSearch extends BaseFragment {

    /**
     * Selects which guided-steps fragment showGuidedSteps opens; OTHER falls through to each
     * host's default branch.
     */
    public enum ChooseListing {BUYER, SELLER, OTHER}

    /**
     * Backs the heart list view; displayResults fills it, and hideFavorites swaps in an empty list
     * once the panel has slid away.
     */
    ListingAdapter listAdapter;
    Button personalizeButton;
    LinearLayout detailLayout;
    LinearLayout bottomToolBar;
    private LinearLayout imagePagerLayout;
    private LinearLayout gridPhotoLayout;
    private LinearLayout contactMessageLayout;
    private LinearLayout slidingContainer;
    private LinearLayout mapLayout;
    protected FrameLayout guidedStepsLayout;
    private FrameLayout heartHomesLayout;
    private TextView listOrMapText;
    private TextView noFavoritesText;
    private View rootView;
    private LinearLayout homeSwipeLayout;

    private LinearLayout propertyPreviewLayout;
    /**
     * Process-wide image loader singleton; onCreateView initialises it with the default
     * configuration only when no earlier call has.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set by showFilterFragment; showSwipeFragment, applyFilterLabel and onActivityResult all read
     * it, so it must exist before any of them run.
     */
    private MapSearchFilterFragment filterFragment;
    /**
     * Replaced by the host's buyerInfo in showPhaseFragment.
     */
    private BuyerInfo buyerInfo = new BuyerInfo();
    /**
     * After the load-filter menu item, this refers to the host's own mapFilters list object, so
     * removals made here also change the host's list.
     */
    private ArrayList<MapFilterData> savedFilters = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buyer_search, container, false);
        super.onCreate(savedInstanceState);
        // One child transaction is opened here and committed at the end of the method. It carries
        // the map fragment into containerSliding under the "Map View" tag that every later lookup
        // of the map uses, and it is recorded on the back stack as "MainSearch".
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        setHasOptionsMenu(true);
        ((TurnKeyScreen) getHostActivity()).hideLoading();
        mapLayout = (LinearLayout) rootView.findViewById(R.id.mapLayoutOverall);
        guidedStepsLayout = (FrameLayout) rootView.findViewById(R.id.guidedStepsOverallLayout);
        slidingContainer = (LinearLayout) rootView.findViewById(R.id.containerSliding);
        bottomToolBar = (LinearLayout) rootView.findViewById(R.id.mapLayoutBottomToolBar);
        propertyPreviewLayout = (LinearLayout) rootView.findViewById(R.id.propertyPreview);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.listViewDisplayDetailLayout);
        imagePagerLayout = (LinearLayout) rootView.findViewById(R.id.imagePagerPhotoLayout);
        gridPhotoLayout = (LinearLayout) rootView.findViewById(R.id.gridPhotoLayout);

        LinearLayout favoritesLayout = (LinearLayout) rootView.findViewById(R.id.layoutFavorites);
        LinearLayout listOrMapLayout = (LinearLayout) rootView.findViewById(R.id.layoutListOrMap);
        listOrMapText = (TextView) rootView.findViewById(R.id.textViewListOrMap);
        homeSwipeLayout = (LinearLayout) rootView.findViewById(R.id.layoutHomeSwipe);
        heartHomesLayout = (FrameLayout) rootView.findViewById(R.id.listViewHeartHomes);
        noFavoritesText = (TextView) rootView.findViewById(R.id.textViewNoFavorites);
        ListView heartListView = (ListView) rootView.findViewById(R.id.heartListView);
        contactMessageLayout = (LinearLayout) rootView.findViewById(R.id.layoutContactMessage);

        MapFragmentSlidingMenu MFSM = MapFragmentSlidingMenu.newInstance();
        // showFilterFragment attaches homeSwipeLayout's click listener, so that layout has to be
        // bound before this call.
        showFilterFragment();

        fragmentTransaction.replace(R.id.containerSliding, MFSM, "Map View");

        personalizeButton = (Button) rootView.findViewById(R.id.buttonPersonalizeResults);
        // The personalize button only gets a click listener on a buyer host.
        if (this.getHostActivity() instanceof ActivityBuyer) {
            personalizeButton.setOnClickListener(new PersonalizeClickListener(this));
        }

        // The guided steps open on the map: on a buyer host the listing chooser once an offer is made
        rootView.findViewById(R.id.buttonGuidedSteps).setOnClickListener(v -> showGuidedSteps(new Bundle(), ChooseListing.OTHER));
        listOrMapLayout.setOnClickListener(new SearchMenuClickListener(this, MFSM));
        favoritesLayout.setOnClickListener(new SearchNavClickListener(this));

        // The isInited guard means a rebuilt fragment view does not initialise the shared loader a
        // second time.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getHostActivity().getApplicationContext()));
        }

        listAdapter = new ListingAdapter(getHostActivity());
        heartListView.setAdapter(listAdapter);
        heartListView.setOnItemClickListener(new SearchResultItemClickListener(this));

        fragmentTransaction.addToBackStack("MainSearch");
        fragmentTransaction.commit();

        return rootView;
    }

    /**
     * Opens the first onboarding step the buyer has not finished. With no personal-profile event
     * it opens ProfileFragment; with a profile but no important-places event, WorkPlacesFragment;
     * with both, DetermineHomeSizeFragment. The host is cast to ActivityBuyer, so this is only for
     * buyer hosts.
     */
    final void showPhaseFragment() {
        BaseFragment fragment;
        buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo; // the host holds the buyer's saved events
        if (!buyerInfo.getEvents().getEventPersonalProfile()) {
            fragment = new ProfileFragment();
        } else if (!buyerInfo.getEvents().getEventImportantPlaces()) {
            fragment = new WorkPlacesFragment();
        } else {
            fragment = DetermineHomeSizeFragment.newInstance();
        }
        // The step replaces the host's frame_container_1, the same container that the swipe search
        // and the amenities screen use.
        getHostActivity().getFragmentManager().beginTransaction().replace(
                getHostActivity().findViewById(R.id.frame_container_1).getId(), fragment, "FragmentPhase1").commit();
    }

    /**
     * When the list panel is not up, the map's current listings go to the map's parent fragment. A
     * search-results view is then logged with a Unix time in seconds and the account id of a buyer
     * or seller host; a host of neither type logs nothing. When the list is already up, it is slid
     * away instead.
     */
    final void onMapTracked(MapFragmentSlidingMenu map) {
        if (!isMapShowing()) {
            FragmentBuyerSearch parent = (FragmentBuyerSearch) map.getParentFragment();
            parent.displayResults(map.listings);

            if (getHostActivity() instanceof ActivityBuyer) {
                AnalyticsEvents.viewSearchResults(System.currentTimeMillis() / 1000, ((ActivityBuyer) this.getHostActivity()).account.getId(), ((TurnKeyScreen) this.getHostActivity()).getAnalytics());
            }

            if (getHostActivity() instanceof ActivitySeller) {
                AnalyticsEvents.viewSearchResults(System.currentTimeMillis() / 1000, ((ActivitySeller) this.getHostActivity()).account.getId(), ((TurnKeyScreen) this.getHostActivity()).getAnalytics());
            }
        } else {
            hideFavorites();
        }
    }

    /**
     * Works as an open/close switch on the heart list. When the panel is gone, the preview is
     * hidden and the favourites request is sent, and favoritesCallback opens the panel on reply;
     * otherwise the panel slides out.
     */
    final void toggleFavorites() {
        if (heartHomesLayout.getVisibility() == View.GONE) {
            hidePropertyPreview();
            ApiUtils.getAuthed(getHostActivity())
                    .getMyFavorites()
                    .enqueue(favoritesCallback);
        } else {
            hideFavorites();
        }
    }

    private void hideFavorites() {
        // The listener acts at both edges of the slide. The map container and the "LIST" label
        // return as the slide starts, and the list is hidden and emptied only when it ends, so its
        // rows stay visible while sliding.
        Animation slideLeft = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_out_down);
        slideLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                slidingContainer.setVisibility(View.VISIBLE);
                listOrMapText.setText("LIST");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                heartHomesLayout.setVisibility(View.GONE);
                listAdapter.setListings(new ArrayList<MapResponse>());
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

        });

        heartHomesLayout.startAnimation(slideLeft);
    }

    /**
     * Creates a fresh filter fragment on every call and hands it to the host to show, dropping the
     * reference to any earlier one.
     */
    public void showFilterFragment() {
        filterFragment = new MapSearchFilterFragment();
        filterFragment.setArguments(new Bundle());
        ((TurnKeyScreen) getHostActivity()).showFragment(filterFragment);
        homeSwipeLayout.setOnClickListener(new HomeSwipeClickListener(this));
    }

    /**
     * Opens the swipe search in the host's frame_container_1 with the current filter state. The
     * map child's drawn polygon is passed along only while its drawing mode is active; with no map
     * child, or no active drawing, only the filter data goes.
     */
    final void showSwipeFragment() {
        Fragment fragment;

        if ((getChildFragmentManager().findFragmentByTag("Map View")) != null) {
            boolean drawingActive = ((MapFragmentSlidingMenu) getChildFragmentManager().findFragmentByTag("Map View")).drawingActive;
            ArrayList<LatLng> drawnPoints = ((MapFragmentSlidingMenu) getChildFragmentManager().findFragmentByTag("Map View")).drawnPoints;
            if (drawingActive) {
                MapFilterData mapSearchData = filterFragment.buildFilterData();
                fragment = MapSearchFragment.newInstance(mapSearchData, drawnPoints);
                getHostActivity().getFragmentManager().beginTransaction().replace(
                        getHostActivity().findViewById(R.id.frame_container_1).getId(), fragment, "Fragment Swipe").commit();
                return;
            } else {
                MapFilterData mapSearchData = filterFragment.buildFilterData();
                fragment = MapSearchFragment.newInstance(mapSearchData);
                getHostActivity().getFragmentManager().beginTransaction().replace(
                        getHostActivity().findViewById(R.id.frame_container_1).getId(), fragment, "Fragment Swipe").commit();
                return;
            }
        } else {
            MapFilterData mapSearchData = filterFragment.buildFilterData();
            fragment = MapSearchFragment.newInstance(mapSearchData);
            getHostActivity().getFragmentManager().beginTransaction().replace(
                    getHostActivity().findViewById(R.id.frame_container_1).getId(), fragment, "Fragment Swipe").commit();
        }
    }

    /**
     * True while the list panel is up, since displayResults sets the label to "MAP" and the
     * dismiss paths set it to "LIST".
     */
    private boolean isMapShowing() {
        return "MAP".equals(listOrMapText.getText().toString());
    }

    /**
     * Reply handler for the favourites request sent by toggleFavorites.
     */
    private Callback<ArrayList<MapResponse>> favoritesCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
            if (response.isSuccessful() && response.body() != null) {
                displayResults(response.body());
                // This must come after displayResults, which hides the empty-state text; an empty
                // body then shows the text again over an empty list.
                noFavoritesText.setVisibility(response.body().size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                noFavoritesText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
            // On failure only a log line and a toast appear, and the panel stays as it was.
            Log.e("ActivityBuyer", t.toString());
            Toast.makeText(getActivity(), "Failed to get Favorite Count", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Fills the list panel and slides it in over the map container if it was not already up. The
     * state is read before the label becomes "MAP", which is what tells a first opening from a
     * refresh.
     */
    public void displayResults(ArrayList<MapResponse> listings) {
        boolean isMapShowing = isMapShowing();
        hidePropertyPreview();
        listOrMapText.setText("MAP");
        noFavoritesText.setVisibility(View.GONE);

        Fragment fragment = getChildFragmentManager().findFragmentByTag("Map View");
        ArrayList<com.veltelix.turnkeycore.Model.MapResponse> filteredListings = new ArrayList<>();
        if (fragment != null) {
            ArrayList<LatLng> drawnPoints = ((MapFragmentSlidingMenu) getChildFragmentManager().findFragmentByTag("Map View")).drawnPoints;

            // When a polygon has been drawn, only listings inside it are kept, with its edges
            // treated as non-geodesic; of five listings with two inside, the adapter gets those
            // two.
            if (drawnPoints.size() > 0) {
                for (com.veltelix.turnkeycore.Model.MapResponse listing : listings) {
                    if (PolyUtil.containsLocation(listing.getLat(), listing.getLon(), drawnPoints, false) == true) {
                        filteredListings.add(listing);
                    }
                }
            }
        }

        // An empty filtered list falls back to the full input. A polygon holding none of five
        // listings shows all five, just as when no polygon exists.
        if (filteredListings.size() > 0) {
            listAdapter.setListings(filteredListings);
        } else {
            listAdapter.setListings(listings);
        }

        personalizeButton.setVisibility(View.GONE);

        // SlideInAnimationListener makes heartHomesLayout visible as the slide starts and hides
        // slidingContainer when it ends.
        if (!isMapShowing) {
            View oldView = slidingContainer;
            View newView = heartHomesLayout;

            Animation slideRight = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_in_up);
            slideRight.setAnimationListener(new SlideInAnimationListener(this, newView, oldView));

            newView.startAnimation(slideRight);
        }
    }

    /**
     * Loads the photo grid into its layout and animates it in over the detail card; onBackPressed
     * returns from the grid to the detail card.
     */
    protected final void showGridPhotos(ListingLoader loader) {
        ImageGridFragment photoFragment = ImageGridFragment.newInstance(loader);

        getChildFragmentManager().beginTransaction().replace(
                gridPhotoLayout.getId(), photoFragment, "Universal Grid Photo").commit();

        ViewUtils.showAnimatedView(detailLayout, gridPhotoLayout, getHostActivity());
    }

    /**
     * The pager opens over the grid, and back returns to the grid.
     */
    protected final void showImagePager(Bundle bundle) {
        Fragment fragment = new PhotoPagerFragment();
        fragment.setArguments(bundle);

        getChildFragmentManager().beginTransaction().replace(
                imagePagerLayout.getId(), fragment, "Universal View Pager").commit();

        ViewUtils.showAnimatedView(gridPhotoLayout, imagePagerLayout, getHostActivity());
    }

    /**
     * Both contact forms share contactMessageLayout over the detail card, so opening one replaces
     * the other even though their tags differ.
     */
    protected final void showContactAgent(Bundle bundle) {
        RequestQuoteFragment agentFragment = new RequestQuoteFragment();
        agentFragment.setArguments(bundle);

        getChildFragmentManager().beginTransaction().replace(
                contactMessageLayout.getId(), agentFragment, "Contact Agent").commit();

        ViewUtils.showAnimatedView(detailLayout, contactMessageLayout, getHostActivity());
    }

    protected final void showContactLender(Bundle bundle) {
        ServiceProviderQuoteFragment lenderFragment = new ServiceProviderQuoteFragment();
        lenderFragment.setArguments(bundle);

        getChildFragmentManager().beginTransaction().replace(
                contactMessageLayout.getId(), lenderFragment, "Contact Lender").commit();

        ViewUtils.showAnimatedView(detailLayout, contactMessageLayout, getHostActivity());
    }

    /**
     * On a buyer host, BUYER always opens BuyerGuidedStepsFragment. On any other host, SELLER
     * opens SellerGuidedStepsFragment and any other choice opens SellerChooseListingFragment. The
     * fragment is tagged "ShowGuidedSteps" so onBackPressed can remove it.
     */
    protected final void showGuidedSteps(Bundle bundle, ChooseListing listing) {
        Fragment fragment;
        if (this.getHostActivity() instanceof ActivityBuyer) {
            if (listing == ChooseListing.BUYER) {
                fragment = new BuyerGuidedStepsFragment();
            } else {
                if (((ActivityBuyer) this.getHostActivity()).buyerInfo.getEvents().getEventMakeOffer()) {
                    fragment = new ChooseListingFragment();
                } else {
                    fragment = new BuyerGuidedStepsFragment();
                }
            }
        } else {
            if (listing == ChooseListing.SELLER) {
                fragment = new SellerGuidedStepsFragment();
            } else {
                fragment = new SellerChooseListingFragment();
            }
        }
        fragment.setArguments(bundle);

        getChildFragmentManager().beginTransaction().replace(
                guidedStepsLayout.getId(), fragment, "ShowGuidedSteps").commit();

        ViewUtils.showAnimatedView(mapLayout, guidedStepsLayout, getHostActivity());
    }

    /**
     * The southwest and northeast corners of the map's visible bounds are copied into southWest and
     * northEast before the fetch. fetchMapListings is then called with "##UseMapBounds##". Nothing
     * happens if the map child is absent.
     */
    final void updateMapBounds() {
        MapFragmentSlidingMenu map = (MapFragmentSlidingMenu) getChildFragmentManager().findFragmentByTag("Map View");

        if (map != null) {
            LatLngBounds latLngBound = map.map.getProjection().getVisibleRegion().latLngBounds;
            map.southWest = latLngBound.southwest;
            map.northEast = latLngBound.northeast;
            map.fetchMapListings("##UseMapBounds##");
        }
    }

    /**
     * Fills the preview card asynchronously, leaving it unchanged until the loader's reply
     * arrives. The lambda fills price, beds, baths, area, address and cover photo, seeds
     * loader.favorite from the listing, and wires the favourite, share and photo taps. It then
     * shows the card and hides the personalize button.
     */
    public void showPropertyPreview(ListingLoader loader, Callback<Void> updateCallback) {
          loader.getSharedListing(getHostActivity(), listing -> {
              LinearLayout promoBanner = (LinearLayout) propertyPreviewLayout.findViewById(R.id.layoutPromoBanner);

              if (listing.isPromoted()) {
                  promoBanner.setVisibility(View.VISIBLE);
              } else {
                  promoBanner.setVisibility(View.GONE);
              }

              ((TextView) propertyPreviewLayout.findViewById(R.id.Price)).setText(com.veltelix.turnkeycore.PriceFormatter.formatPrice(listing.getPrice()));
              ((TextView) propertyPreviewLayout.findViewById(R.id.beds)).setText(String.valueOf(listing.getBed()));
              ((TextView) propertyPreviewLayout.findViewById(R.id.bath)).setText(String.valueOf(listing.getBath()));
              ((TextView) propertyPreviewLayout.findViewById(R.id.ft)).setText(String.valueOf(listing.getSqft()));
              ((TextView) getHostActivity().findViewById(R.id.address)).setText(listing.getAddress());
              ImageView previewPhoto = (ImageView) propertyPreviewLayout.findViewById(R.id.previewPhoto);
              Picasso.with(getHostActivity())
                      .load(ViewUtils.toPhotoUrl(listing.getCoverPhoto()))
                      .into(previewPhoto, null);

              ImageView favoriteButton = (ImageView) propertyPreviewLayout.findViewById(R.id.imageViewFavorite);
              // Seeding loader.favorite from the listing's flag keeps toggleFavorite's flip in
              // step with the icon shown here.
              if (listing.isFavorited()) {
                  loader.favorite = true;
                  favoriteButton.setImageResource(R.drawable.favorite_icon_green);
              } else {
                  loader.favorite = false;
                  favoriteButton.setImageResource(R.drawable.favorite_icon_white);
              }

              favoriteButton.setOnClickListener(new FavoriteToggleClickListener(this, loader, favoriteButton, updateCallback));

              ((ImageView) propertyPreviewLayout.findViewById(R.id.imageViewShareButton)).setOnClickListener(new PropertyClickListener(this, loader));
              previewPhoto.setOnClickListener(new SharedListingClickListener(this, listing, loader));

              personalizeButton.setVisibility(View.GONE);
              propertyPreviewLayout.setVisibility(View.VISIBLE);
          });
    }

    /**
     * Flips the loader's flag and icon at once, before the request is sent, then posts
     * favoriteListing for the listing id with the caller's callback. The same request goes out
     * whichever way the flag moved.
     */
    final void toggleFavorite(ListingLoader currentLoader, ImageView favoriteButton, Callback listingCallback) {
        if (currentLoader.favorite) {
            currentLoader.favorite = false;
            favoriteButton.setImageResource(R.drawable.favorite_icon_white);
        } else {
            currentLoader.favorite = true;
            favoriteButton.setImageResource(R.drawable.favorite_icon_green);
        }

        ApiUtils.getAuthed(getHostActivity())
                .favoriteListing(currentLoader.listingId)
                .enqueue(listingCallback);
    }

    /**
     * Routes by host type; a host that is neither buyer nor seller gets nothing.
     */
    final void openListing(ListingLoader loader) {
        if (getHostActivity() instanceof ActivityBuyer) {
           ((ActivityBuyer) getHostActivity()).showListingHubs(loader);
        }

        if (getHostActivity() instanceof ActivitySeller) {
            ((ActivitySeller) getHostActivity()).showHubSelection(loader);
        }
    }

    /**
     * Opens the detail card and hides the preview and the bottom toolbar; onBackPressed shows the
     * toolbar again when the card closes. The promoted flag comes from the shared listing and is
     * false when none is given.
     */
    final void showPropertyCard(SharedListingInterface sharedListing, ListingLoader loader) {
        hidePropertyPreview();
        bottomToolBar.setVisibility(View.GONE);

        ListingDetailFragment propertyCardView = null;

        if (sharedListing != null) {
            propertyCardView = ListingDetailFragment.newInstance(loader, sharedListing.isPromoted());
        } else {
            propertyCardView = ListingDetailFragment.newInstance(loader, false);
        }

        getChildFragmentManager().beginTransaction().replace(
                detailLayout.getId(), propertyCardView, "Selected Property Card View").commit();

        ViewUtils.showView(detailLayout, getHostActivity());
    }

    public void hidePropertyPreview() {
        propertyPreviewLayout.setVisibility(View.GONE);
    }

    /**
     * Takes the agenda fragment from the host's reference and reloads it only when it exists and
     * its agendaApi is set; the host is cast to ActivityBuyer.
     */
    public void showMapTutorial() {
        AgendaCalendarFragment map = ((ActivityBuyer) getHostActivity()).activityRef.get();

        if (map != null && map.agendaApi != null) {
            map.loadAgenda();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((TurnKeyScreen) getHostActivity()).showError();
    }

    /**
     * Closes the first open layer found in a fixed order, returning true when one was closed and
     * false to let the host handle back. Each branch reverses the matching show method by
     * animating back to the layout beneath.
     */
    @Override
    public boolean onBackPressed() {
        if (guidedStepsLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideAnimatedView(guidedStepsLayout, mapLayout, getHostActivity());

            Fragment fragment = getChildFragmentManager().findFragmentByTag("ShowGuidedSteps");
            if (fragment != null) {
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }

            // Re-runs onPrepareOptionsMenu, which reinflates the filter menu while the bottom
            // toolbar is visible.
            getActivity().invalidateOptionsMenu();
            return true;
        } else if (contactMessageLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideAnimatedView(contactMessageLayout, detailLayout, getHostActivity());
            return true;
        } else if (heartHomesLayout.getVisibility() == View.VISIBLE) {
            // Unlike hideFavorites, this path leaves the adapter's rows in place.
            ViewUtils.hideAnimatedView(heartHomesLayout, slidingContainer, getHostActivity());
            listOrMapText.setText("LIST");
            return true;
        } else if (imagePagerLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideAnimatedView(imagePagerLayout, gridPhotoLayout, getHostActivity());
            return true;
        } else if (gridPhotoLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideAnimatedView(gridPhotoLayout, detailLayout, getHostActivity());
            return true;
        } else if (detailLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideView(detailLayout, getHostActivity());
            bottomToolBar.setVisibility(View.VISIBLE);
            getActivity().invalidateOptionsMenu();
            return true;
        } else if (slidingContainer.findViewById(R.id.layoutClusterMarker).getVisibility() == View.VISIBLE) {
            ViewUtils.dismissView(slidingContainer.findViewById(R.id.layoutClusterMarker), getHostActivity());
            slidingContainer.findViewById(R.id.horizontalScrollViewMarkers).setVisibility(View.VISIBLE);
            return true;
        } else if (propertyPreviewLayout.getVisibility() == View.VISIBLE) {
            hidePropertyPreview();
            return true;
        }

        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps the host's items and any earlier inflation from piling up with this
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_map_filters, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The menu is re-inflated only while the bottom toolbar is visible; while the detail card
        // has hidden the toolbar, the menu is left unchanged.
        if (bottomToolBar.getVisibility() == View.VISIBLE) {
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.menu_map_filters, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fm;

        // Request codes tie the dialogs to onActivityResult: 20 is the label dialog for saving,
        // and 16 is the picker for loading or deleting. Every branch returns false.
        switch (item.getItemId()) {
            case R.id.saveFilter:
                fm = getFragmentManager();
                LabelCreatorDialog saveDialog = new LabelCreatorDialog();
                saveDialog.setTargetFragment(this, 20);
                saveDialog.show(fm, "general");
                break;
            case R.id.loadFilter:
                if (this.getHostActivity() instanceof ActivityBuyer) {
                    savedFilters = ((ActivityBuyer) this.getHostActivity()).mapFilters;
                }
                if (this.getHostActivity() instanceof ActivitySeller) {
                    savedFilters = ((ActivitySeller) this.getHostActivity()).mapFilters;
                }
                // The picker only opens when at least one saved filter exists; with none, the item
                // does nothing.
                if (savedFilters.size() > 0) {
                    InvestmentFactorDialog dialog = InvestmentFactorDialog.newInstance("Select Filter to Load", savedFilters);
                    dialog.setTargetFragment(this, 16);
                    dialog.show(getFragmentManager(), "general");
                }
                break;
            case R.id.filterSearch:
                ((TurnKeyScreen) getHostActivity()).showLoading();
                break;
            case R.id.selectAmenities:
                // Amenities selection replaces the host's frame_container_1 under the same
                // "FragmentPhase1" tag that showPhaseFragment uses.
                AmenitiesSwipeFragment fragment = new AmenitiesSwipeFragment();
                getHostActivity().getFragmentManager().beginTransaction().replace(
                        getHostActivity().findViewById(R.id.frame_container_1).getId(), fragment, "FragmentPhase1").commit();

                break;
            case R.id.mapTutorial:
                MapFragmentSlidingMenu map = (MapFragmentSlidingMenu) getChildFragmentManager().findFragmentByTag("Map View");

                // clearTutorials runs before showTutorials on the map child; nothing happens if
                // the map is absent.
                if (map != null) {
                    map.clearTutorials();
                    map.showTutorials();
                }
                break;
        }
        return false;
    }

    /**
     * Saves the current filter state under the given label, which is stored in the data's suburb
     * field.
     */
    private void applyFilterLabel(String filterName) {
        MapFilterData data = filterFragment.buildFilterData();
        data.suburb = filterName;
        ViewUtils.saveMapFilter(getHostActivity(), data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, including a cancelled dialog, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 16) {
            //for when choosing for deleting
            ArrayList<String> selectedIDs = data.getStringArrayListExtra("com.Valkria.itemsToDelete");
            // Each selected id is matched against each saved filter's filterId text, and all
            // matches are removed together after the scan, so the list is never changed while it
            // is being iterated.
            ArrayList<MapFilterData> filterToRemove = new ArrayList<>();
            for (String selectedId : selectedIDs) {
                for (MapFilterData filterData : savedFilters) {
                    if (filterData.filterId.toString().equals(selectedId)) {
                        filterToRemove.add(filterData);
                    }
                }
            }
            if (filterToRemove.size() > 0) {
                savedFilters.removeAll(filterToRemove);
                if (this.getHostActivity() instanceof ActivityBuyer) {
                    ((ActivityBuyer) this.getHostActivity()).mapFilters = savedFilters;
                } else {
                    ((ActivitySeller) this.getHostActivity()).mapFilters = savedFilters;
                }
                // The shortened list is written to "MapFilterData.json" and the host then reloads
                // its filters. A write failure is logged, reported to Crashlytics and shown as a
                // toast, and the reload still runs.
                android.support.v4.app.FragmentActivity host = getHostActivity();
                try {
                    new SerializableFileStore(host, "MapFilterData.json").write(savedFilters);
                    Toast.makeText(host, "Saved Successfully!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("Error saving Survey: ", e.getMessage());
                    Toast.makeText(host, "Error saving Filter", Toast.LENGTH_SHORT).show();
                    Crashlytics.logException(e);
                }
                if (this.getHostActivity() instanceof ActivityBuyer) {
                    ((ActivityBuyer) this.getHostActivity()).loadMapFilters();
                } else {
                    ((ActivitySeller) this.getHostActivity()).loadMapFilters();
                }
            }

            //for when loading the filter
            ArrayList<String> investIds = data.getStringArrayListExtra("com.Veltelix.investmentID");
            // Only the first id that matches a saved filter is applied; the method returns right
            // after it, so any later ids are ignored.
            for (String investId : investIds) {
                for (MapFilterData filterData : savedFilters) {
                    if (filterData.filterId.toString().equals(investId)) {
                        // Groups thousands, so 1500 gives "1,500" and a price of 350000 gives
                        // "$350,000".
                        DecimalFormat df = new DecimalFormat("###,###");

                        //set all of the seek bars
                        if (filterData.minArea == 0) {
                            filterFragment.bedroomsSeekbar.setProgress(filterFragment.bathroomsSeekbar.getMax());
                        } else {
                            filterFragment.bedroomsSeekbar.setProgress((int) filterData.minArea - 1);
                        }
                        // A stored 0 means the seek bar's top position; any other value n sets
                        // progress n - 1, so a stored 3 gives progress 2.
                        if (filterData.maxArea == 0) {
                            filterFragment.bathroomsSeekbar.setProgress(filterFragment.bathroomsSeekbar.getMax());
                        } else {
                            filterFragment.bathroomsSeekbar.setProgress((int) filterData.maxArea - 1);
                        }
                        // The parsed address text follows the same rule, so "0" gives the top
                        // position and "2" gives progress 1.
                        if (Integer.parseInt(filterData.address) == 0) {
                            filterFragment.parkingSeekbar.setProgress(filterFragment.parkingSeekbar.getMax());
                        } else {
                            filterFragment.parkingSeekbar.setProgress(Integer.parseInt(filterData.address) - 1);
                        }
                        // Here 120 maps to the top position, and any other value is used as the
                        // progress directly.
                        if (filterData.searchRadius == 120) {
                            filterFragment.daysOnTurnkeySeekbar.setProgress(filterFragment.daysOnTurnkeySeekbar.getMax());
                        } else {
                            filterFragment.daysOnTurnkeySeekbar.setProgress(filterData.searchRadius);
                        }

                        //set the sq ft seek bar
                        filterFragment.sqftSeekbar.setMinStartValue(filterData.minBedrooms);
                        filterFragment.sqftLowLabel.setText(df.format(filterData.minBedrooms));
                        filterFragment.sqftSeekbar.setMaxStartValue(filterData.maxDistance);
                        filterFragment.sqftSeekbar.apply();
                        filterFragment.sqftHighLabel.setText(df.format(filterData.maxDistance));

                        //set the price seek bar
                        filterFragment.priceSeekbar.setMaxStartValue((int) filterData.maxPrice);
                        filterFragment.priceSeekbar.apply();
                        filterFragment.priceHighLabel.setText("$" + df.format(filterData.maxPrice));
                        filterFragment.maxPrice = filterData.maxPrice; // the bound the search reads, as the label shows it

                        //set the zip code
                        filterFragment.zipCodeInput.setText(filterData.city);

                        //set the listing types
                        if (filterData.listingTypes.contains(ListingType.PURCHASE)) {
                            // Checkbox positions in filterCheckBoxes are fixed. Position 9 is
                            // purchase and 14 is rent or lease, and the property types below use
                            // 15, 4, 5, 6, 7 and 8. RENT and LEASE share one box.
                            filterFragment.filterCheckBoxes.get(9).setChecked(true);
                        } else {
                            filterFragment.filterCheckBoxes.get(9).setChecked(false);
                        }
                        if (filterData.listingTypes.contains(ListingType.RENT) || filterData.listingTypes.contains(ListingType.LEASE)) {
                            filterFragment.filterCheckBoxes.get(14).setChecked(true);
                        } else {
                            filterFragment.filterCheckBoxes.get(14).setChecked(false);
                        }

                        //set the property types
                        if (filterData.propertyTypes.contains(PropertyType.APARTMENT)) {
                            filterFragment.filterCheckBoxes.get(15).setChecked(true);
                        } else {
                            filterFragment.filterCheckBoxes.get(15).setChecked(false);
                        }
                        if (filterData.propertyTypes.contains(PropertyType.SINGLEFAMILY)) {
                            filterFragment.filterCheckBoxes.get(4).setChecked(true);
                        } else {
                            filterFragment.filterCheckBoxes.get(4).setChecked(false);
                        }
                        if (filterData.propertyTypes.contains(PropertyType.COMMERCIAL)) {
                            filterFragment.filterCheckBoxes.get(5).setChecked(true);
                        } else {
                            filterFragment.filterCheckBoxes.get(5).setChecked(false);
                        }
                        if (filterData.propertyTypes.contains(PropertyType.TOWNHOUSE)) {
                            filterFragment.filterCheckBoxes.get(6).setChecked(true);
                        } else {
                            filterFragment.filterCheckBoxes.get(6).setChecked(false);
                        }
                        if (filterData.propertyTypes.contains(PropertyType.MULTIFAMILY)) {
                            filterFragment.filterCheckBoxes.get(7).setChecked(true);
                        } else {
                            filterFragment.filterCheckBoxes.get(7).setChecked(false);
                        }
                        if (filterData.propertyTypes.contains(PropertyType.LOTSLAND)) {
                            filterFragment.filterCheckBoxes.get(8).setChecked(true);
                        } else {
                            filterFragment.filterCheckBoxes.get(8).setChecked(false);
                        }
                        // buildFilterData reads checkFlags, so the loaded boxes' states go there too
                        for (int i = 0; i < filterFragment.filterCheckBoxes.size(); i++) {
                            filterFragment.checkFlags[i] = filterFragment.filterCheckBoxes.get(i).isChecked();
                        }

                        //set the include all property
                        if (filterData.includeAll) {
                            // includeAll chooses between the two buttons, current-map when true
                            // and suggested when false, and sets showAllListings to match.
                            filterFragment.showAllListings = true;
                            filterFragment.currentMapButton.setChecked(true);
                            filterFragment.turnKeySuggestedButton.setChecked(false);
                        } else {
                            filterFragment.showAllListings = false;
                            filterFragment.currentMapButton.setChecked(false);
                            filterFragment.turnKeySuggestedButton.setChecked(true);
                        }

                        //reset the map bounds
                        Fragment activeFragment = filterFragment.getFragmentManager().findFragmentById(R.id.frame_container_1);
                        // Refreshes the map listings through whichever FragmentBuyerSearch
                        // currently fills frame_container_1, found through the filter fragment's
                        // manager.
                        if (activeFragment instanceof FragmentBuyerSearch) {
                            FragmentBuyerSearch fragment = (FragmentBuyerSearch) filterFragment.getFragmentManager().findFragmentById(R.id.frame_container_1);
                            if (fragment != null) {
                                fragment.updateMapBounds();
                            }
                        }
                        return;
                    }
                }
            }
        } else if (requestCode == 20) {
            // The label dialog's text becomes the saved filter's name.
            String filterName = data.getStringExtra("com.Veltelix.Label");
            applyFilterLabel(filterName);
        }
    }

    /**
     * Fades a row image in over 500 ms the first time its URI finishes loading. The static list is
     * shared by every adapter and URIs are never removed from it, so later loads of the same URI
     * appear without a fade.
     */
    private final static class ImageFadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }

    /**
     * Shows favourite or result listings as data-bound rows, built by getView from the list handed
     * to setListings.
     */
    final class ListingAdapter extends BaseAdapter {
        private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
        private LayoutInflater inflater;
        private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new ImageFadeInListener();
        Context context;
        private ArrayList<MapResponse> listings = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return this.getListing(position);
        }

        /**
         * Display options set placeholder drawables for loading, empty URI and failure, cache in
         * memory and on disk, and apply EXIF orientation.
         */
        ListingAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            b.showImageOnLoading(R.drawable.loading_image_large);
            b.showImageForEmptyUri(R.drawable.ic_empty);
            b.showImageOnFail(R.drawable.ic_error);
            b.cacheInMemory(true);
            b.cacheOnDisk(true);
            b.considerExifParams(true);
            b.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
            this.displayOptions = b.build();
        }

        /**
         * Keeps the caller's list object, not a copy, and tells the list view to redraw.
         */
        public void setListings(ArrayList<MapResponse> listings) {
            this.listings = listings;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listings.size();
        }

        public MapResponse getListing(int position) {
            return listings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are listing ids, not positions.
            return getListing(position).getListingId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the binding attached to a recycled row; when none is found, a new row is
            // inflated.
            ItemFavoriteListingBinding binding = (ItemFavoriteListingBinding) ItemFavoriteListingBinding.getBinding(convertView);
            if (binding == null) {
                binding = ItemFavoriteListingBinding.inflate(inflater, parent);
            }

            MapResponse listing = listings.get(position);

            if (listing.getCoverPhoto() != null) {
                ImageLoader.getInstance().displayImage(listing.getCoverPhotoUrl(), binding.imageViewCoverPhoto, displayOptions, imageListener);
            } else {
                // With no cover photo, any load still pending on the recycled image view is
                // cancelled, so an earlier row's picture does not land here later.
                ImageLoader.getInstance().cancelDisplayTask(binding.imageViewCoverPhoto);
                binding.imageViewCoverPhoto.setImageResource(R.drawable.ic_empty);
            }

            // Click listeners are rebuilt on every bind, so a recycled row acts on the listing it
            // now shows.
            binding.listingLayout.setOnClickListener(new ListingSelectClickListener(this, listing));
            binding.favoriteButton.setOnClickListener(new SearchListingFavoriteClickListener(this, listing));
            TextView promo = binding.textViewPromoted;
            if (listing != null) {
                if (listing.isPromoted()) {
                    promo.setVisibility(View.VISIBLE);
                } else {
                    promo.setVisibility(View.GONE);
                }
            }
            // executePendingBindings applies the bound values now rather than on the next frame,
            // so the returned view is already filled.
            binding.setListing(listing);
            binding.executePendingBindings();

            return binding.getRoot();
        }
    }
}
