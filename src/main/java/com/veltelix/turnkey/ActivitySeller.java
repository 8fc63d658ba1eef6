/*
 * Runs the seller side of the app. It provides a navigation drawer with three lists whose clicks
 * swap fragments into the main container, a right drawer for search filters, and a hubs drawer for
 * adding a listing to a hub. onCreate builds the drawer, restores saved map filters and past
 * searches from local files, starts Retrofit requests for service categories, the conversation
 * count and the account, and shows the home search. The account response chains the seller-info
 * request and the launch intent's listing, and either of those responses may replace the main
 * fragment. Callbacks store their results in shared fields, and most screen changes call
 * setupDrawer, which re-inflates the layout and rebinds every view field.
 */
package com.veltelix.turnkey;

import android.animation.LayoutTransition;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.turnkey.API.SellerAgendaAPI;
import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.HubsResponse;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.SellerEvents;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;
import com.veltelix.turnkeycore.Model.ServiceProviderChat;
import com.veltelix.turnkeycore.Model.SpdsModel;
import com.veltelix.turnkeycore.Model.SubscriptionStatus;
import ui.model.drawer.item.DrawerItem;
import ui.adapter.drawer.item.DrawerItemAdapter;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.veltelix.turnkey.API.ApiUtils.getAuthed;

/**
 * Its TurnKeyScreen methods act on the drawers: showFragment fills the right drawer, the loading
 * and error calls open or lock it, and refreshData closes all drawers.
 */
public class ActivitySeller extends AppCompatActivity implements TurnKeyScreen {
    DrawerLayout drawerLayout;
    private ListView propertyList;
    private ListView calculatorsList;
    private ListView altList;
    private String[] propertyTitles;
    private String[] calculatorTitles;
    private String[] altTitles;
    private LinearLayout rightDrawer;
    LinearLayout drawerContainer;
    FirebaseAnalytics analytics;

    /**
     * Positions in propertyList index this array directly, so the seller_drawer_property titles
     * must be in the same order and number no more than eight; index 4, MessageCenterFragment, is
     * the item that setupDrawer decorates with favoriteCount.
     */
    private final Class[] propertyFragmentClasses = new Class[]{MyListingsFragment.class, MyOffersFragment.class,
            MyTeamFragment.class, HubSelectFragment.class, MessageCenterFragment.class,
            AgentSearchFragment.class, ServiceProviderSearchFragment.class, SellerDocumentManagerFragment.class};
    /**
     * Indexed by calculatorsList position in the same way; seller_drawer_calculators must match
     * this order and hold at most three entries.
     */
    private final Class[] calculatorFragmentClasses = new Class[]{RentVsSellFragment.class,
            PriceEstimateFragment.class, RefinanceCalculatorFragment.class};

    private ActionBarDrawerToggle drawerToggle;
    private SpdsModel spdsModel = null;

    FrameLayout hubsDrawer, hubsListLayout;
    private ProgressDialog progressDialog;
    /**
     * Holds the listing passed to the latest showHubSelection call.
     */
    ListingLoader selectedListing;
    /**
     * Filled by loadMapFilters from MapFilterData.json and not left null after that call.
     */
    ArrayList<MapFilterData> mapFilters;
    /**
     * Past searches restored from OldSearches.json in onCreate; an empty list when the file is
     * missing or unreadable.
     */
    ArrayList<String> oldSearches;

    /**
     * Starts as an empty Account so code running before accountCallback answers has an object to
     * work on; replaced by the server's copy once that callback succeeds.
     */
    Account account = new Account();
    /**
     * Also non-null from the start; saveSellerInfo and both seller-info callbacks replace it, and
     * sellerInfoAgendaCallback resets only its events when the server answers with an error
     * status.
     */
    SellerInfo sellerInfo = new SellerInfo();
    SellerProgress sellerProgress = null;
    SellerProgressData sellerProgressData = null;
    OpenHouseItem openHouse = null;
    private long lastSyncTime = 0;
    int listingIndex = 0;
    int hubIndex = 0;
    SubscriptionStatus subscriptionStatus;

    /**
     * Badge value for the fifth property item; it is read only when setupDrawer builds the items,
     * so a count that arrives later shows up on the next setupDrawer call.
     */
    private int favoriteCount = 0;

