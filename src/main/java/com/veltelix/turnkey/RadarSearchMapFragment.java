/*
 * Shows investment-scored property listings on a Google map inside a parent search fragment.
 * onCreateView copies the SearchParams argument into fields, wires the buttons, records the device
 * location in the static currentLatLng, starts the map and geocodes the search address.
 * SearchResultCallback then centres the camera and calls searchProperties, whose Retrofit query
 * lands in searchResponseCallback. That callback runs one CalculateRadarNPV per simulation for
 * each listing, weights the results by probability into a MapPropertySummary, and feeds
 * MapProfitIcon items to the ClusterManager, which ClusterIconRenderer draws as profit badges or
 * averaged cluster views. googleMap and clusterManager exist only after onMapReady, and both
 * callbacks use them.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreateView delivers the map to
 * onMapReady.
 */
public final class RadarSearchMapFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Load current XML resource
        View rootView = inflater.inflate(R.layout.fragment_radar_search_map, group, false);
        super.onCreate(bundle);
        // Makes the host call onCreateOptionsMenu and onOptionsItemSelected below; super.onCreate
        // above is invoked here, after inflation, with the view's bundle.
        setHasOptionsMenu(true);
        // userEmail comes from the account of whichever host activity type matches; with neither,
        // it keeps its empty default and is passed that way to every CalculateRadarNPV.
        if (super.getActivity() instanceof ActivityBuyer) {
            this.userEmail = (((ActivityBuyer) this.getHostContext()).account.getEmail());
        }
        if (super.getActivity() instanceof ActivitySeller) {
            this.userEmail = (((ActivitySeller) this.getHostContext()).account.getEmail());
        }
        // Get parent references for cluster marker views
        clusterMarkerLayout = this.getParentFragment().getView().findViewById(R.id.layoutClusterMarker);
        clusterRecycler = this.getParentFragment().getView().findViewById(R.id.recyclerViewCluster);

        // Set up recycler view
        LinearLayoutManager clusterLayoutManager = new LinearLayoutManager(this.getHostContext());
        clusterRecycler.setLayoutManager(clusterLayoutManager);
        android.support.v7.widget.DividerItemDecoration itemDecorator = new android.support.v7.widget.DividerItemDecoration(clusterRecycler.getContext(), LinearLayoutManager.VERTICAL);
        clusterRecycler.addItemDecoration(itemDecorator);

        // Retrieve search parameters
        try {
            // A missing or wrong-typed "params" argument is logged and reported to Crashlytics
            // instead of thrown, leaving searchParams null.
            this.searchParams = (SearchParams) getArguments().getSerializable("params");
        } catch (Exception ex) {
            Log.d("FSearchParams load", ex.getMessage());
            Crashlytics.logException(ex);
        }

        addressSearchBox = rootView.findViewById(R.id.autoCompleteTextViewOnMap);
        addressSearchBox.setAdapter(new AutoCompleteAdapter(this.getHostContext(), R.layout.list_item_auto_complete));

        // The geocoding step at the end of this method looks up this address, and
        // ClusterIconRenderer uses it as every item marker's title.
        searchAddress = searchParams.location;
        ImageView btnSearch = rootView.findViewById(R.id.searchImageViewOnMap);
        btnSearch.setOnClickListener(new RadarAddressSearchClickListener(this));

        Button buttonMapBounds = rootView.findViewById(R.id.buttonResearchInThisArea);
        buttonMapBounds.setOnClickListener(new MapBoundsClickListener(this));

        Button buttonListView = rootView.findViewById(R.id.buttonListResults);
        buttonListView.setOnClickListener(new ParentDispatchClickListener(this));

        // initialize all search parameters for Radar scan
        minPrice = searchParams.minPrice;
        maxPrice = searchParams.maxPrice;
        appreciationRate = searchParams.appreciationRate;
        zoomLevel = searchParams.zoomLevel;
        vacancyRate = searchParams.vacancyRate;
        rentGrowthRate = searchParams.rentGrowthRate;
        vacancyRate = searchParams.vacancyRate;
        expenseRatio = searchParams.expenseRatio;
        maintenanceCost = searchParams.maintenanceCost;
        managementFee = searchParams.managementFee;
        maintenanceCost = searchParams.maintenanceCost;
        taxRate = searchParams.taxRate;
        insuranceCost = searchParams.insuranceCost;
        zoomLevel = searchParams.zoomLevel;
        maxRadius = searchParams.maxRadius;
        minRadius = searchParams.minRadius;
        holdPeriodYears = searchParams.holdPeriodYears;
        startDate = searchParams.purchaseDate;
        endDate = searchParams.saleDate;
        horizonMonths = searchParams.holdingMonths;
        simulationValues = searchParams.simulations;
        investmentFactors = searchParams.dynamicFactors;
        capRate = searchParams.capRate;

        // MapView needs its lifecycle forwarded by hand; onCreate and onResume are passed on here
        // so the map can start before getMapAsync is called.
        MapView mapView = rootView.findViewById(R.id.mapView);
        mapView.onCreate(bundle);
        mapView.onResume();

        try {
            // MapsInitializer prepares factories such as CameraUpdateFactory and
            // BitmapDescriptorFactory used later; a failure is logged and reported, and setup
            // carries on.
            com.google.android.gms.maps.MapsInitializer.initialize(this.getHostContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        ImageButton navigationButton = rootView.findViewById(R.id.navigationIcon);
        LocationManager locationManager = (LocationManager) this.getHostContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // currentLatLng is written only when ViewUtils.checkLocationPermission returns true;
        // otherwise the static keeps whatever an earlier instance stored, possibly null, and
        // onMapReady and searchProperties read that value.
        if (ViewUtils.checkLocationPermission(this.getHostContext(), this.getHostContext())) {
            // With both fine and coarse permission granted, the last fix from the best provider
            // (enabled or not, since false is passed) becomes currentLatLng; no fix or no
            // permission gives (0.0, 0.0).
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this.getHostContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this.getHostContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
                if (location == null) {
                    currentLatLng = new LatLng(0.0, 0.0);
                } else {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            } else {
                currentLatLng = new LatLng(0.0, 0.0);
            }
        }

        navigationButton.setOnClickListener(new MyLocationClickListener(this));
        // getMapAsync delivers the map to onMapReady later on the main thread; nothing earlier in
        // this method needs googleMap.
        mapView.getMapAsync(this);

        // Send request to map server
        try {
            // The dialog stays up until SearchResultCallback.onResult dismisses it, and that
            // callback also starts the property search once the address is geocoded.
            showProgressDialog();
            AddressLookup.lookupAddress(this.searchAddress, this.searchCallback);
        } catch (Exception ex) {
            Log.d("Fail get latLon", ex.getMessage());
            Crashlytics.logException(ex);
        }

        return rootView;
    }

    @Override
    public final void onMapReady(com.google.android.gms.maps.GoogleMap googleMapArg) {
        // Stored for SearchResultCallback, ClusterIconRenderer and the response callback, all of
        // which call into googleMap and so must run after this assignment.
        this.googleMap = googleMapArg;

        // Initialize map
        if (ViewUtils.checkLocationPermission(this.getHostContext(), this.getHostContext())) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this.getHostContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this.getHostContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.googleMap.setMyLocationEnabled(true);
            } else {
                this.googleMap.setMyLocationEnabled(false);
            }
        }
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Initialize cluster layout
        if (currentLatLng != null) {
            // Both camera moves target currentLatLng at zoom 14; a null currentLatLng leaves the
            // camera alone until SearchResultCallback moves it.
            this.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLng.latitude, currentLatLng.longitude), 14));
        }
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        if (currentLatLng != null) {
            this.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLng.latitude, currentLatLng.longitude), 14));
        }
        // The ClusterManager needs the ready map, so it is created here; ClusterIconRenderer's
        // constructor reads googleMap and clusterManager from the fields, so it has to be built
        // after this line.
        clusterManager = new com.google.maps.android.clustering.ClusterManager<MapProfitIcon>(this.getHostContext(), this.googleMap);
        clusterManager.setRenderer(new ClusterIconRenderer());
        // The ClusterManager reclusters when the camera stops and routes marker clicks and info
        // windows through its MarkerManager; the per-item info window adapter is attached to its
        // marker collection once a search response arrives.
        this.googleMap.setOnCameraIdleListener(clusterManager);
        this.googleMap.setOnMarkerClickListener(clusterManager);
        this.googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());
        this.googleMap.setOnInfoWindowClickListener(new MarkerClickListener(this));

        clusterManager.setOnClusterItemClickListener(new ClusterItemClickListener(this));
        // A cluster tap copies its items into a fresh RadarClusterAdapter in the parent's list and
        // shows that panel; returning false lets the map's default marker-click handling run as
        // well.
        clusterManager.setOnClusterClickListener((com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<MapProfitIcon>) cluster -> {
            selectedCluster = cluster;
            //expand item selector and fill data
            Collection<MapProfitIcon> iconCollection = cluster.getItems();
            ArrayList<MapProfitIcon> iconArrayList = new ArrayList<>();
            iconArrayList.addAll(iconCollection);
            clusterAdapter = new RadarClusterAdapter(this.getHostContext(), iconArrayList);
            clusterRecycler.setAdapter(clusterAdapter);
            // The select listener is set before the panel is shown on the next line, so no row can
            // be tapped without it.
            clusterAdapter.iconSelectListener = new IconSelectListener(this);
            ViewUtils.showView(clusterMarkerLayout, this.getHostContext());
            return false;
        });

        // Any tap on bare map closes the cluster panel if it is open.
        this.googleMap.setOnMapClickListener((com.google.android.gms.maps.GoogleMap.OnMapClickListener) point -> {
            if(clusterMarkerLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.hideView(clusterMarkerLayout, this.getHostContext());
            }
        });
    }

    /**
     * Each call creates a new dialog and stores it in progressDialog over any earlier reference,
     * so SearchResultCallback dismisses only the most recent one.
     */
    final void showProgressDialog() {
        this.progressDialog = new ProgressDialog(this.getActivity());
        this.progressDialog.setTitle("Search for Properties");
        this.progressDialog.setMessage("Finding Matching Properties...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.show();
    }

    /**
     * tokens[0] is either the sentinel ##MAPBOUNDS##, which searches the visible area held in
     * mapBounds (this must be set first), or a number parsed as a radius around a centre. The
     * geocoded searchLatitude/searchLongitude is the centre unless either is exactly 0.0; for
     * example a geocode of (0.0, 0.0) searches around currentLatLng instead. Only bounds and the
     * price range go into the request.
     */
    final void searchProperties(String... tokens) {
        String radius = tokens[0];
        Bounds bounds;
        if (radius.equals("##MAPBOUNDS##")) {
            // Passes northeast latitude, southwest latitude, northeast longitude and southwest
            // longitude, in that order.
            bounds = new Bounds(this.mapBounds.northeast.latitude, this.mapBounds.southwest.latitude, this.mapBounds.northeast.longitude,
                    this.mapBounds.southwest.longitude);
        } else {
            double radiusValue = Double.parseDouble(radius);

            if (searchLatitude != 0.0 && searchLongitude != 0.0) {
                bounds = Bounds.around(searchLatitude, searchLongitude, radiusValue);
            } else {
                bounds = Bounds.around(currentLatLng.latitude, currentLatLng.longitude, radiusValue);
            }
        }
        MapRequest mapRequest = new MapRequest.MapRequestBuilder().bounds(bounds).priceRange(this.minPrice, this.maxPrice).build();
        // Reset before the call; onResponse replaces it with the response body on success, and a
        // failed call leaves it empty.
        this.mapResponses = new ArrayList<>();

        // enqueue returns at once, and Retrofit calls searchResponseCallback on Android's main
        // thread, where it may touch views and the map.
        ApiUtils.getAuthed(this.getActivity()).mapsQuery(mapRequest).enqueue(this.searchResponseCallback);
    }

    // Inflate menu
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The inherited menu is cleared so only menu_radar_map's items show while this fragment is
        // active.
        menu.clear();
        inflater.inflate(R.menu.menu_radar_map, menu);
    }

    // Handle menu selection
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The filter item hands control back to the parent RadarSearchFragment's onBackPressed;
        // returning false for every item, including this one, lets other handlers still see the
        // event.
        if (id == R.id.filterSearch) {
            ((RadarSearchFragment) getParentFragment()).onBackPressed();
        }
        return false;
    }

    /**
     * Its text form is the token SearchResultCallback passes to searchProperties, where it is
     * parsed as the search radius.
     */
    double capRate = 5.0;
    /**
     * These defaults apply only until onCreateView copies searchParams over them; minPrice and
     * maxPrice bound each map request.
     */
    private double minPrice = 0.0;
    private double maxPrice = 10000000.0;
    private double appreciationRate = 0.03;
    private double vacancyRate = 0.0;
    private double rentGrowthRate = 0.03;
    private double expenseRatio = 0.0;
    private double managementFee = 0.0;
    private double maintenanceCost = 0.0;
    private double taxRate = 0.0;
    private double insuranceCost = 0.0;
    private double reserveRate = 0.0;
    private int zoomLevel = 12;
    private double maxRadius = 3000.0;
    private double minRadius = 1000.0;
    private double lowerBound = 0.0;
    private double upperBound = 0.0;
    private boolean enabled = true;
    private int holdPeriodYears = 30;
    private int horizonMonths = 60;
    private Date startDate;
    private Date endDate;
    /**
     * One CalculateRadarNPV runs per SimulationValue for each listing; with an empty list every
     * property weights to zero and so gets a red marker.
     */
    private ArrayList<SimulationValue> simulationValues = new ArrayList<>();
    private ArrayList<InvestmentDynamicFactor> investmentFactors = new ArrayList<>();
    private String userEmail = "";

    private SearchParams searchParams;
    private String searchAddress = "";

    /**
     * Static, so shared by every instance of this fragment and by SearchResultCallback, and kept
     * across fragment re-creation; searchLatitude and searchLongitude hold the last geocode, with
     * 0.0 treated as none.
     */
    static LatLng currentLatLng;
    static Double searchLatitude = 0.0;
    static Double searchLongitude = 0.0;

    private ArrayList<MapResponse> mapResponses;

    ArrayList<MapListviewDataClass> listItems = new ArrayList<>();
    /**
     * Rebuilt on each successful response; each MapProfitIcon links to the summary that was last
     * in this list when the icon was made.
     */
    final ArrayList<MapPropertySummary> propertySummaries = new ArrayList<>();

    ProgressDialog progressDialog;
    com.google.android.gms.maps.GoogleMap googleMap;
    private com.google.maps.android.clustering.Cluster<MapProfitIcon> selectedCluster;
    private RecyclerView clusterRecycler;

    // Variables for Google Maps
    com.google.maps.android.clustering.ClusterManager<MapProfitIcon> clusterManager;
    private FrameLayout clusterMarkerLayout;
    private RadarClusterAdapter clusterAdapter;

    // Variables for preparing NPV results
    private final ArrayList<CalculateRadarNPV> npvResults = new ArrayList<>();
    /**
     * Must be set before searchProperties gets the ##MAPBOUNDS## token; this class itself never
     * assigns it.
     */
    LatLngBounds mapBounds;
    AutoCompleteTextView addressSearchBox;
    /**
     * Fills the info window when non-null; this class reads it but never sets it.
     */
    MapProfitIcon selectedMarkerIcon;

    /**
     * Draws single properties as a green or red badge labelled with profit in thousands, and
     * clusters as an inflated cluster_view with item count and averaged profit. The super call
     * reads googleMap and clusterManager from the outer fragment, so an instance can be built only
     * after onMapReady has set both.
     */
    private final class ClusterIconRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer<MapProfitIcon> {

        // VARIABLES
        private final com.google.maps.android.ui.IconGenerator iconGenerator = new com.google.maps.android.ui.IconGenerator(com.facebook.FacebookSdk.getApplicationContext());
        private final com.google.maps.android.ui.IconGenerator clusterIconGenerator = new com.google.maps.android.ui.IconGenerator(com.facebook.FacebookSdk.getApplicationContext());
        private final ImageView clusterImageView = new ImageView(com.facebook.FacebookSdk.getApplicationContext());
        private final int clusterImageSize = (int) getResources().getDimension(R.dimen.custom_profile_image);

        ClusterIconRenderer() {
            super(com.facebook.FacebookSdk.getApplicationContext(), RadarSearchMapFragment.this.googleMap, RadarSearchMapFragment.this.clusterManager);
            clusterImageView.setLayoutParams(new ViewGroup.LayoutParams(clusterImageSize, clusterImageSize));
            int clusterImagePadding = (int) getResources().getDimension(R.dimen.custom_profile_padding);
            clusterImageView.setPadding(clusterImagePadding, clusterImagePadding, clusterImagePadding, clusterImagePadding);
            // iconGenerator holds the padded image view, but onBeforeClusterItemRendered builds
            // its own generator for each item instead.
            iconGenerator.setContentView(clusterImageView);
        }

        @Override
        protected final void onBeforeClusterItemRendered(MapProfitIcon clusterItem, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
            final com.google.maps.android.ui.IconGenerator iconFactory = new com.google.maps.android.ui.IconGenerator(RadarSearchMapFragment.this.getActivity());
            iconFactory.setTextAppearance(R.style.MarkerAppearance);

            // profit holds a grouped NPV string, so commas are stripped before parsing: "12,345"
            // becomes 12345.0. Above zero picks the green box; zero or below picks the red one.
            if (Double.parseDouble(clusterItem.profit.replace(",", "")) > 0) {
                iconFactory.setBackground(android.support.v4.content.ContextCompat.getDrawable(RadarSearchMapFragment.this.getActivity(), R.drawable.map_marker_box_green));
            } else {
                iconFactory.setBackground(android.support.v4.content.ContextCompat.getDrawable(RadarSearchMapFragment.this.getActivity(), R.drawable.map_marker_box_red));
            }
            final double profit = Double.parseDouble(clusterItem.profit.replace(",", ""));
            final DecimalFormat df = new DecimalFormat("###,###");
            // The label is the value in thousands, rounded by DecimalFormat's default half-even
            // mode: 12345 becomes 12.345 and renders "12K", while -7800 renders "-8K".
            final double profitK = profit / 1000;
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(df.format(profitK) + "K")));
            markerOptions.position(clusterItem.position).anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV()).snippet(clusterItem.profit);
            // The title is the searched address for every item, while the snippet carries the
            // grouped profit text shown in the info window.
            markerOptions.title(RadarSearchMapFragment.this.searchAddress);
        }

        @Override
        protected final void onBeforeClusterRendered(com.google.maps.android.clustering.Cluster<MapProfitIcon> cluster, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
            DecimalFormat df = new DecimalFormat("###,###");
            // A fresh cluster_view is inflated with no parent for each cluster render, and the
            // generator snapshots it into a bitmap, so the view is not kept afterwards.
            View multiProfile = getActivity().getLayoutInflater().inflate(R.layout.cluster_view, null);
            TextView avgPrice = multiProfile.findViewById(R.id.avgPriceTextView);
            TextView propertyNumber = multiProfile.findViewById(R.id.textViewNumberProperties);
            ArrayList<MapProfitIcon> profitList = new ArrayList<>(cluster.getItems());

            double[] profitArray = new double[profitList.size()];
            for (int i = 0; i < profitList.size(); i++) {
                // Same comma stripping as the item badges before each profit is parsed.
                profitArray[i] = Double.parseDouble(profitList.get(i).profit.replace(",", ""));
            }
            // Shown in thousands like the item labels: an averaged result of 15000 renders "15K".
            avgPrice.setText(df.format(ViewUtils.average(profitArray) / 1000) + "K");
            propertyNumber.setText(String.valueOf(cluster.getSize()));

            clusterIconGenerator.setContentView(multiProfile);
            // A null background leaves only the inflated layout in the bitmap, without the
            // generator's default frame.
            clusterIconGenerator.setBackground((Drawable) null);
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon()));
        }

        @Override
        protected final int getColor(int i) {
            // Returns the same colour whatever the cluster size i is.
            return android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen);
        }

        @Override
        protected final boolean shouldRenderAsCluster(com.google.maps.android.clustering.Cluster<MapProfitIcon> cluster) {
            // Two or more items draw as a cluster; a lone item always gets the per-item badge.
            return cluster.getSize() > 1;
        }
    }

    /**
     * One inflated view is reused and refilled for every marker, and because getInfoWindow returns
     * it, it replaces the whole default window frame.
     */
    final class InfoWindowAdapter
            implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
        private final View infoView = getActivity().getLayoutInflater().inflate(R.layout.info_window_radar_map_marker, null);

        private final TextView addressView = infoView.findViewById(R.id.textViewAddress);
        private final TextView npvView = infoView.findViewById(R.id.textviewNpv);
        private final TextView bedsView = infoView.findViewById(R.id.beds);
        private final TextView bathView = infoView.findViewById(R.id.bath);
        private final TextView sqftView = infoView.findViewById(R.id.ft);
        private final TextView priceView = infoView.findViewById(R.id.textviewPrice);
        private final ImageView houseImageView = infoView.findViewById(R.id.imageViewRadarHouse);
        /**
         * The marker whose window was just reopened after its image loaded; getInfoWindow uses it
         * to skip attaching another callback and then clears it.
         */
        private com.google.android.gms.maps.model.Marker redrawnMarker;

        InfoWindowAdapter() {
        }

        @Override
        public final View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
            // The snippet is always refreshed, while the other fields keep their previous text
            // when selectedMarkerIcon is null.
            this.npvView.setText(marker.getSnippet());
            if (RadarSearchMapFragment.this.selectedMarkerIcon == null) {
                // do nothing
            } else {
                this.bathView.setText(String.valueOf(RadarSearchMapFragment.this.selectedMarkerIcon.baths));
                this.bedsView.setText(String.valueOf(RadarSearchMapFragment.this.selectedMarkerIcon.beds));
                this.sqftView.setText(String.valueOf(RadarSearchMapFragment.this.selectedMarkerIcon.sqft));
                this.addressView.setText(RadarSearchMapFragment.this.selectedMarkerIcon.address);
                this.priceView.setText(String.valueOf(RadarSearchMapFragment.this.selectedMarkerIcon.price));
                // The map draws the returned view once as an image, so a later image load does not
                // show by itself; MarkerImageCallback reopens the window, and on that second call
                // marker equals redrawnMarker, so no callback is attached and the reopen happens
                // only once.
                Picasso.with(RadarSearchMapFragment.this.getActivity()).load(RadarSearchMapFragment.this.selectedMarkerIcon.imageUrl).placeholder(R.drawable.loading_image_small).error(R.drawable.loading_image_small).into(houseImageView, marker.equals(redrawnMarker) ? null : new MarkerImageCallback(marker, RadarSearchMapFragment.this.selectedMarkerIcon.imageUrl, houseImageView));
                redrawnMarker = null;
            }
            return this.infoView;
        }

        @Override
        public final View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
            // Not used while getInfoWindow returns a view.
            return null;
        }

        public final class MarkerImageCallback extends com.squareup.picasso.Callback.EmptyCallback {
            ImageView imageView;
            String imageUrl;
            com.google.android.gms.maps.model.Marker marker = null;

            MarkerImageCallback(com.google.android.gms.maps.model.Marker markerArg, String view, ImageView imageViewArg) {
                this.marker = markerArg;
                this.imageUrl = view;
                this.imageView = imageViewArg;
            }

            // Reopens the info window once the image has loaded so it gets redrawn
            @Override
            public final void onSuccess() {

                // Only a window that is still open gets reopened; redrawnMarker is set before
                // showInfoWindow so the getInfoWindow call it triggers skips attaching a new
                // callback.
                if (this.marker != null && this.marker.isInfoWindowShown()) {
                    this.marker.hideInfoWindow();
                    final com.squareup.picasso.RequestCreator picasso = Picasso.with(getActivity()).load(imageUrl);
                    // Loads the image into the shared view again with no callback, so this step
                    // does not repeat itself.
                    picasso.into(this.imageView, null);
                    redrawnMarker = this.marker;
                    this.marker.showInfoWindow();
                }
            }

        }
    }

    /**
     * Turns a listings response into summaries and cluster items; it needs clusterManager, so the
     * map must be ready before the first response. A failed HTTP status or a null body changes
     * nothing, so markers from an earlier search stay.
     */
    private retrofit2.Callback<ArrayList<MapResponse>> searchResponseCallback = new retrofit2.Callback<ArrayList<MapResponse>>() {

        @Override
        public final void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
            if (response.isSuccessful() && response.body() != null) {
                mapResponses = response.body();
                listItems = new ArrayList<>();
                for (MapResponse item : mapResponses) {
                    // Only listings whose source is "turnkey" or "listhub" are kept.
                    if (item.getSource().equals("turnkey") || item.getSource().equals("listhub")) {
                        MapListviewDataClass newItem;

                        try {
                            newItem = new MapListviewDataClass();
                            newItem.response = item;
                            // The ZIP is the second-to-last space-separated token with commas
                            // removed: "100 Oak Ave, Austin, TX 78701, US" yields "78701," and
                            // then 78701. An address with fewer than two tokens or a non-numeric
                            // token throws, is logged, and that listing is dropped.
                            String[] addressArray = item.getAddress().split(" ", -1);
                            newItem.zipCode = Integer.parseInt(addressArray[addressArray.length - 2].replace(",", ""));
                            listItems.add(newItem);
                        } catch (Exception ex) {
                            Log.d("Fail pull json", ex.getMessage());
                            Crashlytics.logException(ex);
                        }
                    }
                }

                // Old summaries and cluster items are removed first so the map shows only this
                // response.
                propertySummaries.clear();
                clusterManager.clearItems();
                for (MapListviewDataClass _item : listItems) {
                    MapResponse property = _item.response;
                    // get radar result using map response array data
                    ArrayList<CalculateRadarNPV> radarResults = new ArrayList<>();

                    // Each scenario supplies its own rent growth, occupancy, exit cap rate and
                    // reserve rate; the rest comes from the fragment fields, with rentGrowthRate
                    // passed as the inflation rate.
                    for (int i = 0; i < simulationValues.size(); i++) {
                        double rentGrowth =  simulationValues.get(i).rentGrowth;
                        double occupancyRate =  simulationValues.get(i).occupancyRate;
                        double exitCapRate =  simulationValues.get(i).exitCapRate;

                        double price = property.getPrice();
                        double inflationRate = rentGrowthRate;
                        Context currentContext = getActivity();
                        String location = property.getAddress();
                        String simulationID = simulationValues.get(i).id;
                        double reserveRate = simulationValues.get(i).reserveRate;

                        CalculateRadarNPV radarResult = new CalculateRadarNPV(price,
                                appreciationRate,
                                holdPeriodYears,
                                zoomLevel,
                                expenseRatio,
                                vacancyRate,
                                maintenanceCost,
                                taxRate,
                                rentGrowth,
                                insuranceCost,
                                managementFee,
                                horizonMonths,
                                maxRadius,
                                minRadius,
                                inflationRate,
                                startDate,
                                endDate,
                                location,
                                occupancyRate,
                                exitCapRate,
                                investmentFactors,
                                simulationID,
                                reserveRate,
                                userEmail);
                        // probability is read as a percent by the weighting loop below.
                        radarResult.probability = simulationValues.get(i).probability;
                        radarResults.add(radarResult);
                        npvResults.add(radarResult);
                    }

                    // Weight every scenario result by its probability (percent)
                    double weightedNpv = 0.0;
                    // For example, scenarios with npv 10000 at 60 and -5000 at 40 give 6000 - 2000
                    // = 4000. Probabilities are not normalised, so ones summing to 90 scale every
                    // figure by 0.9.
                    double weightedCashFlow = 0.0;
                    double weightedValue = 0.0;
                    double weightedReturnRate = 0.0;
                    for (CalculateRadarNPV item : radarResults) {
                        weightedNpv = weightedNpv + (item.npv) * (item.probability) / 100;
                        weightedCashFlow = weightedCashFlow + (item.sumYearlyCashFlows()) * (item.probability) / 100;
                        weightedValue = weightedValue + (item.futureValue) * (item.probability) / 100;
                        weightedReturnRate = weightedReturnRate + (item.irr) * (item.probability) / 100;
                    }

                    DecimalFormat df = new DecimalFormat("###,###");

                    //return summary
                    MapPropertySummary summary = new MapPropertySummary();
                    summary.address = property.getAddress();
                    summary.price = property.getPrice();
                    summary.baths = property.getBath();
                    summary.beds = property.getBed();
                    summary.sqft = property.getSqft();
                    summary.coverPhotoUrl = property.getCoverPhotoUrl();
                    summary.npv = weightedNpv;
                    summary.cashFlow = weightedCashFlow;
                    summary.value = weightedValue;
                    summary.returnRate = weightedReturnRate;
                    summary.location = new LatLng(property.getLat(), property.getLon());
                    summary.radarResults = radarResults;
                    summary.listingId = property.getListingId();
                    summary.response = _item.response;
                    // Added before the marker is built so that propertySummaries.size() - 1 below
                    // points at this summary.
                    propertySummaries.add(summary);

                    // Start: Build marker
                    if (weightedNpv > 0) {
                        final Activity currentActivity = getActivity();
                        final com.google.maps.android.ui.IconGenerator iconFactory = new com.google.maps.android.ui.IconGenerator(currentActivity);
                        iconFactory.setTextAppearance(R.style.MarkerAppearance);
                        final double profit = weightedNpv / 1000;
                        iconFactory.setBackground(android.support.v4.content.ContextCompat.getDrawable(RadarSearchMapFragment.this.getActivity(), R.drawable.map_marker_box_green));
                        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(df.format(profit) + "K")));
                        // Only the position of these options reaches the cluster item;
                        // ClusterIconRenderer draws the visible icon from mapProfitIcon.profit.
                        markerOptions = markerOptions.position(summary.location).anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
                        markerOptions.snippet(df.format(summary.npv));
                        markerOptions.title(summary.address);

                        // create data object and attach all MapListviewDataClass record details
                        DecimalFormat dfcluster = new DecimalFormat("###,###");
                        MapProfitIcon mapProfitIcon = new MapProfitIcon(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude, propertySummaries.get(propertySummaries.size() - 1));
                        mapProfitIcon.baths = dfcluster.format(summary.baths);
                        mapProfitIcon.beds = dfcluster.format(summary.beds);
                        mapProfitIcon.imageUrl = summary.coverPhotoUrl;
                        mapProfitIcon.price = dfcluster.format(summary.price);
                        mapProfitIcon.sqft = dfcluster.format(summary.sqft);
                        // Grouped text such as "12,346" for an npv of 12345.6; the renderer strips
                        // the commas to parse it back.
                        mapProfitIcon.profit = dfcluster.format(summary.npv);
                        mapProfitIcon.address = summary.address;

                        //Set info icon into cluster manager
                        clusterManager.addItem(mapProfitIcon);
                    } else {
                        final Activity currentActivity = getActivity();
                        final com.google.maps.android.ui.IconGenerator iconFactory = new com.google.maps.android.ui.IconGenerator(currentActivity);
                        iconFactory.setTextAppearance(R.style.MarkerAppearance);

                        final double profit = weightedNpv / 1000;
                        iconFactory.setBackground(android.support.v4.content.ContextCompat.getDrawable(RadarSearchMapFragment.this.getActivity(), R.drawable.map_marker_box_red));
                        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(df.format(profit) + "K")));
                        markerOptions = markerOptions.position(summary.location).anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
                        markerOptions.snippet(df.format(summary.npv));
                        markerOptions.title(summary.address);

                        // create data object and attach all MapListviewDataClass record details
                        DecimalFormat dfcluster = new DecimalFormat("###,###");
                        MapProfitIcon mapProfitIcon = new MapProfitIcon(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude, propertySummaries.get(propertySummaries.size() - 1));
                        mapProfitIcon.baths = dfcluster.format(summary.baths);
                        mapProfitIcon.beds = dfcluster.format(summary.beds);
                        mapProfitIcon.imageUrl = summary.coverPhotoUrl;
                        mapProfitIcon.price = dfcluster.format(summary.price);
                        mapProfitIcon.sqft = dfcluster.format(summary.sqft);
                        mapProfitIcon.profit = dfcluster.format(summary.npv);
                        mapProfitIcon.address = summary.address;

                        //Set info icon into cluster manager
                        clusterManager.addItem(mapProfitIcon);
                    }
                }

                // The info window adapter is attached to the marker collection that holds single
                // items, and cluster() then redraws the map with the new items.
                com.google.maps.android.MarkerManager.Collection clientRenderer = clusterManager.getMarkerCollection();
                clientRenderer.setOnInfoWindowAdapter(new InfoWindowAdapter());
                clusterManager.cluster();
            }
        }

        @Override
        public final void onFailure(Call<ArrayList<MapResponse>> call, Throwable th) {
            // Network or conversion failures are only logged and reported; SearchResultCallback
            // has already dismissed the dialog, and existing markers remain.
            Log.e("", th.toString());
            Crashlytics.logException(th);
        }
    };

    /**
     * Created with the fragment and passed to AddressLookup in onCreateView.
     */
    com.veltelix.turnkeycore.AddressLookup.GeocodeCallback searchCallback = new SearchResultCallback(this);
}
