/*
 * Runs the service provider search screen: a text box, an address box with autocomplete, a search
 * button and a list of provider categories loaded from the server. The button path goes through
 * SearchButtonListener, which reads both boxes. The category path starts in onActivityCreated,
 * whose response builds one row per category and wires taps to open that category's providers.
 * Both paths replace this screen with a ServiceProviderServiceFragment set up through the same
 * argument keys, and both add to the back stack.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceProviderSearchFragment extends BaseFragment {
    /**
     * searchInput and addressSearch are package-visible so SearchButtonListener can read their
     * text when the button is clicked.
     */
    AutoCompleteTextView searchInput;
    AutoCompleteTextView addressSearch;
    RecyclerView serviceProviderList;
    private View rootView;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the rows shown in the list and is rebuilt in place on each category response. The tap
     * handler indexes into it by adapter position, so its order must match the displayed order.
     */
    private final ArrayList<ServiceItem> categoryItems = new ArrayList<>();
    private ArrayList<ServiceProviderCategory> categories = new ArrayList<>();  // all service provider categories

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated looks up the list view in it later.
        rootView = inflater.inflate(R.layout.fragment_service_provider_search, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        searchInput = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteSearch);
        addressSearch = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteAddressSearch);
        // Only the address box gets a suggestion adapter here; the text box has none set.
        final AutoCompleteAdapter autoCompleteAdapter = new AutoCompleteAdapter(this.getHostActivity(), R.layout.autocomplete_multiline);
        addressSearch.setAdapter(autoCompleteAdapter);

        // Sets the title for either a buyer or a seller host; any other host keeps its current
        // title.
        if (getHostActivity() instanceof ActivityBuyer) {
            ActivityBuyer activity = (ActivityBuyer) getHostActivity();
            ActionBar ab = activity.getDelegate().getSupportActionBar();
            if (ab != null)
                ab.setTitle("Service Provider Search");
        } else if (getHostActivity() instanceof ActivitySeller) {
            ActivitySeller activity = (ActivitySeller) getHostActivity();
            ActionBar ab = activity.getDelegate().getSupportActionBar();
            if (ab != null)
                ab.setTitle("Service Provider Search");
        }

        ImageButton searchButton = (ImageButton) rootView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new SearchButtonListener(this));

        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view is looked up after the view exists and before the category request that
        // fills it is sent.
        serviceProviderList = (RecyclerView) rootView.findViewById(R.id.serviceproviderSearchList);
        ApiUtils.getAuthed(getHostActivity()).getServiceProviderAvailableCategories().enqueue(categoryCallback);
    }

    /**
     * Retrofit delivers this on the main thread. A failed HTTP status skips everything, so the
     * list stays empty.
     */
    private Callback<ArrayList<ServiceProviderCategory>> categoryCallback = new Callback<ArrayList<ServiceProviderCategory>>() {
        @Override
        public void onResponse(Call<ArrayList<ServiceProviderCategory>> call, Response<ArrayList<ServiceProviderCategory>> response) {
            // The response can arrive after the fragment has left its activity. Without this
            // check, the drawable lookups and list setup below would run without an activity.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccessful()) {
                categories = response.body();
                Map<Long, ServiceProviderCategory> categoryFromId = new HashMap<>();
                // Names and ids are copied into parallel arrays in server order, so index i in
                // both refers to the same category.
                String negotiatorArray[] = new String[categories.size()];
                Long idArray[] = new Long[categories.size()];
                int idx = 0;
                for (ServiceProviderCategory sp : categories) {
                    categoryFromId.put(sp.getId(), sp); // add to Map for quick lookup
                    negotiatorArray[idx] = sp.getName();
                    idArray[idx] = sp.getId();
                    idx++;
                }

                // Cleared before refilling so a repeated response does not duplicate rows.
                categoryItems.clear();
                Long id;
                for (int i = 0; i < negotiatorArray.length; i++) {
                    ServiceItem item = new ServiceItem();
                    item.name = negotiatorArray[i];
                    item.itemId = idArray[i].longValue();

                    id = idArray[i];
                    Activity a = getActivity();
                    // Ids 1 to 14 pick the icon at index id minus one; for example, id 3 uses
                    // iconResIds[2]. Ids outside that range get no icon set here. The Long id is
                    // unboxed for each comparison.
                    if (id == 1) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[0]);
                    }
                    if (id == 2) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[1]);
                    }
                    if (id == 3) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[2]);
                    }
                    if (id == 4) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[3]);
                    }
                    if (id == 5) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[4]);
                    }
                    if (id == 6) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[5]);
                    }
                    if (id == 7) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[6]);
                    }
                    if (id == 8) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[7]);
                    }
                    if (id == 9) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[8]);
                    }
                    if (id == 10) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[9]);
                    }
                    if (id == 11) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[10]);
                    }
                    if (id == 12) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[11]);
                    }
                    if (id == 13) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[12]);
                    }
                    if (id == 14) {
                        item.icon = ContextCompat.getDrawable(a, item.iconResIds[13]);
                    }

                    categoryItems.add(item);  // add to Service Items
                }

                Activity a = getActivity();
                // The adapter wraps the same categoryItems list that the tap handler reads.
                final ServiceAdapter adapter = new ServiceAdapter(categoryItems);
                layoutManager = new LinearLayoutManager(getActivity());
                serviceProviderList.setLayoutManager(layoutManager);
                Context context = serviceProviderList.getContext();
                android.support.v7.widget.DividerItemDecoration dividerItemDecoration = new android.support.v7.widget.DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
                serviceProviderList.addItemDecoration(dividerItemDecoration);

                serviceProviderList.setAdapter(adapter);
                // Tapping a category opens the providers of that category
                serviceProviderList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemTapListener() {
                    @Override
                    public void onItemTapped(int pos) {
                        ServiceProviderServiceFragment nextF = new ServiceProviderServiceFragment();
                        Bundle args = new Bundle();
                        // Empty location and text make the results screen use the device or
                        // fallback location and filter only by the tapped row's category id.
                        args.putString("searchLocation", "");
                        args.putString("searchText", "");
                        args.putLong("category", categoryItems.get(pos).itemId);
                        nextF.setArguments(args);
                        // Each tap replaces this screen and keeps it on the back stack.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frame_container_1, nextF, "Service Provider Service")
                                .addToBackStack("Service Provider RecyclerView").commit();
                    }
                }));
            }
        }

        @Override
        public void onFailure(Call<ArrayList<ServiceProviderCategory>> call, Throwable t) {
            // A failure is only logged; the category list stays empty.
            Log.e("FSPSignupRedesign", t.toString());
        }
    };
}