    ArrayList<ServiceProviderCategory> serviceCategories = new ArrayList<>();
    /**
     * Stores a successful response and asks whichever guided-steps screen is visible to redraw its
     * step statuses; an error status is ignored.
     */
    final Callback<SellerInfo> sellerInfoCallback = new Callback<SellerInfo>() {
        @Override
        public void onResponse(Call<SellerInfo> call, Response<SellerInfo> response) {
            if (response.isSuccessful() && response.body() != null) {
                sellerInfo = response.body();

                // Refresh the guided step statuses
                Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_container_1);
                // The guided steps can appear in two places: embedded in the home search fragment,
                // or as the main fragment itself; any other main fragment is left alone.
                if (fragment instanceof FragmentBuyerSearch) {
                    FragmentBuyerSearch searchFragment = (FragmentBuyerSearch) getFragmentManager().findFragmentById(R.id.frame_container_1);
                    // The child fragment at guidedStepsOverallLayout is cast to
                    // SellerGuidedStepsFragment, so it must be that type whenever this layout is
                    // visible.
                    if (searchFragment.guidedStepsLayout.getVisibility() == View.VISIBLE) {
                        ((SellerGuidedStepsFragment) searchFragment.getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout))
                        .refreshStepStatuses();
                    }
                } else if (fragment instanceof SellerGuidedStepsFragment) {
                    ((SellerGuidedStepsFragment) getFragmentManager().findFragmentById(R.id.frame_container_1))
                    .refreshStepStatuses();
                }
            }
        }

        @Override
        public void onFailure(Call<SellerInfo> call, Throwable t) {
            Log.e("ActivitySeller", t.toString());
            Toast.makeText(getApplication(), "Failed to get Seller Info", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Requested once, from accountCallback. When the server answers with an error status, the
     * seller gets an empty event set and is sent to SellerDetailsFragment, tagged FragmentAgenda,
     * in the main container.
     */
    private final Callback<SellerInfo> sellerInfoAgendaCallback = new Callback<SellerInfo>() {
        @Override
        public void onResponse(Call<SellerInfo> call, Response<SellerInfo> response) {
            if (response.isSuccessful() && response.body() != null) {
                sellerInfo = response.body();
            } else {
                sellerInfo.setEvents(new SellerEvents());
                SellerDetailsFragment fragment = SellerDetailsFragment.newInstance();
                // This commit and the one in listingCallback both replace frame_container_1, and
                // their requests run at the same time, so whichever response is handled last
                // decides the visible screen.
                getFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container_1, fragment, "FragmentAgenda")
                .commit();
            }
        }

        @Override
        public void onFailure(Call<SellerInfo> call, Throwable t) {
            Log.e("ActivitySeller", t.toString());
            Toast.makeText(getApplication(), "Failed to get Seller Info", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Seller info and the launch intent's listing are only requested after the account arrives, so
     * they follow it and never run in parallel with it (the listing's page logs the account's view).
     */
    private final Callback<Account> accountCallback = new Callback<Account>() {
        @Override
        public void onResponse(Call<Account> call, Response<Account> response) {
            // Only a successful response continues the chain; an error status leaves account at
            // its default and requests neither seller info nor the listing.
            if (response.isSuccessful()) {
                account = response.body();
                assert account != null;
                getAuthed(ActivitySeller.this).getMySellerInfo().enqueue(sellerInfoAgendaCallback);
                getListingFromIntent();
            }
        }

        @Override
        public void onFailure(Call<Account> call, Throwable t) {
            Log.e("ActivitySeller", t.toString());
            Toast.makeText(getApplication(), "Failed to get Account", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Keeps only the size of the returned conversation list; setupDrawer shows it on the fifth
     * property item.
     */
    private final Callback<ArrayList<Entity<ServiceProviderChat>>> favoriteCountCallback =
            new Callback<ArrayList<Entity<ServiceProviderChat>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<ServiceProviderChat>>> call,
                               Response<ArrayList<Entity<ServiceProviderChat>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                favoriteCount = response.body().size();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<ServiceProviderChat>>> call, Throwable t) {
            Log.e("ActivityBuyer", t.toString());
            Toast.makeText(getApplication(), "Failed to get Favorite Count", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Wraps the fetched listing in a ListingLoader and shows its detail page in the main
     * container, tagged FragmentSelectedSavedHome; failures and error statuses leave the current
     * screen as it is.
     */
    private final Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>() {
        @Override
        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {
            if (response.isSuccessful() && response.body() != null) {
                ListingLoader loader = new ListingLoader(response.body());
                ListingDetailFragment fragment = ListingDetailFragment.newInstance(loader);

                getFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container_1, fragment, "FragmentSelectedSavedHome")
                .commit();
            }
        }

        @Override
        public void onFailure(Call<Entity<Listing>> call, Throwable t) {
            Log.e("FShowLoadedListing", t.toString());
        }
    };

    ArrayList<MapResponse> mapResponses = new ArrayList<>();
    /**
     * addToHubCallback reads this when the response arrives, not when the request starts, so it
     * must already name the target hub by then.
     */
    String hubName = "";
    /**
     * Created once and reused; the hubs request from showHubSelection reports here.
     */
    private HubsCallback hubsCallback = new HubsCallback();

    /**
     * Decides what the drawer's add button does: with zero hubs it starts hub creation, otherwise
     * it shares into an existing hub. The listeners receive this callback, whose activity field
     * leads back to the activity.
     */
    final class HubsCallback implements Callback<ArrayList<HubsResponse>> {
        final ActivitySeller activity = ActivitySeller.this;

        @Override
        public void onResponse(Call<ArrayList<HubsResponse>> call, Response<ArrayList<HubsResponse>> response) {
            // Dismissed before the response is checked, so the dialog from showHubSelection closes
            // on every outcome, including an error status; progressDialog must have been created
            // there first.
            progressDialog.dismiss();
            if (response.isSuccessful() && response.body() != null) {
                LinearLayout buttonAddNewHub = (LinearLayout) hubsDrawer.findViewById(R.id.layoutHubsAvailable);

                if (response.body().size() == 0) {
                    buttonAddNewHub.setOnClickListener(new SellerCreateHubClickListener(this));
                } else {
                    buttonAddNewHub.setOnClickListener(new SellerHubShareClickListener(this));
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<HubsResponse>> call, Throwable t) {
            Log.e("", t.toString());
            Crashlytics.logException(t);
            progressDialog.dismiss();
        }
    }
    private HubButtonsCallback hubButtonsCallback = new HubButtonsCallback();

    /**
     * Builds one HubDrawerItemView per hub, with its title, a fixed carousel icon and a click
     * listener bound to that hub.
     */
    final class HubButtonsCallback implements Callback<ArrayList<HubsResponse>> {
        final ActivitySeller activity = ActivitySeller.this;

        @Override
        public void onResponse(Call<ArrayList<HubsResponse>> call, Response<ArrayList<HubsResponse>> response) {
            if (response.isSuccessful() && response.body() != null) {
                // Here the dialog is dismissed only for a successful response with a body; with an
                // error status the dialog stays open.
                progressDialog.dismiss();

                // An empty list builds no views.
                for (HubsResponse hub : response.body()) {
                    HubDrawerItemView hubDrawerItemView = new HubDrawerItemView(ActivitySeller.this);
                    hubDrawerItemView.getTextViewHubTitle().setText(hub.getTitle());
                    hubDrawerItemView
                    .getImageViewHubIcon().setImageDrawable(ContextCompat.getDrawable(ActivitySeller.this, R.drawable.carousel_home_2));

                    hubDrawerItemView.setOnClickListener(new AddListingToHubClickListener(this, hub));
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<HubsResponse>> call, Throwable t) {
            Log.e("", t.toString());
            Crashlytics.logException(t);
            progressDialog.dismiss();
        }
    }
    /**
     * Reports the outcome of adding a listing to a hub; the success message names the hub held in
     * hubName.
     */
    final Callback<String> addToHubCallback = new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {
                Toast.makeText(ActivitySeller.this.getApplication(), "Added to " + hubName, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ActivitySeller.this.getApplication(), "Failed to add Listing to Hub", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            Log.e("ActivityBuyer", t.toString());
            Toast.makeText(ActivitySeller.this.getApplication(), "Failed to add Listing to Hub", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Replaces serviceCategories only on success, so a failure leaves the empty list the field was
     * created with.
     */
    private Callback<ArrayList<ServiceProviderCategory>> categoriesCallback = new Callback<ArrayList<ServiceProviderCategory>>() {
        @Override
        public void onResponse(Call<ArrayList<ServiceProviderCategory>> call, Response<ArrayList<ServiceProviderCategory>> response) {
            if (response.isSuccessful()) {
                serviceCategories = response.body();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<ServiceProviderCategory>> call, Throwable t) {
            Log.e("FSPSignupRedesign", t.toString());
        }
    };
    /**
     * Receives the request from loadCurrentPlan; subscriptionStatus stays null until a successful
     * response arrives.
     */
    private Callback<SubscriptionStatus> subscriptionCallback = new Callback<SubscriptionStatus>() {
        @Override
        public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
            if (response.isSuccessful()) {
                subscriptionStatus = response.body();
            }
        }

        @Override
        public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
            Log.e("FGetSubscription", t.toString());
        }
    };
    /**
     * The views and drawer are set up first so later steps can use them, then locally stored
     * filters and searches are read, then the network requests start. Retrofit on Android delivers
     * callbacks on the main thread, so no response is handled before this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seller);

        // setupDrawer calls setContentView itself and then looks up every view, so the drawer and
        // container fields are set from here on.
        setupDrawer();

        analytics = FirebaseAnalytics.getInstance(this);

        loadMapFilters();

        SerializableFileStore<ArrayList<String>> itemsFileStore = new SerializableFileStore<>(getApplicationContext(), "OldSearches.json");

        // A missing file reads as null and an unreadable one throws; both cases end with an empty
        // list, so oldSearches is never null afterwards.
        try {
            oldSearches = itemsFileStore.read();
            if (oldSearches == null) {
                oldSearches = new ArrayList<>();
            }
        } catch (IOException e) {
            oldSearches = new ArrayList<>();
            Log.d("fail load oldSerches", e.getMessage());
            Crashlytics.logException(e);
        }

        // The network steps are independent of each other; their callbacks only fill fields.
        getAuthed(this).getServiceProviderAvailableCategories().enqueue(categoriesCallback);

        // Reset before the request so the badge shows zero until favoriteCountCallback answers.
        favoriteCount = 0;
        // If building the authenticated call throws, the error is logged and the activity carries
        // on without the count.
        try {
            getAuthed(this).getMyServiceProviderConvos(0).enqueue(favoriteCountCallback);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // Runs before the account request is sent, so the home search is in place before any
        // listing or agenda screen from the account chain replaces it.
        showHomeSearch();

        try {
            // Starts the chain described on accountCallback; if this throws, seller info and the
            // intent's listing are never requested.
            getAuthed(this).getMyAccount().enqueue(accountCallback);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /** Opens the listing that the launch intent names, once the account has arrived. */
    private void getListingFromIntent() {
        final Intent intent = getIntent();
        String listingID = "";
        if (intent != null) {
            listingID = intent.getStringExtra("listingID");
        }

        // A missing intent leaves listingID empty, and a missing extra makes it null; in both
        // cases Long.valueOf throws NumberFormatException, which is logged, and no listing opens.
        // For the extra "42" the request is getListing(42L).
        try {
            getAuthed(this).getListing(Long.valueOf(listingID)).enqueue(listingCallback);
        } catch (NumberFormatException e) {
            Log.d("FGetListingID", e.getMessage());
            Crashlytics.logException(e);
        }
    }

    /**
     * Reads saved map filters from MapFilterData.json. A missing file gives null and a read error
     * gives IOException, and both leave mapFilters as an empty list.
     */
    public void loadMapFilters() {
        SerializableFileStore<ArrayList<MapFilterData>> itemsFileStore = new SerializableFileStore<>(getApplicationContext(), "MapFilterData.json");
        try {
            mapFilters = itemsFileStore.read();
            if (mapFilters == null) {
                mapFilters = new ArrayList<>();
            }
        } catch (IOException e) {
            mapFilters = new ArrayList<>();;
            // String.valueOf turns a null message into the text null, because Log rejects a null
            // message.
            Log.d("fail load invest", String.valueOf(e.getMessage()));
            Crashlytics.logException(e);
        }
    }

    @Override
    public AgendaCalendarFragment.AgendaService getPresenter() {
        return new SellerAgendaAPI(this);
    }

    /**
     * Rebuilds the whole drawer: it re-inflates activity_seller, rebinds every view field, fills
     * the three drawer lists from string and icon arrays, and creates a new ActionBarDrawerToggle.
     * Navigation handlers and showHomeSearch call it after each fragment swap, so favoriteCount
     * and the other values read here are refreshed each time.
     */
    void setupDrawer() {
        setContentView(R.layout.activity_seller);
        hubsDrawer = (FrameLayout) findViewById(R.id.drawer_hubs);
        hubsListLayout = (FrameLayout) findViewById(R.id.layoutHubsList);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.frame_container_1);
        // frame_container_1 must declare a LayoutTransition in the layout, because
        // getLayoutTransition returns null otherwise; enabling CHANGING also animates size changes
        // of its children.
        LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);

        // Drawer layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContainer = (LinearLayout) findViewById(R.id.drawerll);
        rightDrawer = (LinearLayout) findViewById(R.id.right_drawer);

        TextView hamburgerSeller = (TextView) findViewById(R.id.agenda_seller_hamburger);

        hamburgerSeller.setOnClickListener(new SellerAgendaClickListener(this));

        // Populate the Navigation Drawer with options
        propertyTitles = getResources().getStringArray(R.array.seller_drawer_property);
        calculatorTitles = getResources().getStringArray(R.array.seller_drawer_calculators);
        altTitles = getResources().getStringArray(R.array.drawer_alt_seller);
        propertyList = (ListView) findViewById(R.id.list_property);
        calculatorsList = (ListView) findViewById(R.id.list_calculators);
        altList = (ListView) findViewById(R.id.list_alt);
        propertyList.setOnItemClickListener(new PropertyDrawerItemListener());
        calculatorsList.setOnItemClickListener(new CalculatorsDrawerItemListener());
        altList.setOnItemClickListener(new AltDrawerItemListener());

        ImageView homeImageView = (ImageView) findViewById(R.id.home_imageview);
        TextView homeTextView = (TextView) findViewById(R.id.home_textview);
        homeTextView.setOnClickListener(new ActivityNavigationClickListener(this));
        homeImageView.setOnClickListener(new SellerClickListener(this));

        // Set the adapter for the list view
        ArrayList<DrawerItem> propertyDrawerItems = new ArrayList<>();
        TypedArray propertyTypedArray = getResources().obtainTypedArray(R.array.seller_icon_property);
        // Titles and icons are paired by index, so each icon array must be at least as long as its
        // title array; getResourceId returns -1 for an entry without a resource.
        for (int i = 0; i < propertyTitles.length; i++) {
            // Only the fifth item gets the favoriteCount text, taken as it stands now; a count of
            // 3, for example, shows as "3".
            if (i == 4) {
                propertyDrawerItems.add(new DrawerItem(propertyTitles[i], propertyTypedArray.getResourceId(i, -1),
                        String.valueOf(favoriteCount)));
            } else {
                propertyDrawerItems.add(new DrawerItem(propertyTitles[i], propertyTypedArray.getResourceId(i, -1)));
            }
        }
        // TypedArrays are pooled by the framework and must be recycled once read.
        propertyTypedArray.recycle();
        ArrayList<DrawerItem> calculatorsDrawerItems = new ArrayList<>();
        TypedArray calculatorsTypedArray = getResources().obtainTypedArray(R.array.seller_icon_calculators);
        for (int i = 0; i < calculatorTitles.length; i++) {
            calculatorsDrawerItems.add(new DrawerItem(calculatorTitles[i], calculatorsTypedArray.getResourceId(i, -1)));
        }
        calculatorsTypedArray.recycle();
        ArrayList<DrawerItem> altDrawerItemArrayList = new ArrayList<>();
        TypedArray typedArrayAlt = getResources().obtainTypedArray(R.array.icon_alt);
        for (int i = 0; i < altTitles.length; i++) {
            altDrawerItemArrayList.add(new DrawerItem(altTitles[i], typedArrayAlt.getResourceId(i, -1)));
        }
        typedArrayAlt.recycle();
        DrawerItemAdapter propertyDrawerItemAdapter = new DrawerItemAdapter(getApplicationContext(), propertyDrawerItems);
        propertyList.setAdapter(propertyDrawerItemAdapter);
        ViewUtils.fitListViewHeight(propertyList);
        DrawerItemAdapter calculatorsDrawerItemAdapter = new DrawerItemAdapter(getApplicationContext(), calculatorsDrawerItems);
        calculatorsList.setAdapter(calculatorsDrawerItemAdapter);
        ViewUtils.fitListViewHeight(calculatorsList);
        DrawerItemAdapter altDrawerItemAdapter = new DrawerItemAdapter(getApplicationContext(), altDrawerItemArrayList);
        altList.setAdapter(altDrawerItemAdapter);
        ViewUtils.fitListViewHeight(altList);

        // Enable ActionBar app icon to behave as action to toggle nav drawer
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        // Each drawer open or close invalidates the options menu, so the menu is prepared again
        // for the new drawer state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_closed) {

            @Override
            public void onDrawerClosed(View drawerView) {
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Matches the up indicator to the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    @Override
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.right_drawer_container, fragment, "searchfilter").commit();
    }

    @Override
    public void showLoading() {
        // Loading is shown by opening the right drawer.
        drawerLayout.openDrawer(rightDrawer);
    }

    @Override
    public void hideLoading() {
        // 0 is DrawerLayout.LOCK_MODE_UNLOCKED, so the right drawer can be swiped open and closed
        // again.
        drawerLayout.setDrawerLockMode(0, rightDrawer);
    }

    @Override
    public void showError() {
        // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED: the right drawer closes and cannot be swiped
        // open.
        drawerLayout.setDrawerLockMode(1, rightDrawer);
    }

    @Override
    public void refreshData() {
        // Closes every drawer, including the right one.
        drawerLayout.closeDrawers();
    }

    /**
     * Only closes the drawers; the lock mode is left as it is.
     */
    public void lockDrawerLayout() {
        drawerLayout.closeDrawers();
    }

    /* The click listner for ListView in the navigation drawer */


    private final class PropertyDrawerItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // main content by replacing fragments
            try {
                // The class at this position is created through its no-argument constructor. If
                // that fails, the catch leaves the main screen unchanged, but the item is still
                // highlighted and the title still set.
                Fragment fragment = (Fragment) propertyFragmentClasses[position].newInstance();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container_1,
                                                           fragment, propertyTitles[position]).commit();
                // After this call propertyList refers to the rebuilt list, so the highlight below
                // is set on the new view, which also shows the current favoriteCount.
                setupDrawer();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            // Highlight the selected item, update the title, close the drawer

            propertyList.setItemChecked(position, true);
            propertyList.setSelection(position);
            setTitle(propertyTitles[position]);
            drawerLayout.closeDrawers();
        }
    }

    private final class CalculatorsDrawerItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // main content by replacing fragments
            try {
                // Same pattern as the property list: the position picks the class, and a failed
                // instantiation keeps the current screen.
                Fragment fragment = (Fragment) calculatorFragmentClasses[position].newInstance();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container_1,
                                                           fragment, calculatorTitles[position]).commit();
                setupDrawer();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            // Highlight the selected item, update the title, close the drawer
            calculatorsList.setItemChecked(position, true);
            calculatorsList.setSelection(position);
            setTitle(calculatorTitles[position]);
            drawerLayout.closeDrawers();
        }
    }

    private final class AltDrawerItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Position 0 shows help, 1 shows the account, 2 switches to the buyer activity and
            // finishes this one, and 3 runs the shared alt action. If the help fragment fails,
            // control falls into the account case, and if that fails too, into the buyer switch; a
            // position above 3 matches no case but is still highlighted below.
            switch (position) {
                case 0:
                    try {
                        SellerHelpFragment fragment = new SellerHelpFragment();
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame_container_1, fragment, altTitles[position]).commit();
                        setupDrawer();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    // falls through when the fragment could not be shown
                case 1:
                    try {
                        AccountFragment fragment = new AccountFragment();
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame_container_1, fragment, altTitles[position]).commit();
                        setupDrawer();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    // falls through when the fragment could not be shown
                case 2:
                    Intent intent = new Intent(getApplicationContext(), ActivityBuyer.class);
                    // FLAG_ACTIVITY_TASK_ON_HOME makes leaving the new buyer task return to the
                    // home screen, and finish removes this seller screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    ActivitySeller.this.startActivity(intent);
                    finish();
                    break;
                case 3:
                    ViewUtils.performAltAction(ActivitySeller.this);
                    break;
            }

            // Highlight the selected item, update the title, close the drawer
            altList.setItemChecked(position, true);
            altList.setSelection(position);
            setTitle(altTitles[position]);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Used at start-up and as the fallback for back presses: shows FragmentBuyerSearch under the
     * tag FragmentMapSearch, titles the bar Home and rebuilds the drawer.
     */
    public void showHomeSearch() {
        FragmentBuyerSearch fragment = new FragmentBuyerSearch();
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container_1,
                                                   fragment, "FragmentMapSearch").commit();
        // Drawers are closed on the current layout; setupDrawer below then inflates a new one.
        drawerLayout.closeDrawers();
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Home");
        }
        setupDrawer();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (this.drawerToggle != null) {
            // If syncing fails, the drawer is rebuilt from scratch, and the rebuild ends with its
            // own syncState.
            try {
                this.drawerToggle.syncState();
            } catch (Exception e) {
                setupDrawer();
                Crashlytics.logException(e);
            }
        }
        ActionBar actionBar = getDelegate().getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * drawerToggle is set by setupDrawer in onCreate, so it exists by the time menu events arrive.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle your other action bar items...
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Every fragment in frame_container_1 must extend BaseFragment, and one must be present,
        // since the result is cast and called without checks. A fragment returning true has
        // handled back itself; otherwise the seller goes to the home search instead of leaving the
        // activity.
        BaseFragment activeFragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.frame_container_1);
        if (activeFragment.onBackPressed()) {
            return;
        }
        showHomeSearch();
        setTitle("Home");
    }

    /**
     * Opens the hubs drawer with a progress dialog that HubsCallback dismisses, records the
     * listing and loads the seller's hubs; the send-text row is shown at once, without waiting for
     * the hubs.
     */
    void showHubSelection(final ListingLoader listing) {
        ViewUtils.openHubsDrawer(hubsDrawer, this);
        // A new dialog is made on each call; hubsCallback dismisses whichever dialog this field
        // holds when its response arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Hubs...");
        progressDialog.show();
        selectedListing = listing;
        getAuthed(this).getMyHubs().enqueue(hubsCallback);

        LinearLayout sendText = (LinearLayout) hubsDrawer.findViewById(R.id.layoutSendText);
        sendText.setVisibility(View.VISIBLE);
        sendText.setOnClickListener(new SharedListingClickListener(this, listing));
    }

    /**
     * Reads the filter fragment that showFragment placed under the searchfilter tag. If none is
     * there, or it is not a MapSearchFilterFragment, the exception is logged and null returned, so
     * callers must handle null.
     */
    MapFilterData getSearchFilter() {
        try {
            MapSearchFilterFragment searchFragment = (MapSearchFilterFragment) getFragmentManager()
                    .findFragmentByTag("searchfilter");
            return searchFragment.buildFilterData();
        } catch (Exception e) {
            Log.d("Search Filter", "Failed to pull filter data" + e);
            Crashlytics.logException(e);
            return null;
        }
    }

    @Override
    public void clearInputs() {
        // Only the home search reacts, by showing its map tutorial; on any other screen this does
        // nothing.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_container_1);
        if (fragment instanceof FragmentBuyerSearch) {
            ((FragmentBuyerSearch) fragment).showMapTutorial();
        }
    }

    /**
     * The local copy is replaced before the server confirms and stays replaced after an error
     * status or failure; only a successful post marks the account as having seller info.
     */
    public void saveSellerInfo(SellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
        getAuthed(this).postMySellerInfo(sellerInfo).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    account.setHasSellerInfo();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("ActivitySeller", t.toString());
                Toast.makeText(getApplication(), "Failed to post Seller Info", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * Runs asynchronously: subscriptionStatus changes only when subscriptionCallback gets a
     * successful response, so reading it right after this call still gives the earlier value.
     */
    public void loadCurrentPlan() {
        getAuthed(this).getCurrentPlan().enqueue(subscriptionCallback);
    }
}
