/*
 * Runs the buyer side of the app. A left drawer holds four lists (property, calculator, investment
 * and an account list), and each swaps a fragment into frame_container_1; a right drawer holds a
 * search-filter fragment. onCreate starts several Retrofit calls whose callbacks fill shared
 * fields: account, buyerInfo, survey, subscription, categories, and the hubs, favorites and
 * messages counts. Each count callback calls setupDrawer again so the badges show the latest
 * numbers. Investment factors, map filters and old searches are read from local files at start.
 * The intent picks the first screen: a properties extra, a /listing/<id> link or listingID extra
 * (opened once the account arrives), or the home search fragment.
 */
package com.veltelix.turnkey;

import android.animation.LayoutTransition;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.BuyerAgendaAPI;
import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.HubsResponse;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;
import com.veltelix.turnkeycore.Model.ServiceProviderChat;
import com.veltelix.turnkeycore.Model.SubscriptionStatus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

import navdrawer.adapter.base.list.NavDrawerListAdapter;
import navdrawer.model.base.list.NavDrawerItem;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The TurnKeyScreen overrides below map loading, error and refresh onto the right drawer: opening
 * it, unlocking it, locking it closed and closing all drawers. The same overrides also expose the
 * agenda presenter and the analytics instance.
 */
public class ActivityBuyer
        extends android.support.v7.app.AppCompatActivity implements TurnKeyScreen {

    /**
     * Handles the account list by position: 0 shows the account fragment, 1 the subscription
     * plans, 2 switches to ActivitySeller and finishes this activity, and 3 hands off to
     * ViewUtils. A position above 3 runs no case but still updates the check mark and title.
     */
    private final class DrawerAltItemListener
            implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions follow the order of drawer_alt_buyer, the string array setupDrawer builds
            // this list from; the title at each position also serves as the fragment tag.
            switch (position) {
                case 0:
                    try {
                        AccountFragment frag = new AccountFragment();
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frame_container_1, frag, altTitles[position])
                                .commit();
                        // setupDrawer runs after each content swap; it rebuilds all four lists,
                        // their adapters and the drawer toggle from scratch.
                        setupDrawer();
                        // This break sits inside the try, so it is reached only when the
                        // transaction was committed without an exception.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    // on failure, falls through to the subscription screen
                case 1:
                    try {
                        SubscriptionPlanFragment2 frag = SubscriptionPlanFragment2.newInstance();
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frame_container_1, frag, altTitles[position])
                                .commit();
                        setupDrawer();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    // on failure, falls through to switching to the seller side
                case 2:
                    Intent intent = new Intent(getApplicationContext(), ActivitySeller.class);
                    // NEW_TASK with TASK_ON_HOME starts the seller screen in a task that sits on
                    // top of the home screen, and finish then drops this buyer activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    ViewUtils.runDrawerAction(ActivityBuyer.this);
                    break;
            }

            // Runs after every case, including position 2 after finish, so the alt list's check
            // mark and the action bar title always follow the click.
            altList.setItemChecked(position, true);
            altList.setSelection(position);
            setTitle(altTitles[position]);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Builds a fresh instance of the class at the clicked position by reflection, so each class in
     * calculatorFragments needs an accessible no-argument constructor. For example, position 1
     * builds a PaymentCalculatorFragment tagged with calculatorTitles[1].
     */
    private final class DrawerCalculatorItemListener
            implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // calculatorFragments and calculatorTitles share one index, so the string array
                // must list its titles in the same order as the classes.
                Fragment fragment = (Fragment) calculatorFragments[position].newInstance();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container_1, fragment, calculatorTitles[position])
                        .commit();
                setupDrawer();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            calculatorList.setItemChecked(position, true);
            calculatorList.setSelection(position);
            setTitle(calculatorTitles[position]);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Uses the same reflective pattern as the calculator listener, over investmentFragments and
     * investmentTitles; position 2, for example, opens a PriceEstimateFragment.
     */
    private final class DrawerInvestmentItemListener
            implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                Fragment fragment = (Fragment) investmentFragments[position].newInstance();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container_1, fragment, investmentTitles[position])
                        .commit();
                setupDrawer();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            investmentList.setItemChecked(position, true);
            investmentList.setSelection(position);
            setTitle(investmentTitles[position]);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Handles the property list. The class order here must line up with the badges setupDrawer
     * adds: item 0 (HubSelectFragment) shows the hubs count, item 1 (SavedHomesFragment)
     * favorites, and item 3 (MessageCenterFragment) messages.
     */
    private final class DrawerPropertyItemListener
            implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                Fragment fragment = (Fragment) propertyFragments[position].newInstance();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container_1, fragment, propertyTitles[position])
                        .commit();
                setupDrawer();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            propertyList.setItemChecked(position, true);
            propertyList.setSelection(position);
            setTitle(propertyTitles[position]);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Each class array needs at least as many entries as its matching title array, because a click
     * indexes both with the same position: eight property, four calculator and three investment
     * classes.
     */
    private final Class[] propertyFragments = {HubSelectFragment.class, SavedHomesFragment.class, MyOffersFragment.class, MessageCenterFragment.class, MyTeamFragment.class, AgentSearchFragment.class, ServiceProviderSearchFragment.class, DocumentManagerFragment.class};
    private final Class[] calculatorFragments = {AffordabilityCalculatorFragment.class, PaymentCalculatorFragment.class, RefinanceCalculatorFragment.class, LeaseVsBuyFragment.class};
    private final Class[] investmentFragments = {CalculatorFragment.class, RadarSearchFragment.class, PriceEstimateFragment.class};
    /**
     * Starts as an empty Account in onCreate. accountCallback replaces it with the server's body,
     * and a successful post in saveBuyerInfo marks it as having buyer info.
     */
    Account account;
    /**
     * Starts as an empty BuyerInfo in onCreate. buyerInfoCallback or saveBuyerInfo replaces it.
     */
    BuyerInfo buyerInfo;
    /**
     * Filled by progressCallback for the property last passed to loadListingProgress.
     */
    BuyerProgressData progressData;
    int counter = 0;
    /**
     * buyerInfoCallback keeps this equal to buyerInfo's survey and replaces a missing survey with
     * a new empty AccountSurvey.
     */
    AccountSurvey survey = new AccountSurvey();
    /**
     * Replaced by categoriesCallback with the response body when the call succeeds.
     */
    ArrayList<ServiceProviderCategory> serviceProviderCategories = new ArrayList<>();
    DrawerLayout drawerLayout;
    /**
     * Read from OldSearches.json in onCreate; a missing, empty or unreadable file gives an empty
     * list rather than null.
     */
    ArrayList<String> oldSearches;
    /**
     * Read from MapFilterData.json by loadMapFilters under the same rule: null or an IOException
     * gives an empty list.
     */
    ArrayList<MapFilterData> mapFilters;
    WeakReference<AgendaCalendarFragment> activityRef;
    /**
     * Read from InvestmentFactor.json in onCreate, falling back to an empty list the same way.
     */
    ArrayList<InvestmentDynamicFactor> investmentFactors;
    /**
     * Set by subscriptionCallback, both at start and whenever reloadPlan is called.
     */
    SubscriptionStatus subscription;
    FirebaseAnalytics analytics;
    /**
     * The listing that showListingHubs last opened the hubs panel for.
     */
    ListingLoader selectedListing;
    /** The listing that a link or the listingID extra names, asked for when the account arrives. */
    private Long linkedListingID;
    /**
     * onBackPressed hides this panel first, then drawerHubs, before it gives the back press to any
     * fragment.
     */
    FrameLayout hubsListLayout;
    FrameLayout drawerHubs;
    private LinearLayout rightDrawer;
    private String[] propertyTitles;
    private String[] calculatorTitles;
    private String[] investmentTitles;
    private String[] altTitles;
    private ListView propertyList;
    private ListView calculatorList;
    private ListView investmentList;
    private ListView altList;
    private LinearLayout leftDrawer;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    private TextView homeText;
    private ImageView homeImage;
    /**
     * Badge counts on the property list. loadCounts zeroes each one before its request;
     * messageCount adds up two replies, conversations and hubs with a last message.
     */
    private int messageCount = 0;
    private int pendingCount = 0;
    private int favoriteCount = 0;
    private int hubsCount = 0;
    /**
     * Created in showListingHubs and dismissed on either path of HubsListCallback.
     */
    private ProgressDialog loadingDialog;

    /**
     * Stores the listing progress on success. A failure is only written to the Crashlytics log and
     * shows nothing to the user.
     */
    private final retrofit2.Callback<BuyerProgressData> progressCallback = new retrofit2.Callback<BuyerProgressData>() {
        @Override
        public void onResponse(Call<BuyerProgressData> call, Response<BuyerProgressData> response) {
            if (response.isSuccessful()) {
                progressData = response.body();

            }
        }

        @Override
        public void onFailure(Call<BuyerProgressData> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    /**
     * On success, stores the buyer info and refreshes the guided steps if they are showing. It
     * then makes sure both the survey field and the BuyerInfo hold a non-null survey.
     */
    private final retrofit2.Callback<BuyerInfo> buyerInfoCallback = new retrofit2.Callback<BuyerInfo>() {
        @Override
        public void onResponse(Call<BuyerInfo> call, Response<BuyerInfo> response) {
            if (response.isSuccessful()) {
                buyerInfo = response.body();
                // The steps are refreshed only when the current content is the home search
                // fragment and its guidedStepsLayout is visible. The step fragment is looked up in
                // that fragment's child manager, not in the activity's.
                if (getFragmentManager().findFragmentById(R.id.frame_container_1) instanceof FragmentBuyerSearch) {
                    FragmentBuyerSearch searchFrag = (FragmentBuyerSearch) getFragmentManager().findFragmentById(R.id.frame_container_1);
                    if (searchFrag.guidedStepsLayout.getVisibility() == View.VISIBLE) {
                        BuyerGuidedStepsFragment step = (BuyerGuidedStepsFragment) searchFrag.getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout);
                        step.refreshStepStates();
                    }
                }
                // An exception while reading the survey is logged, and the survey is replaced with
                // an empty AccountSurvey that is also set on buyerInfo.
                try {
                    survey = buyerInfo.getSurvey();
                    if (survey == null) {
                        survey = new AccountSurvey();
                    }
                    buyerInfo.setSurvey(survey);
                } catch (Exception e) {
                    Log.d("fail survey pull", e.getMessage());
                    survey = new AccountSurvey();
                    buyerInfo.setSurvey(survey);
                    Crashlytics.logException(e);
                }

            }
        }

        @Override
        public void onFailure(Call<BuyerInfo> call, Throwable t) {
            Log.e("ActivityBuyer", t.toString());
            Toast.makeText(getApplication(), "Failed to get Buyer Info", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The account reply drives start-up. It first queues the pending linked listing, if any, then
     * either fetches existing buyer info or posts the in-memory buyerInfo when the server has
     * none.
     */
    final retrofit2.Callback<Account> accountCallback = new retrofit2.Callback<Account>() {
        @Override
        public void onResponse(Call<Account> call, Response<Account> response) {
            if (response.isSuccessful()) {
                account = response.body();

                assert account != null;
                // linkedListingID comes from the link or extra in onCreate. Asking for the listing
                // here means it opens only after a successful account response.
                if (linkedListingID != null) {
                    ApiUtils.getAuthed(ActivityBuyer.this).getListing(linkedListingID).enqueue(listingCallback);
                    linkedListingID = null; // once: the guided steps fetch the account again
                }

                // When the server reports no buyer info, the current buyerInfo is posted; that is
                // the empty one from onCreate unless something replaced it. A successful post then
                // sets the account's flag.
                if (account.isHasBuyerInfo()) {
                    ApiUtils.getAuthed(getParent()).getMyBuyerInfo().enqueue(buyerInfoCallback);
                } else {
                    saveBuyerInfo(buyerInfo);
                    if (getFragmentManager().findFragmentById(R.id.frame_container_1) instanceof FragmentBuyerSearch) {
                        FragmentBuyerSearch searchFrag = (FragmentBuyerSearch) getFragmentManager().findFragmentById(R.id.frame_container_1);
                        if (searchFrag.guidedStepsLayout.getVisibility() == View.VISIBLE) {
                            BuyerGuidedStepsFragment step = (BuyerGuidedStepsFragment) searchFrag.getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout);
                            step.refreshStepStates();

                        }
                    }
                }

            }
        }

        @Override
        public void onFailure(Call<Account> call, Throwable t) {
            Log.e("ActivityBuyer", t.toString());
            Toast.makeText(getApplication(), "Failed to get Account", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * A null body leaves favoriteCount unchanged and skips rebuilding the drawer; a successful
     * count replaces the number and rebuilds it.
     */
    private final retrofit2.Callback<Integer> favoritesCallback = new retrofit2.Callback<Integer>() {
        @Override
        public void onResponse(Call<Integer> call, Response<Integer> response) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    favoriteCount = response.body();
                    setupDrawer();
                }
            }
        }

        @Override
        public void onFailure(Call<Integer> call, Throwable t) {
            Log.e("ActivityBuyer", t.toString());
            Toast.makeText(getApplication(), "Failed to get Favorite Count", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Adds the size of the conversation list returned for argument 0 to messageCount instead of
     * replacing it, because hubsCallback adds to the same total. For example, 3 conversations plus
     * 2 hubs with a last message show a badge of 5, whichever reply arrives first.
     */
    private final retrofit2.Callback<ArrayList<Entity<ServiceProviderChat>>> convosCallback = new retrofit2.Callback<ArrayList<Entity<ServiceProviderChat>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<ServiceProviderChat>>> call, Response<ArrayList<Entity<ServiceProviderChat>>> response) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    messageCount = messageCount + response.body().size();
                    setupDrawer();
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<ServiceProviderChat>>> call, Throwable t) {
            Log.e("ActivityBuyer", t.toString());
            Toast.makeText(getApplication(), "Failed to get Favorite Count", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Replaces hubsCount with the number of hubs, and adds only the hubs whose last message is not
     * null to messageCount. For example, 5 hubs with 2 messaged give hubs 5 and add 2 to messages.
     */
    private final retrofit2.Callback<ArrayList<HubsResponse>> hubsCallback = new retrofit2.Callback<ArrayList<HubsResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<HubsResponse>> call, Response<ArrayList<HubsResponse>> response) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    hubsCount = response.body().size();
                    int numberWithMessage = 0;
                    for (HubsResponse h : response.body()) {
                        if (h.getLastMessage() != null) {
                            numberWithMessage++;
                        }
                    }
                    messageCount = messageCount + numberWithMessage;
                    setupDrawer();
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<HubsResponse>> call, Throwable t) {
            Log.e("ActivityBuyer", t.toString());
            Toast.makeText(getApplication(), "Failed to get Favorite Count", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Opens the listing requested by a /listing/<id> link or the listingID extra once the account
     * has arrived, replacing whatever content is shown.
     */
    private final retrofit2.Callback<Entity<Listing>> listingCallback = new retrofit2.Callback<Entity<Listing>>() {
        // The ListingLoader wraps the response body, and the fragment goes in under the tag
        // FragmentSelectedSavedHome; a null body leaves the screen as it is.
        @Override
        public void onResponse(Call<Entity<Listing>> call,
                               Response<Entity<Listing>> response) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    ViewPropertyFragment f = ViewPropertyFragment.newInstance(new ListingLoader(response.body()));
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container_1, f, "FragmentSelectedSavedHome")
                            .commit();
                    setupDrawer();

                }
            }
        }

        @Override
        public void onFailure(Call<Entity<Listing>> call, Throwable t) {
            Log.e("FShowLoadedListing", t.toString());
        }
    };
    ArrayList<MapResponse> mapResponses = new ArrayList<>();
    private String lastQuery = "";

    /**
     * One shared instance answers every hubs request made by showListingHubs.
     */
    private HubsListCallback hubsListCallback = new HubsListCallback();

    /**
     * Answers showListingHubs' hubs request and dismisses the loading dialog on both paths, so
     * loadingDialog must already exist. It points the panel's hubs row at creating a hub when the
     * list is empty, or at sharing to one otherwise.
     */
    final class HubsListCallback implements retrofit2.Callback<ArrayList<HubsResponse>> {
        /**
         * BuyerHubShareClickListener receives this callback object, not the activity, and this
         * field leads from it back to the outer ActivityBuyer.
         */
        final ActivityBuyer activity = ActivityBuyer.this;

        @Override
        public void onResponse(Call<ArrayList<HubsResponse>> call, Response<ArrayList<HubsResponse>> response) {
            loadingDialog.dismiss();
            // A failed response or a null body only closes the dialog and leaves the hubs row's
            // click behaviour as it was.
            if (response.isSuccessful() && response.body() != null) {
                LinearLayout hubsLayout = (LinearLayout) drawerHubs.findViewById(R.id.layoutHubsAvailable);
                if (response.body().size() == 0) {
                    hubsLayout.setOnClickListener(new BuyerCreateHubClickListener(ActivityBuyer.this));
                } else {
                    hubsLayout.setOnClickListener(new BuyerHubShareClickListener(this));

                }

            }
        }

        @Override
        public void onFailure(Call<ArrayList<HubsResponse>> call, Throwable t) {
            Log.e("", t.toString());
            Crashlytics.logException(t);
            loadingDialog.dismiss();

        }
    }

    /**
     * Replaces serviceProviderCategories with the body on success; a failure only logs and keeps
     * the previous list.
     */
    private retrofit2.Callback<ArrayList<ServiceProviderCategory>> categoriesCallback = new retrofit2.Callback<ArrayList<ServiceProviderCategory>>() {
        @Override
        public void onResponse(Call<ArrayList<ServiceProviderCategory>> call, Response<ArrayList<ServiceProviderCategory>> response) {
            if (response.isSuccessful()) {
                serviceProviderCategories = response.body();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<ServiceProviderCategory>> call, Throwable t) {
            Log.e("ActivityBuyer", t.toString());
        }
    };

    /**
     * Replaces subscription with the body on success; a failure keeps the last known plan.
     */
    private retrofit2.Callback<SubscriptionStatus> subscriptionCallback = new retrofit2.Callback<SubscriptionStatus>() {
        @Override
        public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
            if (response.isSuccessful()) {
                subscription = response.body();
            }
        }

        @Override
        public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
            Log.e("FGetSubscription", t.toString());
        }
    };

    /**
     * Refreshes only the favorites badge. Unlike loadCounts it does not zero the count first, so
     * the old number shows until the reply rebuilds the drawer.
     */
    public final void loadFavoritesCount() {
        ApiUtils.getAuthed(this).getMyFavoritesCount().enqueue(favoritesCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer);

        analytics = FirebaseAnalytics.getInstance(this);


        // Empty placeholders so later reads find objects before the replies arrive;
        // accountCallback may post this buyerInfo when the server has none.
        account = new Account();
        buyerInfo = new BuyerInfo();
        // The account request is queued first, and its callback then drives buyer info and any
        // linked listing.
        try {
            ApiUtils.getAuthed(this).getMyAccount().enqueue(accountCallback);
        } catch (Exception e) {
            Log.d("fail get account", e.getMessage());
            Crashlytics.logException(e);
        }
        // The read result is cast without checks to a list of factors; a null result or an
        // IOException both give an empty list.
        SerializableFileStore store = new SerializableFileStore(getApplicationContext(), "InvestmentFactor.json");
        try {
            investmentFactors = ((ArrayList<InvestmentDynamicFactor>) store.read());
            if (investmentFactors == null) {
                investmentFactors = new ArrayList<>();
            }
        } catch (IOException e) {
            investmentFactors = new ArrayList<>();
            Log.d("fail load invest", String.valueOf(e.getMessage()));
            Crashlytics.logException(e);
        }
        loadMapFilters();
        SerializableFileStore oldSearchesStore = new SerializableFileStore(getApplicationContext(), "OldSearches.json");
        try {
            oldSearches = ((ArrayList<String>) oldSearchesStore.read());
            if (oldSearches == null) {
                oldSearches = new ArrayList<>();
            }
        } catch (IOException e) {
            oldSearches = new ArrayList<>();
            Log.d("fail load oldSerches", e.getMessage());
            Crashlytics.logException(e);
        }
        // loadCounts zeroes the badge counts and queues their requests. The setupDrawer call below
        // first draws zeros, and each reply rebuilds the drawer with its own number.
        loadCounts();
        ApiUtils.getAuthed(this).getServiceProviderAvailableCategories().enqueue(categoriesCallback);
        ApiUtils.getAuthed(this).getCurrentPlan().enqueue(subscriptionCallback);
        setupDrawer();
        // showError locks the right drawer closed, and it stays shut until hideLoading unlocks it.
        showError();
        Intent intent = getIntent();
        {
            try {

                // A properties extra wins: its fragment replaces the content, and onCreate returns
                // before any link or listingID handling.
                ArrayList props = intent.getParcelableArrayListExtra("properties");

                if (props != null) {
                    PropertiesFromHomeAlertFragment f = PropertiesFromHomeAlertFragment.newInstance(props);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container_1, f, "FragmentViewHomeAlerts")
                            .commit();
                    setupDrawer();
                    return;
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        // The data URL's path is split on '/', so /listing/123 gives "", "listing" and "123" and
        // slugs[2] becomes the ID. A short path like /listing gives only two slugs and shows home.
        // A non-numeric ID is only logged, and a malformed URL ends onCreate.
        if (intent.getDataString() != null) {
            try {
                URL url = new URL(intent.getDataString());
                String path = url.getPath();
                String[] slugs = path.split("/");
                if (slugs.length > 2 && slugs[1].equals("listing")) {
                    String listingID = slugs[2];
                    try {
                        linkedListingID = Long.valueOf(listingID);


                    } catch (NumberFormatException e) {
                        Log.d("FGetListingID", e.getMessage());
                        Crashlytics.logException(e);

                    }
                } else {
                    showHomeFragment();
                }
            } catch (IOException e) {
                return;
            }
        } else if (intent.getStringExtra("listingID") != null && intent.getStringExtra("listingID").matches("\\d+")) {
            // a shared link's listing, handed on by ActivitySelectAccountType
            linkedListingID = Long.valueOf(intent.getStringExtra("listingID"));
        } else {
            // A listingID extra such as "42" matches \\d+ and waits for the account. "42a", or no
            // extra and no data, reaches this branch and shows the home fragment.
            showHomeFragment();
        }
    }

    /**
     * Can be called again later to reload the filters from MapFilterData.json; a null result or a
     * read failure resets the list to empty.
     */
    public final void loadMapFilters() {
        SerializableFileStore store = new SerializableFileStore(getApplicationContext(), "MapFilterData.json");
        try {
            mapFilters = ((ArrayList<MapFilterData>) store.read());
            if (mapFilters == null) {
                mapFilters = new ArrayList<>();
            }
        } catch (IOException e) {
            mapFilters = new ArrayList<>();
            Log.d("fail load invest", String.valueOf(e.getMessage()));
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns a new BuyerAgendaAPI bound to this activity on every call.
     */
    @Override
    public final AgendaCalendarFragment.AgendaService getPresenter() {
        return new BuyerAgendaAPI(ActivityBuyer.this);
    }

    /**
     * Zeroes each count just before queuing its request, so a reply adds to or replaces a fresh
     * value. Each request is guarded on its own, so an exception queuing one does not stop the
     * others.
     */
    public final void loadCounts() {
        favoriteCount = 0;
        try {
            ApiUtils.getAuthed(ActivityBuyer.this).getMyFavoritesCount().enqueue(favoritesCallback);
        } catch (Exception e) {
            Log.d("fail get favorites", e.getMessage());
            Crashlytics.logException(e);
        }
        messageCount = 0;
        try {
            ApiUtils.getAuthed(ActivityBuyer.this).getMyServiceProviderConvos(0).enqueue(convosCallback);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        hubsCount = 0;
        try {
            ApiUtils.getAuthed(ActivityBuyer.this).getMyHubs().enqueue(hubsCallback);
        } catch (Exception e) {
            Log.d("fail get favorites", e.getMessage());
            Crashlytics.logException(e);
        }
    }

    /**
     * Looks up the drawer views again and rebuilds all four lists from resources with new adapters
     * on every call, so it can run whenever a count or the content changes. It also replaces the
     * drawer toggle. onCreate, showHomeFragment and other methods rely on it having set
     * drawerLayout.
     */
    public final void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (LinearLayout) findViewById(R.id.drawerll);
        rightDrawer = (LinearLayout) findViewById(R.id.right_drawer);
        drawerHubs = (FrameLayout) findViewById(R.id.drawer_hubs);
        hubsListLayout = (FrameLayout) findViewById(R.id.layoutHubsList);
        homeImage = (ImageView) findViewById(R.id.home_imageview);
        homeText = (TextView) findViewById(R.id.home_textview);
        ((ViewGroup) findViewById(R.id.frame_container_1)).getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);
        // homeText and homeImage get click listeners twice in this method; a view keeps only its
        // last OnClickListener, so the pair set further down is the one that stays.
        homeText.setOnClickListener(new BuyerClickListener(this));

        homeImage.setOnClickListener(new BuyerHomeImageClickListener(this));
        hamburgerText = (TextView) findViewById(R.id.agenda_buyer_hamburger);
        hamburgerText.setOnClickListener(new AgendaClickListener(this));
        propertyTitles = getResources().getStringArray(R.array.buyer_drawer_property);
        calculatorTitles = getResources().getStringArray(R.array.buyer_drawer_calculators);
        investmentTitles = getResources().getStringArray(R.array.buyer_drawer_investment);
        altTitles = getResources().getStringArray(R.array.drawer_alt_buyer);
        propertyList = (ListView) findViewById(R.id.list_property);
        calculatorList = (ListView) findViewById(R.id.list_calculators);
        investmentList = (ListView) findViewById(R.id.list_investment);
        altList = (ListView) findViewById(R.id.list_alt);
        homeImage = (ImageView) findViewById(R.id.home_imageview);
        homeText = (TextView) findViewById(R.id.home_textview);
        homeText.setOnClickListener(new BuyerHomeTextClickListener(this));
        homeImage.setOnClickListener(new BuyerReturnHomeClickListener(this));
        propertyList.setOnItemClickListener(new ActivityBuyer.DrawerPropertyItemListener());
        calculatorList.setOnItemClickListener(new ActivityBuyer.DrawerCalculatorItemListener());
        investmentList.setOnItemClickListener(new ActivityBuyer.DrawerInvestmentItemListener());
        altList.setOnItemClickListener(new ActivityBuyer.DrawerAltItemListener());
        // Icon arrays are indexed alongside the titles; getResourceId returns -1 for a missing
        // entry instead of throwing.
        TypedArray property = getResources().obtainTypedArray(R.array.buyer_icon_property);

        // items 0, 1 and 3 show the hubs, favorites and messages counts
        ArrayList<NavDrawerItem> items = new ArrayList<>();
        for (int i = 0; i < propertyTitles.length; i++) {
            if (i == 1) {
                items.add(new NavDrawerItem(propertyTitles[i], property.getResourceId(i, -1), String.valueOf(favoriteCount)));
            } else if (i == 0) {
                items.add(new NavDrawerItem(propertyTitles[i], property.getResourceId(i, -1), String.valueOf(hubsCount)));
            } else if (i == 3) {
                items.add(new NavDrawerItem(propertyTitles[i], property.getResourceId(i, -1), String.valueOf(messageCount)));
            } else {
                items.add(new NavDrawerItem(propertyTitles[i], property.getResourceId(i, -1)));
            }
        }
        // Each TypedArray is recycled once its icons are read, as the platform requires after
        // obtainTypedArray.
        property.recycle();

        ArrayList<NavDrawerItem> calculators = new ArrayList<>();
        TypedArray calc = getResources().obtainTypedArray(R.array.buyer_calc_icons);
        for (int i = 0; i < calculatorTitles.length; i++) {
            calculators.add(new NavDrawerItem(calculatorTitles[i], calc.getResourceId(i, -1)));
        }
        calc.recycle();

        ArrayList<NavDrawerItem> investment = new ArrayList<>();
        TypedArray invest = getResources().obtainTypedArray(R.array.buyer_icon_investment);
        for (int i = 0; i < investmentTitles.length; i++) {
            investment.add(new NavDrawerItem(investmentTitles[i], invest.getResourceId(i, -1)));
        }
        invest.recycle();
        ArrayList<NavDrawerItem> altItems = new ArrayList<>();
        TypedArray alt = getResources().obtainTypedArray(R.array.icon_alt);
        for (int i = 0; i < altTitles.length; i++) {
            altItems.add(new NavDrawerItem(altTitles[i], alt.getResourceId(i, -1)));
        }
        alt.recycle();
        NavDrawerListAdapter adapterProp = new NavDrawerListAdapter(getApplicationContext(), items);
        propertyList.setAdapter(adapterProp);
        ViewUtils.adjustListView(propertyList);
        NavDrawerListAdapter adapterCalc = new NavDrawerListAdapter(getApplicationContext(), calculators);
        calculatorList.setAdapter(adapterCalc);
        ViewUtils.adjustListView(calculatorList);
        NavDrawerListAdapter adapterInvest = new NavDrawerListAdapter(getApplicationContext(), investment);
        investmentList.setAdapter(adapterInvest);
        ViewUtils.adjustListView(investmentList);
        NavDrawerListAdapter adapterAlt = new NavDrawerListAdapter(getApplicationContext(), altItems);
        altList.setAdapter(adapterAlt);
        ViewUtils.adjustListView(altList);
        // Removing the previous toggle before adding the new one leaves exactly one toggle
        // listener on the drawer across repeated setupDrawer calls.
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        // Opening or closing the drawer invalidates the options menu, which makes
        // onPrepareOptionsMenu run again.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View drawerView) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        android.support.v7.app.ActionBar ab = getDelegate().getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // syncState matches the up indicator to whether the drawer is currently open.
        drawerToggle.syncState();
    }

    /**
     * Puts the fragment in the right drawer under the tag searchfilter, the tag getSearchFilter
     * looks for.
     */
    @Override
    public void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.right_drawer_container, fragment, "searchfilter")
                .commit();
    }

    /**
     * Opens the right drawer.
     */
    @Override
    public void showLoading() {
        drawerLayout.openDrawer(rightDrawer);
    }

    @Override
    public void hideLoading() {
        // Mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED, which undoes the lock set by showError.
        drawerLayout.setDrawerLockMode(0, rightDrawer);
    }

    @Override
    public void showError() {
        // Mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, which keeps the right drawer shut
        // against swipes.
        drawerLayout.setDrawerLockMode(1, rightDrawer);
    }

    @Override
    public void refreshData() {
        // Closes both drawers.
        drawerLayout.closeDrawers();
    }

    /**
     * Replaces the content with a new search fragment tagged FragmentBuyerHome and titles the bar
     * Home. It needs drawerLayout already set, which the earlier setupDrawer call in onCreate
     * ensures.
     */
    public final void showHomeFragment() {
        FragmentBuyerSearch fragment = new FragmentBuyerSearch();
        getFragmentManager().beginTransaction()
                .replace(R.id.frame_container_1, fragment, "FragmentBuyerHome")
                .commit();
        drawerLayout.closeDrawers();
        android.support.v7.app.ActionBar ab = getDelegate().getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Home");
        }
        setupDrawer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes the home or up press to open or close the drawer; the settings item
        // is consumed with no action.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The title is sent only to the object returned by getDelegate().getSupportActionBar(), and nothing happens when that is
     * null. The superclass setTitle is not called.
     */
    @Override
    public void setTitle(CharSequence title) {

        android.support.v7.app.ActionBar ab = getDelegate().getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // After a restore, syncState sets the indicator to the restored drawer state. If it
        // throws, setupDrawer builds and syncs a new toggle.
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {

            try {
                drawerToggle.syncState();
            } catch (Exception e) {
                Log.e("ValkriaSave", "Failed to syncDrawer:", e);
                setupDrawer();
                Crashlytics.logException(e);
            }
        }
        android.support.v7.app.ActionBar ab = getDelegate().getSupportActionBar();
        if (ab != null) {
            ab.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is non-null here because onCreate always calls setupDrawer.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Assigned in setupDrawer, where it gets the agenda click listener.
     */
    private TextView hamburgerText;

    @Override
    public void onBackPressed() {

        // Back handling runs in order: the hubs list panel, the hubs drawer panel, then the
        // current fragment's own handler. After that, the home search fragment finishes or pops,
        // and any other fragment returns home.
        try {
            if (hubsListLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.hidePanel(hubsListLayout, this);
                return;
            }
        } catch (Exception e) {
            Log.d("Fail find drawer", e.getMessage());
            Crashlytics.logException(e);
        }
        try {
            if (drawerHubs.getVisibility() == View.VISIBLE) {
                ViewUtils.hidePanel(drawerHubs, this);
                return;
            }
        } catch (Exception e) {
            Log.d("Fail find drawer", e.getMessage());
            Crashlytics.logException(e);
        }
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.frame_container_1);
        // The current content is cast to BaseFragment, so every fragment placed in
        // frame_container_1 must extend it.
        if (((BaseFragment) currentFragment).onBackPressed()) {
            return;
        }
        if ((currentFragment instanceof FragmentBuyerSearch)) {

            // On the home search fragment, an empty back stack finishes the activity; otherwise
            // the top entry is popped.
            int back = getFragmentManager().getBackStackEntryCount();
            if (back == 0) {
                finish();
            } else {
                getFragmentManager().popBackStack();
            }
        } else {

            showHomeFragment();
            setTitle("Home");
        }
    }

    /**
     * Returns null when there is no searchfilter fragment, when it is not a
     * MapSearchFilterFragment, or when buildFilterData throws; each of these lands in the catch.
     */
    final MapFilterData getSearchFilter() {
        try {
            MapSearchFilterFragment f = (MapSearchFilterFragment) getFragmentManager().findFragmentByTag("searchfilter");
            return f.buildFilterData();
        } catch (Exception e) {
            Log.d("Search Filter", "Failed to pull filter data" + e);
            Crashlytics.logException(e);
        }
        return null;
    }

    /**
     * Slides viewToShow up. Because viewToHide turns INVISIBLE rather than GONE, it keeps its
     * layout space after the animation.
     */
    final void showAnimatedView(final View viewToHide, final View viewToShow) {
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // when the animation starts, show the second view
                viewToShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // when the animation ends, make the disappearing view INVISIBLE
                viewToHide.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        viewToShow.startAnimation(slideUp);
    }

    /**
     * Slides viewToHide down and makes it GONE at the end, which frees its layout space, unlike
     * showAnimatedView's INVISIBLE.
     */
    final void hideAnimatedView(final View viewToHide, final View viewToShow) {
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // when the animation starts, show the second view
                viewToShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // when the animation ends, make the disappearing view GONE
                viewToHide.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        viewToHide.startAnimation(slideDown);
    }

    /**
     * Only acts when the home search fragment is the current content, asking it to show the map
     * tutorial; any other fragment makes this a no-op.
     */
    @Override
    public final void clearInputs() {
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.frame_container_1);
        if (currentFragment instanceof FragmentBuyerSearch) {
            FragmentBuyerSearch frag = (FragmentBuyerSearch) currentFragment;
            frag.showMapTutorial();
        }
    }

    /**
     * Queues a new plan request; subscription keeps its old value until the reply succeeds.
     */
    public final void reloadPlan() {
        ApiUtils.getAuthed(this).getCurrentPlan().enqueue(subscriptionCallback);
    }

    /**
     * Stores the info in the field at once, before the post completes, so buyerInfo holds it even
     * if the post fails; success only sets the account flag.
     */
    public final void saveBuyerInfo(BuyerInfo buyerInfo) {
        this.buyerInfo = buyerInfo;
        ApiUtils.getAuthed(this).postMyBuyerInfo(buyerInfo).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    account.setHasBuyerInfo();
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("ActivityBuyer", t.toString());
                Toast.makeText(getApplication(), "Failed to post Buyer Info", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Shows the hubs panel and sets up its send-text row for the listing. The dialog is created
     * before the request is queued because HubsListCallback dismisses it.
     */
    final void showListingHubs(final ListingLoader listing) {
        ViewUtils.showPanel(drawerHubs, this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Loading Hubs...");
        loadingDialog.show();
        selectedListing = listing;
        ApiUtils.getAuthed(getParent()).getMyHubs().enqueue(hubsListCallback);
        LinearLayout sendTextLayout = (LinearLayout) drawerHubs.findViewById(R.id.layoutSendText);
        LinearLayout explanationLayout = (LinearLayout) drawerHubs.findViewById(R.id.explanationLayout);
        // The send-text row is shown and the explanation hidden each time the panel opens for a
        // listing.
        sendTextLayout.setVisibility(View.VISIBLE);
        explanationLayout.setVisibility(View.GONE);
        sendTextLayout.setOnClickListener(new ListingClickListener(this, listing));
    }

    /**
     * The reply lands in progressData through progressCallback.
     */
    public final void loadListingProgress(long prop) {
        ApiUtils.getAuthed(this).getBuyerListingProgress(prop).enqueue(progressCallback);
    }

    /**
     * Returns the instance created in onCreate.
     */
    @Override
    public final FirebaseAnalytics getAnalytics() {
        return analytics;
    }

}
