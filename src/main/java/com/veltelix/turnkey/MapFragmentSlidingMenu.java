/*
 * A map screen that searches addresses, shows listings for the visible area as markers, filters
 * them by a finger-drawn area, and jumps to the buyer's saved places. Data flows from a geocode
 * result or place button through moveTo, which moves the camera and rereads the visible bounds,
 * into fetchMapListings, whose Retrofit callback replaces listings and redraws markers through
 * showListingMarkers. The fields southWest, northEast, visibleBounds, listings, drawnPoints and
 * markerListings are shared by these steps. The MapView must get the fragment's create, resume,
 * pause and destroy calls, and most map work waits until onMapReady has set map.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.TurnKeyLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home map inside FragmentBuyerSearch (child tag "Map View"): searches an address, shows the
 * listings of the visible area (filtered by the search filter drawer) as markers, lets the user
 * draw an area, and jumps to the buyer's work places and points of interest.
 */
public final class MapFragmentSlidingMenu extends BaseFragment implements OnMapReadyCallback {

    /** Map marker payload: the listing behind a marker. */
    public static final class MapProfitIcon implements Serializable {
        /**
         * The listing shown by a marker; the marker is rebuilt from this object's coordinates,
         * address and price.
         */
        MapResponse listing;

        MapProfitIcon(MapResponse listing) {
            this.listing = listing;
        }
    }

    /**
     * Zoom level used by every moveTo, so searches, place buttons and the current location all
     * open at the same scale.
     */
    private static final float SEARCH_ZOOM = 12f;

    GoogleMap map;
    private MapView mapView;
    AutoCompleteTextView searchAutoComplete;
    Button searchButton;
    View work2Button;
    View poi4Button;
    View poi5Button;
    private Button work1Button;
    private Button poi3Button;
    private ImageView drawAreaButton;
    private View drawOverlay;
    private TextView listingsCountText;
    ProgressDialog progressDialog;

    boolean drawingActive = false;
    ArrayList<LatLng> drawnPoints = new ArrayList<>();
    ArrayList<MapResponse> listings = new ArrayList<>();
    LatLng southWest;
    LatLng northEast;
    Bounds visibleBounds;
    /**
     * Links each marker on the map to its listing so a marker tap can find what to preview; it is
     * emptied and rebuilt on every redraw.
     */
    private final HashMap<Marker, MapResponse> markerListings = new HashMap<>();
    private AccountSurvey survey;

