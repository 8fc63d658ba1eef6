/*
 * Shows service providers around a point, filtered by category or text. onCreateView reads the
 * search arguments and then settles the search center. With no location text, it uses the device's
 * last known location or a fixed fallback coordinate and searches at once; otherwise it geocodes
 * the text and searches from locationCallback. searchServiceProviders turns the center and
 * searchRadius into a bounds query, and searchCallback shows the results, widening the radius and
 * searching again when none come back.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.ServiceProvider;
import com.veltelix.turnkeycore.Model.ServiceProviderSearch;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment representing a single Service Provider Service screen.
 */
public final class ServiceProviderServiceFragment extends BaseFragment implements RecyclerTouchListener.OnItemTapListener {
    private RecyclerView recyclerView;
    private ServiceProviderAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private TextView resultCountView;
    private TextView categoryView;
    private TextView noResultsView;

    /**
     * Replaced by each response body. onItemTapped indexes into it, so it must be the list the
     * adapter shows.
     */
    private ArrayList<Entity<ServiceProvider>> serviceProviders = new ArrayList<>();
    /**
     * Must be set before searchServiceProviders runs, since that method reads its latitude and
     * longitude.
     */
    private LatLng userLocation = null;

    /**
     * These three fields are package-visible so ServiceProviderItemListener can forward them to
     * the detail screen. The defaults apply when the arguments lack them.
     */
    String searchText = "";
    String searchLocation = "";
    Long category = 0L;
    /**
     * Starts at 20 and grows by 10 for each empty result, up to the cap checked in searchCallback.
     */
    private int searchRadius = 20;

    /**
     * Kept so the previous divider can be removed before a new one is added on the next response.
     */
    private android.support.v7.widget.DividerItemDecoration dividerItemDecoration;

