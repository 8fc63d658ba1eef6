/*
 * Searches for agents around a point and shows them in a list. performSearch reads the two text
 * fields: with an empty address it uses the device's last known location or a fixed coordinate,
 * and otherwise it geocodes the address through AddressLookup, whose callback stores the point and
 * continues the search. queryAgents turns the shared currentLocation, searchText and searchRadius
 * into a bounding box and sends it to the API. agentsCallback fills the list, and on an empty
 * result it widens the radius and queries again. Tapping a result opens a detail fragment that is
 * given the address and search text.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.AgentSearch;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgentSearchFragment extends BaseFragment {
    /**
     * Shared center of the search, set by performSearch or locationCallback and read by
     * queryAgents; queryAgents dereferences it, so it must be set before any query runs.
     */
    LatLng currentLocation = null;
    /**
     * Field values captured by the latest performSearch; they also go to the detail fragment when
     * an agent is picked.
     */
    String searchText = "";
    String addressText = "";
    private View rootView;
    private TextView noResultsView;
    private AutoCompleteTextView searchField;
    private AutoCompleteTextView addressSearchField;
    private RecyclerView resultsRecycler;
    private RecyclerView.LayoutManager layoutManager;
    private AgentAdapter agentAdapter;
    private ArrayList<Entity<AgentInfo>> agents = new ArrayList<>();
    private android.support.v7.widget.DividerItemDecoration itemDecoration;
    /**
     * Radius in miles. It is only ever increased, by agentsCallback on an empty result, and a new
     * search does not reset it, so later searches keep the widened radius.
     */
    private int searchRadius = 10;
    /**
     * Continuation for typed addresses: a null result is dropped and no query is sent, so the
     * "LOADING..." text stays on screen.
     */
    private AddressLookup.GeocodeCallback locationCallback =
            new AddressLookup.GeocodeCallback() {
                @Override
                public void onResult(CoreResult result) {
                    if (result != null) {
                        currentLocation = new LatLng(result.latitude, result.longitude);
                        queryAgents();
                    }
                }
            };
    RecyclerView agentListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_agent_search, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        searchField = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteSearch);
        addressSearchField = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteAddressSearch);
        noResultsView = (TextView) rootView.findViewById(R.id.textViewNoResults);
        addressSearchField.setAdapter(new AutoCompleteAdapter(getActivity(), R.layout.autocomplete_multiline));
        resultsRecycler = (RecyclerView) rootView.findViewById(R.id.agentSearchList);
        // Title and progress flag depend on the host: a buyer host records the agent-search event
        // and saves its buyer info, while a seller host only sets the flag on its progress data
        // when that data exists.
        if (getHostActivity() instanceof ActivityBuyer) {
            android.support.v7.app.ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Agent Search");
            }
            BuyerInfo buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
            BuyerEvents events = buyerInfo.getEvents();
            events.setEventAgentSearch(true);
            buyerInfo.setEvents(events);
            ((ActivityBuyer) getHostActivity()).saveBuyerInfo(buyerInfo);
        } else if (getHostActivity() instanceof ActivitySeller) {
            android.support.v7.app.ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Agent Search");
            }

            SellerProgressData pd = ((ActivitySeller)getHostActivity()).sellerProgressData;
            if (pd != null) {
                pd.setEventAgentSearch(true);
                ((ActivitySeller)getHostActivity()).sellerProgressData = pd;
            }

        }
        ImageButton searchButton = (ImageButton) rootView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        // Runs a first search as soon as the view is built, so with both fields empty the list
        // starts around the device location.
        performSearch();
        return rootView;
    }

    /**
     * Shows the loading text, captures both fields, then chooses the location source; only the
     * empty-address path can query immediately, and the geocoding path continues asynchronously in
     * locationCallback.
     */
    final void performSearch() {
        noResultsView.setText("LOADING...");
        noResultsView.setVisibility(View.VISIBLE);
        searchText = searchField.getText().toString();
        addressText = addressSearchField.getText().toString();
        if (addressText.equals("")) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // When ViewUtils.checkLocationPermission returns false, currentLocation keeps its old
            // value: on the first search it is still null and no query is made, and on later
            // searches the previous center is reused.
            if (ViewUtils.checkLocationPermission(getActivity(), getActivity())) {
                // Both fine and coarse permissions must be granted before reading the last known
                // location; getBestProvider with false may return a disabled provider. With no fix
                // or missing permission, the same fixed coordinate is used.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
                    if (location != null) {
                        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    } else {
                        currentLocation = new LatLng(33.459553, -111.970366);
                    }
                } else {
                    currentLocation = new LatLng(33.459553, -111.970366);
                }
            }
            if (currentLocation != null) {
                queryAgents();
            }
        } else {
            AddressLookup.lookupAddress(addressText, locationCallback);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        agentListView = (RecyclerView) rootView.findViewById(R.id.agentSearchList);
    }

    /**
     * Builds a square box whose half-side is radius / sqrt(2) / 2 miles, converted at 69 miles per
     * degree on both axes. For radius 10: 10 / 1.414 / 2 ≈ 3.54 miles, and / 69 ≈ 0.0512 degrees,
     * so the box spans the center ±0.0512 in latitude and longitude.
     */
    final void queryAgents() {
        double latFactor = searchRadius / Math.sqrt(2) / 2;//miles
        double lngFactor = searchRadius / Math.sqrt(2) / 2;
        double latDegrees = latFactor / 69;
        double lngDegrees = lngFactor / 69;
        double latPlusOffset = currentLocation.latitude + latDegrees;
        double latMinusOffset = currentLocation.latitude - latDegrees;
        double lngPlusOffset = currentLocation.longitude + lngDegrees;
        double lngMinusOffset = currentLocation.longitude - lngDegrees;
        Bounds bounds = new Bounds(latPlusOffset, latMinusOffset, lngPlusOffset, lngMinusOffset);
        AgentSearch search = new AgentSearch(bounds);
        // The text filter is only added when something was typed, so an empty field gives a pure
        // area search.
        if (!searchText.equals("")) {
            search.setTextSearch(searchText);
        }
        // The result arrives asynchronously in agentsCallback.
        ApiUtils.getAuthed(getActivity()).searchAgents(search).enqueue(agentsCallback);
    }

    private final Callback<ArrayList<Entity<AgentInfo>>> agentsCallback = new Callback<ArrayList<Entity<AgentInfo>>>() {

        @Override
        public void onResponse(Call<ArrayList<Entity<AgentInfo>>> call, Response<ArrayList<Entity<AgentInfo>>> response) {
            // An unsuccessful response changes nothing, so the loading text remains.
            if (response.isSuccessful()) {
                agents = response.body();
                // An empty result grows the radius from 10 to 20 to 30, re-querying at 20 and 30.
                // After the third empty answer the radius is 40, no query follows, and "NO RESULTS
                // FOUND" stays. The empty list is still installed in the adapter below.
                if (agents.size() == 0) {
                    noResultsView.setText("NO RESULTS FOUND");
                    searchRadius += 10;
                    if (searchRadius <= 30)
                        queryAgents();

                }
                if (agents.size() > 0) {
                    noResultsView.setVisibility(View.GONE);
                }
                // A new adapter and layout manager are created for every response, and the click
                // listener is attached after the adapter is set.
                agentAdapter = new AgentAdapter(getActivity(), agents);
                layoutManager = new LinearLayoutManager(getActivity());
                resultsRecycler.setLayoutManager(layoutManager);
                resultsRecycler.setAdapter(agentAdapter);
                agentAdapter.listener = new AgentAdapter.AgentClickListener() {
                    @Override
                    public void onAgentSelected(Entity entity) {
                        AgentDetailFragment fragment = AgentDetailFragment.newInstanceForEntity(entity, addressText, searchText);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Replacing the container and adding to the back stack lets back
                        // navigation return to this search.
                        transaction.replace(R.id.frame_container_1, fragment, "DetailedServiceProvider").addToBackStack("Contract Schedule").commit();
                    }
                };
                // The list is rebuilt on every response, so the previous decoration is replaced.
                if (itemDecoration != null) {
                    resultsRecycler.removeItemDecoration(itemDecoration);
                }
                itemDecoration = new android.support.v7.widget.DividerItemDecoration(resultsRecycler.getContext(), LinearLayoutManager.VERTICAL);
                resultsRecycler.addItemDecoration(itemDecoration);

            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<AgentInfo>>> call, Throwable t) {
            // A failure is only logged, and the loading text stays visible.
            Crashlytics.logException(t);
        }
    };
}