    /** Geocoder answer of a typed search: centres the map there and loads its listings. */
    final AddressLookup.GeocodeCallback searchResultListener = new AddressLookup.GeocodeCallback() {
        @Override
        public void onResult(CoreResult result) {
            // Geocoding answers asynchronously and may arrive after the fragment is detached, when
            // getActivity would no longer give a usable context for the dialog.
            if (!isAdded()) return;
            if (result == null) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.map_search_not_found_title)
                        .setMessage(R.string.map_search_not_found)
                        .setPositiveButton(R.string.map_search_reset, new LocationResetDialogListener(MapFragmentSlidingMenu.this))
                        .setNeutralButton(android.R.string.ok, NeutralDialogListener.instance)
                        .show();
                return;
            }
            // moveTo runs first so that fetchMapListings, given a real address rather than the
            // bounds sentinel, reads the bounds around the new centre.
            moveTo(new LatLng(result.latitude, result.longitude));
            fetchMapListings(result.address);
        }
    };

    private final Callback<ArrayList<MapResponse>> listingsCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
            if (!isAdded()) return;
            // A failed status or empty body becomes an empty list, so the old markers are removed
            // and the count shows 0; a network failure in onFailure instead leaves the previous
            // listings and markers in place.
            listings = response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<MapResponse>();
            showListingMarkers();
        }

        @Override
        public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
            Log.e("MapFragmentSlidingMenu", t.toString());
            if (isAdded()) Toast.makeText(getActivity(), R.string.map_search_failed, Toast.LENGTH_LONG).show();
        }
    };

    /** A favourite toggled in the listing preview: the buyer's drawer badge counts it again. */
    private final Callback<Void> favoriteCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Retrofit calls onResponse for any HTTP status, so the favourites count is reloaded
            // even when the server rejected the change.
            if (getHostActivity() instanceof ActivityBuyer) ((ActivityBuyer) getHostActivity()).loadFavoritesCount();
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("MapFragmentSlidingMenu", t.toString());
        }
    };

    public static MapFragmentSlidingMenu newInstance() {
        return new MapFragmentSlidingMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_sliding_menu, container, false);

        mapView = rootView.findViewById(R.id.mapViewSliding);
        // MapView needs the saved state passed to its own onCreate before getMapAsync, which later
        // delivers the map to onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        searchAutoComplete = rootView.findViewById(R.id.autoCompleteMapSearch);
        searchButton = rootView.findViewById(R.id.buttonMapSearch);
        work1Button = rootView.findViewById(R.id.buttonMapWork1);
        work2Button = rootView.findViewById(R.id.buttonMapWork2);
        poi3Button = rootView.findViewById(R.id.buttonMapPoi3);
        poi4Button = rootView.findViewById(R.id.buttonMapPoi4);
        poi5Button = rootView.findViewById(R.id.buttonMapPoi5);
        drawAreaButton = rootView.findViewById(R.id.imageMapDrawArea);
        drawOverlay = rootView.findViewById(R.id.viewMapDrawOverlay);
        listingsCountText = rootView.findViewById(R.id.textMapListingsCount);

        searchAutoComplete.setOnEditorActionListener(new MapSearchEditorActionListener(this));
        searchButton.setOnClickListener(new MapMenuSearchClickListener(this));
        rootView.findViewById(R.id.buttonMapAddWorkSite).setOnClickListener(new ShowProgressDialogListener(this));
        rootView.findViewById(R.id.buttonMapMorePlaces).setOnClickListener(new ToggleSearchPanelListener(this));
        rootView.findViewById(R.id.buttonMapClearPlaces).setOnClickListener(new ClearSavedPlacesClickListener(this));
        rootView.findViewById(R.id.buttonMapSatellite).setOnClickListener(new SatelliteToggleClickListener(this));
        rootView.findViewById(R.id.buttonMapMyLocation).setOnClickListener(new MoveToMyLocationClickListener(this));
        rootView.findViewById(R.id.buttonMapShowList).setOnClickListener(
                new SearchMenuClickListener((FragmentBuyerSearch) getParentFragment(), this));
        listingsCountText.setOnClickListener(new ShowListingsListClickListener(this));
        work1Button.setOnClickListener(new SelectWork1ClickListener(this));
        work2Button.setOnClickListener(new SelectWork2ClickListener(this));
        poi3Button.setOnClickListener(new SelectPoi3ClickListener(this));
        poi4Button.setOnClickListener(new SelectPoi4ClickListener(this));
        poi5Button.setOnClickListener(new SelectPoi5ClickListener(this));
        drawAreaButton.setOnClickListener(new DrawAreaClickListener(this, drawAreaButton));
        drawOverlay.setOnTouchListener(new MapTouchListener(this));

        // The survey comes only from a buyer host with loaded buyer info; otherwise it stays null
        // and labelPlaces hides every place button.
        if (getHostActivity() instanceof ActivityBuyer && ((ActivityBuyer) getHostActivity()).buyerInfo != null) {
            survey = ((ActivityBuyer) getHostActivity()).buyerInfo.getSurvey();
        }
        labelPlaces();
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The my-location layer is turned on only after the permission check, since enabling it
        // without location permission is rejected by the map library.
        if (ViewUtils.checkLocationPermission(getActivity(), getActivity())) map.setMyLocationEnabled(true);
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                MapResponse listing = markerListings.get(marker);
                // Returning false for markers with no listing, such as the one searchAddress adds,
                // lets the map run its default marker handling; returning true consumes the tap
                // after opening the preview.
                if (listing == null) return false;
                ((FragmentBuyerSearch) getParentFragment()).showPropertyPreview(new ListingLoader(listing), favoriteCallback);
                return true;
            }
        });
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Bounds are reread whenever the camera stops, so a later
                // fetchMapListings("##UseMapBounds##") uses what the user last panned to.
                readVisibleBounds();
            }
        });
        // Called here rather than in onCreateView because it needs map; without a known location
        // it falls back to a search for the default location text.
        moveToCurrentLocation();
    }

    @Override
    public void onResume() {
        // MapView follows the fragment lifecycle: it resumes after the fragment and pauses before
        // it.
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    /** Work and point-of-interest buttons show the survey's places; places not set stay hidden. */
    private void labelPlaces() {
        // The fields for work2, poi4 and poi5 are typed View and need a Button cast; note that
        // poi3, poi4 and poi5 buttons show the survey's poi1, poi2 and poi3.
        labelPlace(work1Button, survey == null ? null : survey.getWork1());
        labelPlace((Button) work2Button, survey == null ? null : survey.getWork2());
        labelPlace(poi3Button, survey == null ? null : survey.getPoi1());
        labelPlace((Button) poi4Button, survey == null ? null : survey.getPoi2());
        labelPlace((Button) poi5Button, survey == null ? null : survey.getPoi3());
    }

    private static void labelPlace(Button button, TurnKeyLocation place) {
        // A place with an empty address counts as unset and its button is hidden, the same as a
        // null place.
        if (place == null || place.getAddress().isEmpty()) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(place.getAddress());
            button.setVisibility(View.VISIBLE);
        }
    }

    private void readVisibleBounds() {
        if (map == null) return;
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        southWest = bounds.southwest;
        northEast = bounds.northeast;
        // Bounds is built as north latitude, south latitude, east longitude, west longitude, taken
        // from the two corners of the visible region.
        visibleBounds = new Bounds(northEast.latitude, southWest.latitude, northEast.longitude, southWest.longitude);
    }

    private void moveTo(LatLng target) {
        if (map == null) return;
        // moveCamera applies immediately, unlike an animated move, so the bounds read on the next
        // line already describe the new view.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, SEARCH_ZOOM));
        readVisibleBounds();
    }

    private void moveToPlace(TurnKeyLocation place) {
        if (place == null) return;
        moveTo(new LatLng(place.getLatitude(), place.getLongitude()));
        fetchMapListings(place.getAddress());
    }

    /** Search button: geocodes the typed text, as the keyboard's done action does. */
    final void performSearch() {
        // The answer goes to searchResultListener, which centres the map and loads listings, or
        // offers a reset dialog when nothing was found.
        AddressLookup.lookupAddress(searchAutoComplete.getText().toString(), searchResultListener);
    }

    /** Work-site search: geocodes the typed text and marks it on the map. */
    final void searchAddress() {
        final String address = searchAutoComplete.getText().toString();
        AddressLookup.lookupAddress(address, new AddressLookup.GeocodeCallback() {
            @Override
            public void onResult(CoreResult result) {
                // The progress dialog is dismissed before the isAdded check so it never stays on
                // screen when the fragment has gone.
                if (progressDialog != null) progressDialog.dismiss();
                if (!isAdded()) return;
                if (result == null) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.map_search_not_found_title)
                            .setMessage(R.string.map_search_not_found)
                            .setPositiveButton(R.string.map_search_retry, new DismissAndRefreshListener(MapFragmentSlidingMenu.this))
                            .setNegativeButton(android.R.string.cancel, ResetDialogListener.instance)
                            .show();
                    return;
                }
                LatLng place = new LatLng(result.latitude, result.longitude);
                // This marker is not entered in markerListings, so it is removed by neither redraw
                // nor tap handling and stays on the map.
                map.addMarker(new MarkerOptions().position(place).title(result.address));
                moveTo(place);
                fetchMapListings(result.address);
            }
        });
    }

    /**
     * Loads the listings of the visible map area, narrowed by the search filter drawer when it is
     * open. "##UseMapBounds##" means the caller already set southWest/northEast.
     */
    final void fetchMapListings(String search) {
        // Any other string, including real addresses and "##CurrentLocation##", makes it read the
        // bounds from the map; the text itself is not sent in the request.
        if (!"##UseMapBounds##".equals(search)) readVisibleBounds();
        // Before the map is ready or has reported bounds there is nothing to query, so no request
        // is made.
        if (southWest == null || northEast == null) return;
        visibleBounds = new Bounds(northEast.latitude, southWest.latitude, northEast.longitude, southWest.longitude);
        MapRequest.MapRequestBuilder builder = new MapRequest.MapRequestBuilder().bounds(visibleBounds);
        Fragment filter = getHostActivity() == null ? null : getHostActivity().getFragmentManager().findFragmentByTag("searchfilter");
        // The filter applies only while the drawer fragment exists with a view; otherwise only the
        // bounds are sent.
        if (filter instanceof MapSearchFilterFragment && filter.getView() != null) {
            MapFilterData data = ((MapSearchFilterFragment) filter).buildFilterData();
            // listedAfter lies searchRadius days before now: a value of 7 gives 7 × 86,400,000 =
            // 604,800,000 ms earlier, and the 24L operands keep the product in long arithmetic.
            builder.priceRange(data.minPrice, data.maxPrice)
                    .listingTypes(data.listingTypes)
                    .propertyTypes(data.propertyTypes)
                    .listedAfter(new Date(Calendar.getInstance().getTimeInMillis() - data.searchRadius * 24L * 60L * 60L * 1000L));
        }
        ApiUtils.getAuthed(getActivity()).mapsQuery(builder.build()).enqueue(listingsCallback);
    }

    /** One marker a listing; inside a drawn area only the listings within it. */
    private void showListingMarkers() {
        if (map == null) return;
        // Old markers must be removed from the map before the map of markers is cleared, or they
        // would stay visible with no listing behind them.
        for (Marker marker : markerListings.keySet()) marker.remove();
        markerListings.clear();
        int shown = 0;
        for (MapResponse listing : listings) {
            // A drawn area needs at least three points to form a polygon; with two or fewer every
            // listing is shown. The test uses straight-line rather than geodesic edges.
            if (drawnPoints.size() > 2 && !com.google.maps.android.PolyUtil.containsLocation(listing.getLat(), listing.getLon(), drawnPoints, false)) continue;
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(listing.getLat(), listing.getLon()))
                    .title(listing.getAddress())
                    .snippet(String.valueOf(listing.getPrice())));
            markerListings.put(marker, listing);
            shown++;
        }
        // The count reflects markers drawn after area filtering, not the size of the full listings
        // result.
        listingsCountText.setText(getString(R.string.map_listings_count, shown));
    }

    final void showListingsList() {
        FragmentBuyerSearch parent = (FragmentBuyerSearch) getParentFragment();
        // Relies on the parent being FragmentBuyerSearch, which receives this fragment to show the
        // list view.
        parent.onMapTracked(this);
    }

    final void moveToCurrentLocation() {
        if (map == null) return;
        // getMyLocation is null until the location layer has a fix or when permission was refused,
        // which sends the code to the default-location search.
        android.location.Location location = map.getMyLocation();
        if (location != null) {
            moveTo(new LatLng(location.getLatitude(), location.getLongitude()));
            fetchMapListings("##CurrentLocation##");
        } else {
            searchAutoComplete.setText(getString(R.string.map_default_location));
            performSearch();
        }
    }

    final void toggleSatelliteView() {
        if (map == null) return;
        // 1 = normal, 2 = satellite (GoogleMap.MAP_TYPE_NORMAL / MAP_TYPE_SATELLITE)
        satellite = !satellite;
        map.setMapType(satellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
    }

    private boolean satellite = false;

    /** Starts drawing an area (touches go to the overlay), or clears the drawn area. */
    final void toggleDrawArea(ImageView button) {
        // Both branches clear the points: turning on starts a fresh area, and turning off drops
        // the area and redraws every listing.
        drawingActive = !drawingActive;
        if (drawingActive) {
            drawnPoints.clear();
            drawOverlay.setVisibility(View.VISIBLE);
            // A green tint marks the button while drawing is on; clearColorFilter restores its
            // normal look.
            button.setColorFilter(Color.rgb(46, 125, 50));
        } else {
            drawnPoints.clear();
            drawOverlay.setVisibility(View.GONE);
            button.clearColorFilter();
            showListingMarkers();
        }
    }

    /**
     * Collects the finger's path as map points, from the visible region; the area closes when the
     * finger lifts and the listings outside it are hidden.
     */
    final boolean handleDrawTouch(MotionEvent event) {
        if (!drawingActive || map == null) return false;
        // A new finger-down starts a new area, so a second stroke replaces rather than extends the
        // first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) drawnPoints.clear();
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        // Touch position becomes a 0–1 fraction of the overlay; Math.max(1, …) keeps the divisor
        // nonzero before layout gives the overlay a size.
        double x = event.getX() / Math.max(1, drawOverlay.getWidth());
        double y = event.getY() / Math.max(1, drawOverlay.getHeight());
        // Linear interpolation across the visible corners: with longitudes −80 to −78 and x =
        // 0.25, longitude is −80 + 0.25 × 2 = −79.5; latitude is measured down from the north edge
        // because screen y grows downward.
        drawnPoints.add(new LatLng(
                bounds.northeast.latitude - y * (bounds.northeast.latitude - bounds.southwest.latitude),
                bounds.southwest.longitude + x * (bounds.northeast.longitude - bounds.southwest.longitude)));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Hiding the overlay on finger-up returns touches to the map, while drawingActive
            // stays true until the button is pressed again.
            drawOverlay.setVisibility(View.GONE);
            showListingMarkers();
        }
        // Consuming every event stops the map underneath from panning while the area is drawn.
        return true;
    }

    final void selectWork1() {
        moveToPlace(survey == null ? null : survey.getWork1());
    }

    final void selectWork2() {
        moveToPlace(survey == null ? null : survey.getWork2());
    }

    final void selectPoi3() {
        moveToPlace(survey == null ? null : survey.getPoi1());
    }

    final void selectPoi4() {
        moveToPlace(survey == null ? null : survey.getPoi2());
    }

    final void selectPoi5() {
        moveToPlace(survey == null ? null : survey.getPoi3());
    }

    final void showClearSavedDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.map_clear_places_title)
                .setMessage(R.string.map_clear_places)
                .setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this))
                .setNegativeButton(android.R.string.cancel, CancelDialogListener.instance)
                .show();
    }

    /** Hides the place buttons of this map; the places themselves stay in the survey. */
    final void resetLocations(DialogInterface dialog) {
        // Only the buttons are hidden; labelPlaces shows them again from the survey when the view
        // is next created.
        work1Button.setVisibility(View.GONE);
        work2Button.setVisibility(View.GONE);
        poi3Button.setVisibility(View.GONE);
        poi4Button.setVisibility(View.GONE);
        poi5Button.setVisibility(View.GONE);
        dialog.dismiss();
    }

    /**
     * cancel, unlike dismiss, also fires the dialog's cancel listener.
     */
    static void cancelDialog(DialogInterface dialog) {
        dialog.cancel();
    }

    static void dismissAlert(DialogInterface dialog) {
        dialog.dismiss();
    }

    static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    final void showTutorials() {
        FancyShowCaseQueue queue = new FancyShowCaseQueue();
        // Each view is shown at most once per showOnce key, and the queue displays the search hint
        // before the draw hint.
        queue.add(new FancyShowCaseView.Builder(getActivity()).focusOn(searchAutoComplete)
                .showOnce("tutorialMapSearch").title(getString(R.string.map_tutorial_search))
                .backgroundColor(Color.argb(150, 128, 128, 128)).build());
        queue.add(new FancyShowCaseView.Builder(getActivity()).focusOn(drawAreaButton)
                .showOnce("tutorialMapDraw").title(getString(R.string.map_tutorial_draw))
                .backgroundColor(Color.argb(150, 128, 128, 128)).build());
        queue.show();
    }

    final void clearTutorials() {
        // Resetting the same two keys used in showTutorials lets both hints appear again on the
        // next call.
        FancyShowCaseView.resetShowOnce(getActivity(), "tutorialMapSearch");
        FancyShowCaseView.resetShowOnce(getActivity(), "tutorialMapDraw");
    }
}
