/*
 * Shows a Google map for searching for an agent around an address or the user's last known
 * location. onCreateView geocodes the "address" argument through AddressLookup, and
 * AgentSearchCallback then moves the camera; performSearch repeats this with the typed address.
 * currentLocation is static: onCreateView sets it, and onMapReady and AgentSearchCallback read it,
 * so the view must be created first. The custom info window doubles as the marker-selection
 * handler: it swaps icons through selectedMarker and markerType and switches the search button to
 * request mode.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.veltelix.turnkeycore.AddressLookup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Map screen for searching an agent around an address or the user's location.
 */
public class AgentOnDemandFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * The search button's text works as a mode flag: performSearch compares it with these same
     * literals, and the info window sets the request text.
     */
    private final String searchLabel = "Search for Agent";
    private final String requestLabel = "Request Agent";
    /**
     * Queued marker options; onMapReady adds each one to the map and records it in markerMap.
     */
    private final ArrayList<MarkerOptions> markers = new ArrayList();
    private final String defaultMarkerType = "listingsmall";
    private View mapContainer;
    private View bottomPanel;
    private MapView mapView;
    private ImageButton navigationButton;
    GoogleMap map;
    private AutoCompleteTextView addressInput;
    /**
     * Maps each added Marker to itself.
     */
    private HashMap<Marker, Marker> markerMap;
    /**
     * The marker now drawn with a "selected" icon; markerType records which plain icon restores it
     * (0 listing, 1 favourite, 2 promoted).
     */
    Marker selectedMarker;
    private String lastAddress = "";
    ProgressDialog progressDialog;
    Button searchButton;
    int markerType = 0;
    /**
     * Static so that AgentSearchCallback can read it. It is (0,0) when no location is known or a
     * permission check fails.
     */
    static LatLng currentLocation;
    private AddressLookup.GeocodeCallback searchCallback = new AgentSearchCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View agentSearchView =
            inflater.inflate(R.layout.fragment_agent_on_fly_client_view, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Looked up in the host activity, not in this fragment's view; showDetails hides it.
        mapContainer = r().findViewById(R.id.frame_container_1);
        Spinner spinnerServiceType =
            (Spinner) agentSearchView.findViewById(R.id.spinnerServiceType);
        ArrayAdapter spinnerRates = new ArrayAdapter(this.r(),
            android.R.layout.simple_spinner_item,
            this.r().getResources().getStringArray(R.array.spinner_Agent_Service_types)
        );
        spinnerRates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerServiceType.setAdapter(spinnerRates);
        mapView =
            (MapView) agentSearchView.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        // If there are no arguments, the NullPointerException is caught and logged, and neither
        // the first search nor its progress dialog starts.
        try {

            String address = this.getArguments().getString("address");
            // Indeterminate and cancelable; AgentSearchCallback dismisses it when geocoding
            // returns.
            progressDialog = ProgressDialog.show(this.getActivity(),
                "Agent Search",
                "Searching for Properties...",
                true,
                true);
            AddressLookup.geocode(address, searchCallback);
        } catch (Exception e) {
            Log.d("Fail receive Bundle", e.getMessage());
            Crashlytics.logException(e);
        }

        markerMap = new HashMap();
        navigationButton = (ImageButton) agentSearchView.findViewById(R.id.navigationIcon);
        // for locating current user
        LocationManager locationManager =
            (LocationManager) this.r().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // The location is read only when the helper check passes and both fine and coarse
        // permissions are granted; every other path falls back to (0,0).
        if (ViewUtils.checkLocationPermissions(this.r(), this.r())) {
            if ((ContextCompat.checkSelfPermission(this.r(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(this.r(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )) == PackageManager.PERMISSION_GRANTED) {
                // getBestProvider with enabledOnly false can name a disabled provider, so the last
                // known location may be null; that case is handled below.
                Location buyersCurrentLocation = locationManager.getLastKnownLocation(locationManager.getBestProvider(
                    criteria,
                    false
                ));
                if (buyersCurrentLocation == null) {
                    currentLocation = new LatLng(0.0D, 0.0D);
                } else {
                    // get current user's current location
                    currentLocation = new LatLng(buyersCurrentLocation.getLatitude(),
                        buyersCurrentLocation.getLongitude()
                    );
                }
            } else {
                currentLocation = new LatLng(0.0D, 0.0D);
            }
        } else {
            currentLocation = new LatLng(0.0D, 0.0D);
        }

        addressInput = (AutoCompleteTextView) agentSearchView.findViewById(R.id.addressAutoComplete);
        addressInput.setAdapter(new AutoCompleteAdapter(this.r(), R.layout.autocomplete_multiline));
        // lastAddress lives on the fragment, so the previous search text comes back when the view
        // is recreated.
        addressInput.setText(this.lastAddress);
        searchButton = (Button) agentSearchView.findViewById(R.id.agentSearchCommitButton);
        searchButton.setOnClickListener(new AgentSearchClickListener(this));
        // Map setup continues asynchronously in onMapReady.
        mapView.getMapAsync(this);
        return agentSearchView;
    }

    /**
     * MapView needs its host's lifecycle calls forwarded; the null checks cover calls made before
     * onCreateView has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Only the search mode acts: it stores the typed address, toggles the soft keyboard, shows
     * progress and geocodes, and AgentSearchCallback then centres the map.
     */
    final void performSearch() {
        if (searchButton.getText().toString().equals("Search for Agent")) {
            this.lastAddress = addressInput.getText().toString();
            InputMethodManager imm =
                (InputMethodManager) this.r().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }

            progressDialog = ProgressDialog.show(this.getActivity(),
                "Agent Search",
                "Searching for Properties...",
                true,
                true);
            AddressLookup.geocode(lastAddress, searchCallback);
        } else if (searchButton.getText().toString().equals("Request Agent")) {

        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        try {
            // Initialises the Maps SDK before BitmapDescriptorFactory is used below; a failure is
            // logged and setup goes on.
            MapsInitializer.initialize(this.r().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // If the helper check passes but either permission is missing, onMapReady returns here,
        // with no camera move, info adapter, markers or click listeners. If the helper check
        // fails, setup continues without the my-location layer.
        if (ViewUtils.checkLocationPermissions(this.r(), this.r())) {
            if ((ContextCompat.checkSelfPermission(this.r(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )) != PackageManager.PERMISSION_GRANTED || (ContextCompat.checkSelfPermission(this.r(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            this.map.setMyLocationEnabled(true);
        }

        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Zoom 14 on currentLocation, which is (0,0) when no location was found.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.latitude,
            currentLocation.longitude
        ), 14.0F));
        map.setInfoWindowAdapter(new AgentOnDemandFragment.AgentMarkerInfoAdapter());
        googleMap = map;
        // A fixed listing marker is added on every map ready; its "listingsmall" snippet makes
        // getInfoWindow treat it as a plain listing.
        MarkerOptions listingMarker =
            (new MarkerOptions()).position(new LatLng(33.402164D, -111.962768D));
        listingMarker.title("100 - Sample Road - A01");
        listingMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.listed_house_icon));
        listingMarker.snippet("listingsmall");
        googleMap.addMarker(listingMarker);
        if (markers.size() > 0) {
            // Each queued marker is added and stored in markerMap.
            for (int j = 0; j < markers.size(); ++j) {
                Marker added = map.addMarker(markers.get(j));
                added.setTitle(markers.get(j).getTitle());
                this.markerMap.put(added, added);
            }
        }

        map.setOnMapClickListener(new AgentMapClickListener(this));
        navigationButton.setOnClickListener(new LocateClickListener(this));
        map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
    }

    /**
     * Hides the map container and hands it and bottomPanel to ActivityBuyer's animation; any other
     * host makes the cast throw.
     */
    final void showDetails() {
        new AnalyticsEvents();
        mapContainer.setVisibility(View.INVISIBLE);
        ((ActivityBuyer) r()).showAnimatedView(mapContainer,
            bottomPanel
        );
    }

    /**
     * One view, inflated when onMapReady creates the adapter, is reused for every marker, so
     * getActivity must be non-null at that point.
     */
    private final class AgentMarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

        private final View infoWindowView = getActivity().getLayoutInflater().inflate(R.layout.info_window_agent_on_fly_agentmarker,
            null);

        AgentMarkerInfoAdapter() {
        }

        @Override
        public View getInfoWindow(Marker marker) {
            infoWindowView.findViewById(R.id.textViewDistanceTime);
            infoWindowView.findViewById(R.id.textViewDistanceMiles);
            if (addressInput.getText().toString().equals("")) {
                currentLocation.toString();
            } else {
                addressInput.getText().toString();
            }
            marker.getPosition().toString();

            // Showing any marker's info window switches the button to request mode.
            searchButton.setText("Request Agent");
            // restore the unselected icon of the previously selected marker
            if (selectedMarker != null) {
                switch (markerType) {
                    case 0:
                        selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.listed_house_icon));
                        break;
                    case 1:
                        selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fav_listing_icon));
                        break;
                    case 2:
                        selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.housemate_listing_icon));
                        break;
                    default:
                        break;
                }
            }

            // The snippet picks the selected icon and the markerType that later restores the plain
            // one: a "favoritesmall" tap sets markerType 1, so the next selection resets it to
            // fav_listing_icon. A marker with another snippet is not recorded, and selectedMarker
            // keeps the earlier marker.
            if (marker.getSnippet().equals("promotedsmall")) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.housemate_listing_icon_selected));
                markerType = 2;
                selectedMarker = marker;
            }

            if (marker.getSnippet().equals("favoritesmall")) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fav_listing_icon_selected));
                markerType = 1;
                selectedMarker = marker;
            }

            if (marker.getSnippet().equals("listingsmall")) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.listed_house_icon_selected));
                markerType = 0;
                selectedMarker = marker;
            }

            return this.infoWindowView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Returning null here is fine because getInfoWindow already supplies the whole window.
            return null;
        }
    }
}
