/*
 * Shows homes similar to a listing as numbered list rows and as matching numbered map markers
 * around the subject home's "H" marker. newInstance packs the homes and the listing into
 * arguments. onCreateView drops homes with a zero similarity score, converts the rest into
 * MapSearchState records, builds the rows and MarkerOptions, and fills in the size range summary.
 * onMapReady later appends the subject marker and adds everything to the map, so it relies on
 * mapMarkers already being filled by onCreateView. The lifecycle overrides pass each event on to
 * the MapView.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class SimilarPropertiesForSaleFragment extends BaseFragment implements OnMapReadyCallback {
    private GoogleMap googleMap;
    private LinearLayout listContainer;
    private MapView mapView;

    /**
     * Holds one record per kept home, in the same order as homeList, so position i in both
     * describes the same home.
     */
    private final ArrayList<MapSearchState> similarItems = new ArrayList();
    private final ArrayList<MapListviewDataClass> homeList = new ArrayList();
    /**
     * Filled by onCreateView with one entry per similar home, then extended by onMapReady with the
     * subject home before all are added.
     */
    private final ArrayList<MarkerOptions> mapMarkers = new ArrayList();
    LinearLayout similarLayout;

    /**
     * One-based label shared by a home's row and its marker, so row "3" and marker "3" refer to
     * the same home.
     */
    private int propertyNumber;
    /**
     * Maps each added marker to itself.
     */
    private HashMap<Marker, Marker> markerPairs;
    private Listing listing;

    /**
     * The homes list travels as a Serializable extra, so every element must be serializable when
     * the arguments are saved.
     */
    public static SimilarPropertiesForSaleFragment newInstance(ArrayList<MapListviewDataClass> homes, Listing listing) {
        Bundle args = new Bundle();
        SimilarPropertiesForSaleFragment fragment = new SimilarPropertiesForSaleFragment();
        args.putSerializable("homeList", homes);
        args.putParcelable("listing", listing);
        fragment.setArguments(args);
        return fragment;
    }

    public SimilarPropertiesForSaleFragment() {
        this.propertyNumber = 1;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comp_similar_property_forsale_tab, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = this.getArguments();
        // Assumes the fragment was created through newInstance, because the arguments bundle is
        // read without a null check.
        ArrayList<MapListviewDataClass> homes = (ArrayList<MapListviewDataClass>) bundle.getSerializable("homeList");
        listing = bundle.getParcelable("listing");
        mapView = (MapView)rootView.findViewById(R.id.mapView);
        // MapView requires its host's onCreate to be forwarded before getMapAsync or any later
        // lifecycle call.
        mapView.onCreate(savedInstanceState);
        similarLayout = (LinearLayout)rootView.findViewById(R.id.layoutOfSimilarProperties);
        // Lists and the counter are reset so a recreated view does not duplicate rows or markers.
        markerPairs = new HashMap<>();
        homeList.clear();
        similarItems.clear();
        mapMarkers.clear();
        propertyNumber = 1;

        for (MapListviewDataClass eachPropertyData : homes) {
            // Homes with a similarity score of exactly zero are left out of both the list and the
            // map.
            if(!(eachPropertyData.similarityScore == 0)) {
                homeList.add(eachPropertyData);
            }
        }

        DecimalFormat thousandsFormat = new DecimalFormat("###,###");
        DecimalFormat wholeNumberFormat = new DecimalFormat("###");

        for (MapListviewDataClass homeData : this.homeList) {
            MapResponse mapResponse = homeData.mapResponse;
            MapSearchState mapSearchState = new MapSearchState();
            // The MapSearchState fields are reused: state holds the address, zoning the square
            // footage without grouping, city the price with grouping, yearBuilt the cover photo
            // URL and notes the similarity level.
            mapSearchState.state = mapResponse.getAddress();
            mapSearchState.bedrooms = wholeNumberFormat.format(mapResponse.getBed());
            mapSearchState.bathrooms = wholeNumberFormat.format(mapResponse.getBath());
            mapSearchState.zoning = wholeNumberFormat.format(mapResponse.getSqft());
            // For example a price of 425000 becomes "425,000", while a square footage of 1850.4 on
            // the line above becomes "1850".
            mapSearchState.city = thousandsFormat.format(mapResponse.getPrice());
            mapSearchState.mapResponse = homeData.mapResponse;
            if(!homeData.squareFeet.equals("")) {
                // Runs only for a non-empty string, and any non-numeric text throws
                // NumberFormatException out of onCreateView.
                mapSearchState.squareFeet = wholeNumberFormat.format(Double.parseDouble(homeData.squareFeet));
            }

            mapSearchState.yearBuilt = mapResponse.getCoverPhotoUrl();
            mapSearchState.notes = homeData.similarityLevel;
            this.similarItems.add(mapSearchState);
        }

        ArrayList<Double> propertySizes = new ArrayList();
        listContainer = (LinearLayout)rootView.findViewById(R.id.listLayoutHolder);


        for(int i = 0; i < this.similarItems.size(); ++i) {
            MapSearchState mapSearchState = this.similarItems.get(i);
            DecimalFormat decimalFormat1 = new DecimalFormat("###,###");
            DecimalFormat decimalFormat2 = new DecimalFormat("###,###.##");
            View itemView = this.getHostActivity().getLayoutInflater().inflate(R.layout.comp_similar_for_sale_list_item, null);
            rootView.findViewById(R.id.textDollarSign);
            TextView priceTextView = (TextView)itemView.findViewById(R.id.price);
            itemView.findViewById(R.id.soldText);
            itemView.findViewById(R.id.monthSold);
            itemView.findViewById(R.id.yearSold);
            TextView pricePerSquareFtTextView = (TextView)itemView.findViewById(R.id.pricePerSquareFt);
            TextView streetAddressTextView = (TextView)itemView.findViewById(R.id.streetAddress);
            TextView bedNumberTextView = (TextView) itemView.findViewById(R.id.numberBeds);
            TextView bathNumberTextView = (TextView) itemView.findViewById(R.id.numberBaths);
            itemView.findViewById(R.id.bedText);
            itemView.findViewById(R.id.bathText);
            TextView sizeTextView = (TextView)itemView.findViewById(R.id.textViewPropSize);
            TextView similarityLevelTextView = (TextView)itemView.findViewById(R.id.textViewSimilarityLevel);
            TextView propertyNumberTextView = (TextView)itemView.findViewById(R.id.textViewPropertyNumber);
            priceTextView.setText(mapSearchState.city);
            streetAddressTextView.setText(mapSearchState.state);
            bathNumberTextView.setText(mapSearchState.bathrooms);
            bedNumberTextView.setText(mapSearchState.bedrooms);
            sizeTextView.setText(mapSearchState.zoning);
            similarityLevelTextView.setText(mapSearchState.notes);
            propertyNumberTextView.setText(String.valueOf(propertyNumber));
            // Grouping commas are stripped before parsing. For example "425,000" over "1850" gives
            // about 229.73, which is 100 or more and so shows as "$230".
            double squareFootage = Double.valueOf(mapSearchState.zoning.replace(",", ""));
            double pricePerSquareFoot = Double.valueOf(mapSearchState.city.replace(",", "")) / squareFootage;
            // The division above runs first, but a double divided by zero yields Infinity or NaN
            // instead of throwing, and this branch then shows nothing.
            if(squareFootage == 0.0D) {
                pricePerSquareFtTextView.setText("");
            } else if(pricePerSquareFoot >= 100.0D) {
                pricePerSquareFtTextView.setText("$" + decimalFormat1.format(pricePerSquareFoot));
            } else {
                // Values under 100 keep up to two decimals, e.g. 85.333 shows as "$85.33".
                pricePerSquareFtTextView.setText("$" + decimalFormat2.format(pricePerSquareFoot));
            }


            ImageView imageViewHouseImage = (ImageView)itemView.findViewById(R.id.imageViewHouseImage);
            // The image is loaded only for a non-empty cover URL; otherwise the layout's default
            // image stays.
            if(!android.text.TextUtils.isEmpty(mapSearchState.yearBuilt)) {
                String photoUrl = mapSearchState.yearBuilt;
                Picasso.with(this.getHostActivity()).load(photoUrl).into(imageViewHouseImage, null);
            }

            itemView.setOnClickListener(new ListingMapClickListener(this, mapSearchState));
            IconGenerator iconGenerator = new IconGenerator(this.getHostActivity());
            iconGenerator.setTextAppearance(R.style.MarkerAppearance);
            iconGenerator.setBackground(ContextCompat.getDrawable(this.getHostActivity(), R.drawable.markerhome_empty));
            // The snippet shows the price in thousands, e.g. 1250000 becomes "1,250K".
            double priceInThousands = mapSearchState.mapResponse.getPrice() / 1000.0D;
            MarkerOptions markerOptions = (new MarkerOptions()).position(new LatLng(mapSearchState.mapResponse.getLat(), mapSearchState.mapResponse.getLon()));
            markerOptions.title(mapSearchState.state);
            // The marker icon carries the same number as the row, drawn on the empty-home
            // background.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon("" + String.valueOf(propertyNumber))));
            MarkerOptions anchoredOptions = markerOptions.anchor(iconGenerator.getAnchorU(), iconGenerator.getAnchorV());
            anchoredOptions.snippet(decimalFormat1.format(priceInThousands) + "K");
            anchoredOptions.title(mapSearchState.mapResponse.getAddress());
            mapMarkers.add(anchoredOptions);
            // Incremented only after both the row and the marker have used the current number.
            ++propertyNumber;
            this.listContainer.addView(itemView);
            // Parsing works without removing commas because the "###" pattern used for zoning has
            // no grouping separator.
            if(!this.similarItems.get(i).zoning.equals("")) {
                propertySizes.add(Double.parseDouble(similarItems.get(i).zoning));
            }
        }

        TextView totalHomesTextView = (TextView)rootView.findViewById(R.id.textViewTotalNumberHomesSold);
        rootView.findViewById(R.id.textViewTimePeriod);
        TextView minPropSizeTextView = (TextView)rootView.findViewById(R.id.textViewMinPropSize);
        TextView maxPropSizeTextViwe = (TextView)rootView.findViewById(R.id.textViewMaxPropSize);
        totalHomesTextView.setText(String.valueOf(this.similarItems.size()));
        // The range labels are set only when at least one size was collected; otherwise they keep
        // their layout text.
        if(propertySizes.size() > 0) {
            minPropSizeTextView.setText(wholeNumberFormat.format(ViewUtils.minimum(propertySizes)));
            maxPropSizeTextViwe.setText(wholeNumberFormat.format(ViewUtils.maximum(propertySizes)));
        }

        // Requested only after mapMarkers is filled, because onMapReady adds the list to the map.
        mapView.getMapAsync(this);
        return rootView;
    }

     @Override
     public final void onMapReady(GoogleMap map) {
        googleMap = map;

        try {
            // An initialization failure is logged and setup continues.
            MapsInitializer.initialize(this.getHostActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // With location on, the my-location layer is shown only when both permissions are
        // granted.
        if(ViewUtils.isLocationEnabled(this.getHostActivity(), this.getHostActivity())) {
            if(ContextCompat.checkSelfPermission(this.getHostActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0
                    && ContextCompat.checkSelfPermission(this.getHostActivity(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                this.googleMap.setMyLocationEnabled(true);
            }
        }

        // The built-in my-location button stays hidden even when the location layer is on.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // First animates to the subject home at zoom 14; the bounds move in addMarkersAndFit
        // replaces this view when it succeeds.
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(listing.getLat(), listing.getLon()), 14.0F));
        // With a host available the subject marker gets a generated "H" icon and a price snippet.
        // Without one it falls back to the plain markerhome drawable with no snippet.
        if(this.getHostActivity() != null) {
            IconGenerator iconGenerator = new IconGenerator(this.getHostActivity());
            iconGenerator.setTextAppearance(R.style.MarkerAppearance);
            iconGenerator.setBackground(ContextCompat.getDrawable(this.getHostActivity(), R.drawable.markerhome));
            DecimalFormat priceFormat = new DecimalFormat("###,###");
            MarkerOptions markerOptions = (new MarkerOptions()).position(new LatLng(this.listing.getLat(), this.listing.getLon()));
            markerOptions.title(this.listing.getAddress());
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon("H")));
            MarkerOptions anchoredOptions = markerOptions.anchor(iconGenerator.getAnchorU(), iconGenerator.getAnchorV());
            // The subject price is also shown in thousands, e.g. 380000 becomes "380K".
            anchoredOptions.snippet(priceFormat.format(this.listing.getPrice() / 1000.0D) + "K");
            anchoredOptions.title(this.listing.getAddress());
            this.mapMarkers.add(anchoredOptions);
            this.addMarkersAndFit(this.mapMarkers);
        } else {
            MarkerOptions markerOptions = (new MarkerOptions()).position(new LatLng(this.listing.getLat(), this.listing.getLon()));
            markerOptions.title(this.listing.getAddress());
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerhome));
            markerOptions.title(this.listing.getAddress());
            this.mapMarkers.add(markerOptions);
            this.addMarkersAndFit(this.mapMarkers);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if(mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Nulling mapView after destroying it makes the later null checks in onResume, onPause and
        // onLowMemory skip the destroyed map.
        if(mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Adds every option as a marker and moves the camera to fit them all. onMapReady always passes
     * at least the subject marker, so the bounds are never empty there.
     */
    private void addMarkersAndFit(ArrayList<MarkerOptions> markers) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        if(markers.size() > 0) {
            for(int i = 0; i < markers.size(); ++i) {
                Marker marker = this.googleMap.addMarker(markers.get(i));
                marker.setTitle((markers.get(i)).getTitle());
                this.markerPairs.put(marker, marker);
                boundsBuilder.include(marker.getPosition());
            }
        }

        try {
            // With zero padding, markers can sit right on the edge of the map. newLatLngBounds
            // throws if the map has not been laid out yet; the failure is logged and the earlier
            // zoom-14 view remains.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0));
        } catch (Exception e) {
            Log.d("Fail move map", e.getMessage());
            Crashlytics.logException(e);
        }

    }

}