    /**
     * Builds the arguments with the same keys onCreateView reads.
     */
    public static ServiceProviderServiceFragment newInstance(String searchLocation, String searchText, long category) {
        ServiceProviderServiceFragment f = new ServiceProviderServiceFragment();
        Bundle args = new Bundle();
        args.putString("searchLocation", searchLocation);
        args.putString("searchText", searchText);
        args.putLong("category", category);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_provider_service_searched_list, container, false);
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.serviceproviderSearchList);
        setHasOptionsMenu(true);
        Bundle b = getArguments();
        // With no arguments, the exception is caught here and the fields keep their defaults:
        // empty location, empty text and category 0.
        try {
            searchLocation = b.getString("searchLocation");
            searchText = b.getString("searchText");
        } catch (Exception e) {
            Log.e("Fail get address", e.getMessage());
            Crashlytics.logException(e);
        }
        try {
            // A missing category key reads as 0, which means no category filter.
            category = b.getLong("category");
        } catch (Exception e) {
            Log.e("Fail get category", e.getMessage());
            Crashlytics.logException(e);
        }

        ImageView backButton = (ImageView) rootView.findViewById(R.id.search_back);
        this.resultCountView = (TextView) rootView.findViewById(R.id.number_of_service_providers);
        this.categoryView = (TextView) rootView.findViewById(R.id.type_of_service_provider);
        this.noResultsView = (TextView) rootView.findViewById(R.id.textViewNoResults);

        backButton.setOnClickListener(new SearchBackListener(this));

        // Empty location text means no geocoding; the search center comes from the device or the
        // fallback.
        if (searchLocation.equals("")) {
            LocationManager locationManager = (LocationManager) this.getHostActivity().getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // The last known location is read only when the ViewUtils check passes and both fine
            // and coarse permissions are granted. Every other path uses the fixed fallback
            // coordinate.
            if (ViewUtils.checkLocationPermission(this.getHostActivity(), getHostActivity())) {
                if (ContextCompat.checkSelfPermission(getHostActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getHostActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    this.userLocation = new LatLng(33.459553, -111.970366);
                } else {
                    // Passing false lets getBestProvider choose even a disabled provider. If that
                    // provider has no last fix, the fallback below is used.
                    Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
                    if (location != null) {
                        this.userLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    } else {
                        this.userLocation = new LatLng(33.459553, -111.970366);
                    }
                }
            } else {
                this.userLocation = new LatLng(33.459553, -111.970366);
            }
            this.searchServiceProviders();
        } else {
            // Geocoding completes later, and the search starts from locationCallback.
            AddressLookup.geocode(this.searchLocation, this.locationCallback);
        }

        return rootView;
    }

    private AddressLookup.GeocodeCallback locationCallback = result -> {
        // A null result starts no search, so the list stays empty.
        if (result != null) {
            this.userLocation = new LatLng(result.latitude, result.longitude);
            this.searchServiceProviders();
        }
    };

    private void searchServiceProviders() {
        // Search radius in miles turned into a degree offset (about 69 miles per degree of latitude)
        double delta = (searchRadius / Math.sqrt(2) / 2) / 69.0;
        Bounds bounds = new Bounds(
                this.userLocation.latitude + delta,
                this.userLocation.latitude - delta,
                this.userLocation.longitude + delta,
                this.userLocation.longitude - delta);
        ServiceProviderSearch search = new ServiceProviderSearch(bounds);

        // Category wins over text, and text is sent only when no category is set. With neither,
        // the query is filtered by bounds alone.
        if (this.category != 0) {
            search.setCategory(this.category);
        } else if (!this.searchText.equals("")) {
            search.setTextSearch(this.searchText);
        }

        ApiUtils.getAuthed(getHostActivity()).serviceProviderQuery(search).enqueue(searchCallback);
    }

    private final Callback<ArrayList<Entity<ServiceProvider>>> searchCallback = new Callback<ArrayList<Entity<ServiceProvider>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<ServiceProvider>>> call, Response<ArrayList<Entity<ServiceProvider>>> response) {
            if (response.isSuccessful()) {
                serviceProviders = response.body();
                resultCountView.setText(String.valueOf(serviceProviders.size()));

                // An empty result widens the box: 20 becomes 30 and the search runs again, 40 runs
                // again, and 50 stops. A screen therefore sends at most three queries, and the
                // empty list is still shown below while a retry is pending.
                if (serviceProviders.size() == 0) {
                    noResultsView.setText("NO RESULTS FOUND");
                    searchRadius += 10;
                    if (searchRadius <= 40) {
                        searchServiceProviders();
                    }
                }
                if (serviceProviders.size() > 0) {
                    noResultsView.setVisibility(View.GONE);
                }

                try {
                    // The category label falls back to " Results" when nothing has set it.
                    if (categoryView.getText().toString().equals("")) {
                        categoryView.setText(" Results");
                    }
                } catch (Exception e) {
                    Log.d("fail get Category", e.getMessage());
                    categoryView.setText(" Results");
                    Crashlytics.logException(e);
                }

                // A new adapter is built for each response, and its listener routes row taps to
                // ServiceProviderItemListener.
                adapter = new ServiceProviderAdapter(getActivity(), serviceProviders);

                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(adapter);
                adapter.listener = new ServiceProviderItemListener(ServiceProviderServiceFragment.this);
                // Removing the previous divider stops repeated responses from stacking one divider
                // each.
                if (dividerItemDecoration != null) {
                    recyclerView.removeItemDecoration(dividerItemDecoration);
                }
                dividerItemDecoration = new android.support.v7.widget.DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        }


        @Override
        public void onFailure(Call<ArrayList<Entity<ServiceProvider>>> call, Throwable t) {
        }
    };

    /**
     * Puts a new search screen on top instead of popping back, and keeps this screen on the back
     * stack.
     */
    final void openSearchScreen() {
        ServiceProviderSearchFragment nextF = new ServiceProviderSearchFragment();
        getFragmentManager().beginTransaction().replace(R.id.frame_container_1, nextF, "ServiceProviderDetails").addToBackStack("ServiceProviderDetails RecyclerView").commit();
    }

    @Override
    public void onItemTapped(int pos) {
        // pos must fall within serviceProviders, the list the adapter last showed.
        Entity<ServiceProvider> serviceProvider = this.serviceProviders.get(pos);
        Fragment f = ServiceProviderDetailFragment.newInstance(serviceProvider, searchLocation, searchText, this.category);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container_1, f, "Detailed ServiceProviderDetails View").addToBackStack("ServiceProviderDetails RecyclerView").commit();
    }

    @Override
    public boolean onBackPressed() {
        openSearchScreen();
        return true;
    }
}
