/*
 * Finds property listings for a buyer or seller, ranks them, and opens HouseSwipeFragment with the
 * ranked list. onCreateView chooses between a survey search, centred on the buyer's circle or last
 * known location, and a map search over filterData's bounds, then sends the first query. Replies
 * to queryInitialMap go to searchCallback, and replies to queryFallbackMap go to fallbackCallback.
 * Each callback filters and parses the results, adds unseen addresses to the shared candidates
 * list with a base weight for the current priorityLevel, and queries again at the next looser
 * level while the matches gathered over all passes number fewer than 10. When the survey has
 * Maslow results it then scores every candidate, sends one listing lookup per candidate, and the
 * lookup that brings pendingDetailCount up to candidates.size() multiplies each weight by the
 * survey score, sorts, and hands the list over.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.area.AmenityFinder;
import com.veltelix.turnkey.area.SchoolLoader;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.PropertyType;
import com.veltelix.turnkeycore.Model.School;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a listing search, either around the buyer's survey location or within the map filter
 * bounds. It loosens bed/bath matching over up to four passes until at least 10 listings are
 * found, then scores them against the survey. Finally it hands the sorted list to
 * HouseSwipeFragment. Filters and drawn points arrive through static fields set by newInstance, not
 * through the argument bundle.
 */
public final class MapSearchFragment extends BaseFragment {

    // view related things

    static MapFilterData filterData;
    /**
     * Created at the end of onCreateView, after the first query has been enqueued. It is dismissed
     * when results are handed to HouseSwipeFragment and in expandBoundsOrGiveUp before its alert.
     * It is built cancelable, so the user can also close it while the search continues in the
     * background.
     */
    ProgressDialog loadingDialog;

    // filter variables

    private static ArrayList<LatLng> boundaryPoints = new ArrayList<>();
    /**
     * Each holds the raw server reply of the latest query of its kind. Each callback replaces its
     * list with the response body and then works only from filteredListings and candidates, so
     * these lists are not read again after that loop.
     */
    private ArrayList<MapResponse> searchResults, fallbackResults;
    private double desiredBeds = 1; // initialized to one, might be 0.0 later
    private double desiredBaths = 1; // initialized to one, might be 0.0 later
    private double minPrice = 0;
    private double maxPrice = 500000;
    private double minSqFt = 0;
    private double maxSqFt = 3000;
    private int listedDaysBack = 120;
    /**
     * In map filter mode these stay 0. In survey mode a 0,0 pair from the survey means there is no
     * circle and triggers the last-known-location lookup. The same pair also centres the school
     * search during scoring.
     */
    private double circleLongitude = 0, circleLatitude = 0; // lat and long for circle, if it exists
    /**
     * In survey mode this is replaced by the host ActivityBuyer's survey, whose price and sq ft
     * ranges onCreateView then overwrites in place. In map filter mode the object constructed here
     * stays, and its Maslow results and locations are still what the scoring step reads.
     */
    AccountSurvey survey = new AccountSurvey();
    /**
     * The four values are compared with equals in several switches across both callbacks and
     * queryFallbackMap. A new level name has to be handled in each of them, or it falls through to
     * their default branches.
     */
    private String priorityLevel = "High"; // bed/bath matching scope - begins as high(strict bed/bath), loosens to medium, low and finally no info(no minimum price) when there are too few results
    /**
     * Set to false right after the one bounds-widening query is sent. A later empty outcome then
     * goes to the no-results alert instead of widening again.
     */
    boolean expandBoundsAllowed = true; // if there are no results, should we expand bounds and search again?
    /**
     * Counts finished listing lookups for the current candidates, successes and failures alike. It
     * is reset to 0 before the lookups are sent. The callback that makes it equal
     * candidates.size() runs the scoring and the hand-off.
     */
    int pendingDetailCount = 0;

    // storage for search results, and intermediate search results

    ArrayList<MapResponse> sortedResults;
    /**
     * Rebuilt at the start of each callback, so it holds only the current pass. The candidates
     * list is what carries matches from one pass to the next.
     */
    private ArrayList<MapListviewDataClass> filteredListings = new ArrayList<>(); // store query results that pass filters here
    /**
     * These lists are never cleared. The sum of their sizes, compared with 10, therefore counts
     * matches from every pass so far, not just the latest one.
     */
    private final ArrayList<MapListviewDataClass> highMatches = new ArrayList<>(), mediumMatches = new ArrayList<>(), lowMatches = new ArrayList<>(), noInfoMatches = new ArrayList<>(); // matches grouped by the priority level they were found at
    /**
     * Never cleared between passes or after bounds widening. An address already present is skipped
     * on later passes, and the size of this list is the target that pendingDetailCount must reach
     * before scoring starts.
     */
    final ArrayList<MapListviewDataClass> candidates = new ArrayList<>(); // all matches, to be scored
    /**
     * Filled by the scoring step with each candidate's final matchWeight. It is then replaced by a
     * LinkedHashMap in descending score order, and that key order becomes the order of
     * sortedResults.
     */
    HashMap<MapListviewDataClass, Double> scores = new HashMap<>(); // use this map to keep track of score values for each homeswipe object

    // maslow towers variables and score weightings

    private final HashMap<String, Double> scoreWeights = new HashMap<>(5);
    private final HashMap<Integer, Double> intScoreWeights = new HashMap<>(5);
    /**
     * desiredAmenities is replaced by the survey's map inside the scoring block, and its size is
     * the denominator of amenityScore. amenityCounts is reassigned in each listing lookup reply
     * and read for the amenities a listing has.
     */
    HashMap<String, Integer>
        desiredAmenities = new HashMap<>(5),
        amenityCounts = new HashMap<>(5);

    // true when searching around the buyer's survey location; false once map filters or drawn boundary points apply
    Boolean applyFilters = true;

    // scores crime for each listing

    private com.veltelix.turnkey.area.CrimeScores crimeScorer = null;

    // creates the fragment and stores the filter data for the api query
    public static MapSearchFragment newInstance(MapFilterData d) {
        // The argument bundle stays empty. Because filterData is static, this call also replaces
        // the filter data seen by any other instance of this fragment, including one whose search
        // is still running.
        Bundle bundle = new Bundle();

        // This overload leaves the static boundaryPoints as it is. Points stored by an earlier
        // two-argument call therefore still apply here, and they force map filter mode in
        // onCreateView.
        filterData = d; // store our filter data for the api query
        MapSearchFragment fragment = new MapSearchFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * A non-empty c_bPoints list routes onCreateView to queryInitialMap. searchCallback then uses
     * it as the polygon for PolyUtil.containsLocation, dropping results that fall outside it.
     */
    public static MapSearchFragment newInstance(MapFilterData d, ArrayList<LatLng> c_bPoints) {
        Bundle bundle = new Bundle();

        filterData = d;
        // Stores the caller's list itself, not a copy, so later changes the caller makes to that
        // list show up in the polygon test.
        boundaryPoints = c_bPoints;
        MapSearchFragment fragment = new MapSearchFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Chooses the search mode and sets the bed, bath, price, sq ft and age values that the query
     * methods read. It enqueues the first query, and only then shows the loading dialog. The
     * returned view is just the loading layout; results appear in a separate fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home_swipe_loading_screen, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Built once per view creation from the host activity. The scoring step reuses this one
        // instance for every candidate by setting zipCode just before each getScoreForZip call, so
        // the two steps must stay together.
        crimeScorer = new com.veltelix.turnkey.area.CrimeScores(getHostActivity());
        // applyFilters true means survey mode. It holds when no filter data was given, or when the
        // given filter data has includeAll set.
        applyFilters = (filterData == null || filterData.includeAll); // default to true if we aren't provided any filter data
        if (boundaryPoints.size() > 0) { // drawn boundary points always use the map filters
            applyFilters = false;
        }

        // search around the buyer's survey location

        if (applyFilters && getHostActivity() instanceof ActivityBuyer) {

            // initialize bed bath data

            survey = ((ActivityBuyer) getHostActivity()).survey; // pull survey from master activity buyer, we use survey data extensively for bed, bath, & price range data
            // These survey values become the bed and bath targets for every priority level's
            // matching. If both are 0, the callbacks admit any bed and bath count and skip the
            // level-specific checks.
            desiredBeds = survey.getDesiredBeds();
            desiredBaths = survey.getDesiredBaths();

            // lat and long for circles

            circleLatitude = survey.getSuggestedCircleLat();
            circleLongitude = survey.getSuggestedCircleLong();

            // if no circle, we get the current location of the user
            // use lat/long to query backend for results

            if (circleLatitude == 0 && circleLongitude == 0) {
                // Falls back to the device's last known fix only when the survey has no circle
                // centre. If location is off, a permission is missing, or no fix exists, the
                // centre stays 0,0 and the query bounds are built around that point.
                LocationManager locationManager = (LocationManager) getHostActivity().getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                if (ViewUtils.isLocationEnabled(getHostActivity(), getHostActivity())) {
                    // Both fine and coarse permissions must be granted. If either is missing, the
                    // lookup is skipped and only a debug log is written.
                    if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // getBestProvider with enabledOnly set to false can name a provider that
                        // is disabled. Its last known location may then be null, which the check
                        // below handles by keeping the survey's 0,0 centre.
                        Location l = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
                        if (l != null) {
                            circleLatitude = l.getLatitude();
                            circleLongitude = l.getLongitude();
                        }
                    } else {
                        Log.d("Map", "Current location error");
                    }
                }
            }

            // pull options for price range, and set it in response to the filters

            double budget = survey.getDesiredBudget();
            // A budget under 100 counts as unset and opens the price range to 0 through
            // 12,000,000. Otherwise the range is 20% either side of the budget; for example,
            // 300,000 gives 240,000 to 360,000. These values are written into the shared survey
            // object, not just used locally.
            if (budget < 100) {
                survey.setDesiredPriceRangeLow(0);
                survey.setDesiredPriceRangeHigh(12000000);
            } else {
                survey.setDesiredPriceRangeLow(budget * .8);
                survey.setDesiredPriceRangeHigh(budget * 1.2);
            }

            // default the sq ft range when it isn't set

            if (survey.getDesiredSqFtHigh() < 100) {
                // A high bound under 100 counts as unset, and both bounds are reset. 0..3000 then
                // goes into queryFallbackMap, which widens it by priority level; at High it asks
                // for 0..3600.
                survey.setDesiredSqFtLow(0);
                survey.setDesiredSqFtHigh(3000);
            }

            // Starts the first survey pass at High, with 5.0 as the third Bounds.around argument.
            // Later passes in fallbackCallback raise that argument to 8, 14 and 20 as the level
            // loosens.
            queryFallbackMap(5.0);
        }

        // search with the map filters

        else {
            // This branch reads filterData without a null check. filterData must therefore be set
            // whenever survey mode is not chosen, which also includes the case where applyFilters
            // is true but the host is not an ActivityBuyer.
            desiredBeds = filterData.minArea;
            desiredBaths = filterData.maxArea;
            minSqFt = filterData.minBedrooms;
            maxSqFt = filterData.maxDistance;
            minPrice = filterData.minPrice;
            maxPrice = filterData.maxPrice;
            // queryInitialMap turns this into a cutoff date of now minus listedDaysBack days. It
            // multiplies by 1000L so the product is a long: the default of 120 days is
            // 10,368,000,000 ms, which is past the int range. queryFallbackMap sets no such
            // cutoff.
            listedDaysBack = filterData.searchRadius;

            // A drawn boundary goes through queryInitialMap and searchCallback, whose results are
            // also clipped to the polygon. Otherwise the filter bounds go through queryFallbackMap
            // and fallbackCallback.
            if (boundaryPoints.size() > 0) {
                queryInitialMap();
            } else {
                queryFallbackMap();
            }
        }

        // initialize and return view

        loadingDialog = ProgressDialog.show(getHostActivity(), null, "Loading...", true, true);
        return v;
    }


    // sets values for online querying
    // stores them in global arraylist
    // initial query for map, with user filters

    private void queryInitialMap() {

        // clear arraylist for new results

        searchResults = new ArrayList<>();

        // build a map request object

        MapRequest req = new MapRequest.MapRequestBuilder()
                .bounds(filterData.mapBounds) // maximum map search size
                .sqftRange((int) minSqFt, (int) maxSqFt)
                .priceRange(minPrice, maxPrice) // hard limits set by user
                .listingTypes(filterData.listingTypes) // find right type
                .listedAfter(new Date(Calendar.getInstance().getTimeInMillis() - listedDaysBack * 1000L * 60L * 60L * 24L)) // only listings posted within the last listedDaysBack days
                .propertyTypes(filterData.propertyTypes)
                .searchString(filterData.state)
                .build();

        // executes the query

        ApiUtils.getAuthed(getActivity()).mapsQuery(req).enqueue(searchCallback);
    }

    // queries around the survey location or within the map filter bounds, widening the sq ft range by priority level

    private void queryFallbackMap(Double... searchLatitude) {

        // clear arraylist for new results

        fallbackResults = new ArrayList<>();

        // Each branch below fills these request inputs. Survey mode picks its own listing and
        // property types and sends no search string, while map mode copies all of them from
        // filterData.
        Bounds bounds;
        double low, high, lowestPrice, highestPrice;
        ArrayList<ListingType> listingTypes;
        ArrayList<PropertyType> propertyTypes;
        String state;

        // survey location

        if (applyFilters && getHostActivity() instanceof ActivityBuyer) {
            // searchLatitude[0] is read only here, so survey-mode calls must pass a value. The
            // bounds-widening calls pass none; they rely on applyFilters having been set false
            // first, which sends them to the else branch.
            bounds = Bounds.around(circleLatitude, circleLongitude, searchLatitude[0]);
            // Sq ft and price come from the survey values that onCreateView normalised. At "No
            // Info" the low price is dropped to 0 right after this branch.
            low = survey.getDesiredSqFtLow();
            high = survey.getDesiredSqFtHigh();
            lowestPrice = survey.getDesiredPriceRangeLow();
            highestPrice = survey.getDesiredPriceRangeHigh();

            // Survey searches always ask for PURCHASE listings of every property type, with no
            // search string.
            listingTypes = new ArrayList<>();
            listingTypes.add(ListingType.PURCHASE);
            propertyTypes = PropertyType.all();
            state = null;
        }

        // user provided map bounds

        else {
            // Map mode uses the user's hard filter values. filterData.mapBounds may already have
            // been widened by 0.1 degrees on each edge, by a no-results retry.
            bounds = filterData.mapBounds;
            low = minSqFt;
            high = maxSqFt;
            lowestPrice = minPrice;
            highestPrice = maxPrice;
            listingTypes = filterData.listingTypes;
            propertyTypes = filterData.propertyTypes;
            state = filterData.state;
        }

        // initialize filters based on defaults, user changes, and the priority level we're currently using

        if (priorityLevel.equals("No Info")) lowestPrice = 0;

        // Example with low 1000 and high 2000: High asks for 800..2400, Medium and Low ask for
        // 800..2800, and "No Info" ignores both and asks for 0..10000. Math.round returns a long
        // here, which is stored as a double and cast to int when the request is built.
        double sqFtLow;
        double sqFtHigh;
        switch (priorityLevel) {
            case "High":
                sqFtLow = Math.round(low * .8);
                sqFtHigh = Math.round(high * 1.2);
                break;
            case "Medium":
            case "Low":
                sqFtLow = Math.round(low * .8);
                sqFtHigh = Math.round(high * 1.4);
                break;
            default:
                // priorityLevel only ever holds the four names, so this default branch is the "No
                // Info" level. It drops the sq ft limits to 0..10000.
                sqFtLow = 0;
                sqFtHigh = 10000;
                break;
        }

        // build a map request object based on available filters and the area we're currently searching

        MapRequest req = new MapRequest.MapRequestBuilder()
                .bounds(bounds) // maximum map search size
                .sqftRange((int) sqFtLow, (int) sqFtHigh) // prioritized sq ft
                .priceRange(lowestPrice, highestPrice) // hard limits set by user
                .listingTypes(listingTypes) // find right type
                .propertyTypes(propertyTypes)
                .searchString(state)
                .build();

        // executes the query

        ApiUtils.getAuthed(getActivity()).mapsQuery(req).enqueue(fallbackCallback);
    }

    // query results for the map filter search

    private Callback<ArrayList<MapResponse>> searchCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
            // An unsuccessful response or a null body ends the chain here, with nothing further
            // queried. The next line replaces searchResults with the body.
            if (response.isSuccessful() && response.body() != null) {

                // store results globally

                searchResults = response.body();
                // Rebuilt for this pass only; the candidates list keeps the matches from earlier
                // passes.
                filteredListings = new ArrayList<>();

                for (MapResponse mr : searchResults) { // filter out listings that don't match the user's filters

                    // check if filter data explicitly excludes this result

                    if (filterData != null && ! filterData.city.equals("") && ! mr.getAddress().contains(filterData.city)) {
                        // A non-empty filter city must appear in the address as a case-sensitive
                        // substring. An empty city disables this check.
                        continue;
                    }

                    // check if map result is outside of user defined search area

                    if (boundaryPoints.size() > 0 && ! PolyUtil.containsLocation(mr.getLat(), mr.getLon(), boundaryPoints, false))
                        continue;

                    // only admit certain sources

                    if (! (mr.getSource().equals("turnkey") || mr.getSource().equals("other") || mr.getSource().equals("listhub")))
                        continue;

                    // no bed/bath preference: admit the listing

                    if (desiredBaths == 0 && desiredBeds == 0) {
                        // With both targets at 0, each result that passed the checks above and
                        // whose address token parses is admitted at any level. This includes "No
                        // Info", which has no case in the switch below.
                        MapListviewDataClass data = new MapListviewDataClass();

                        // keep the map response and parse the second-to-last address token as a number

                        data.mapResponse = mr;
                        // The address is split on single spaces, and the second-to-last token is
                        // parsed as an int. A token with any lowercase letter drops the listing
                        // silently; commas are removed; a failed parse is logged and drops it. For
                        // example, "A B 42, C" gives "42," and then 42. The address needs at least
                        // two tokens, since that index is read outside the try.
                        String[] tokens = data.mapResponse.getAddress().split(" ", -1);
                        String token = tokens[tokens.length - 2];
                        if (! token.matches(".*[a-z].*")) {
                            token = token.replace(",", "");
                            try {
                                // addressNumber is later assigned to crimeScorer.zipCode to
                                // produce this listing's crime score.
                                data.addressNumber = Integer.parseInt(token);
                                filteredListings.add(data);
                            } catch (Exception e) {
                                Crashlytics.log(e.getMessage());
                            } // skips the listing if the token isn't a number
                        }

                        // The continue skips the priority switch, so listings with zero targets
                        // get no level-specific bed or bath test.
                        continue;
                    }

                    // match bed/bath by priority level

                    switch (priorityLevel) {
                        case "High": // strictest bed bath exactly matches to what buyer entered
                            // High needs exact equality of both counts. The values are doubles
                            // compared with ==, so a target of 2.5 baths matches only 2.5.
                            if (mr.getBed() == desiredBeds) {
                                if (mr.getBath() == desiredBaths) {
                                    MapListviewDataClass data = new MapListviewDataClass();

                                    // keep the map response and parse the second-to-last address token as a number

                                    data.mapResponse = mr;
                                    String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                    String token = tokens[tokens.length - 2];
                                    if (! token.matches(".*[a-z].*")) {
                                        token = token.replace(",", "");
                                        try {
                                            data.addressNumber = Integer.parseInt(token);
                                            filteredListings.add(data);
                                        } catch (Exception e) {
                                            Crashlytics.log(e.getMessage());
                                        } // skips the listing if the token isn't a number
                                    }
                                }
                            }
                            break;
                        // With 3 beds and 2 baths wanted, a listing with 1 bed and 2 baths passes
                        // the first test: beds are at most 4 and baths are equal. A listing with 5
                        // beds and 3 baths fails it but passes the second test, with baths within
                        // 1..3. Either test admits the listing, and both branches parse the
                        // address the same way.
                        case "Medium": // medium bed bath depending on which is more flexible
                            // flexible match if a bed or bath +1 -1 of query
                            if (mr.getBed() <= desiredBeds + 1 && (mr.getBed() >= desiredBeds - 1 || mr.getBath() == desiredBaths)) {
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            } else if (mr.getBath() <= desiredBaths + 1 && (mr.getBath() >= desiredBaths - 1 || mr.getBed() == desiredBeds)) {
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            }
                            break;
                        case "Low": // low search is defined by a + or - 1 value for either a bed or bath
                            // Low admits a listing when beds are within one of the target or,
                            // failing that, when baths are within one. With 3 beds and 2 baths
                            // wanted, 6 beds and 1 bath passes on baths.
                            if (mr.getBed() <= desiredBeds + 1 && mr.getBed() >= desiredBeds - 1) {
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            } else if (mr.getBath() <= desiredBaths + 1 && mr.getBath() >= desiredBaths - 1) {
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            }
                            // There is no "No Info" case here. At that level only the zero-target
                            // path above adds to filteredListings in this callback.
                            break;
                    }
                }

                // group matches by priority level, skipping addresses that are already candidates

                for (MapListviewDataClass r : filteredListings) {
                    // Each filtered listing whose address is not yet in candidates gets its
                    // level's base weight (1.0, 0.9, 0.8 or 0.7) and joins candidates and a level
                    // list. Because candidates grows inside this loop, two results with the same
                    // address in one pass also collapse to the first one.
                    MapResponse mid = r.mapResponse;

                    // The weight set here is later multiplied by the survey score. For a survey
                    // score of 0.6, a High match therefore ends at 0.6, while a Low match ends at
                    // 0.48.
                    switch (priorityLevel) {
                        case "High":

                            // skip duplicate addresses

                            if (candidates.size() > 0) {
                                // Addresses are compared by exact string equality against the
                                // whole candidates list, so each check is linear in the number of
                                // candidates gathered so far.
                                boolean keep = true;
                                for (MapListviewDataClass toUse : candidates) {
                                    if (toUse.mapResponse.getAddress().equals(mid.getAddress())) {
                                        keep = false;
                                        break;
                                    }
                                }
                                if (keep) { // store values
                                    r.matchWeight = 1.0;
                                    highMatches.add(r);
                                    candidates.add(r);
                                }
                            }

                            // first candidate

                            else {
                                r.matchWeight = 1.0;
                                highMatches.add(r);
                                candidates.add(r);
                            }
                            break;
                        case "Medium":

                            // skip duplicate addresses

                            if (candidates.size() > 0) {
                                boolean keep = true;
                                for (MapListviewDataClass toUse : candidates) {
                                    if (toUse.mapResponse.getAddress().equals(mid.getAddress())) {
                                        keep = false;
                                        break;
                                    }
                                }
                                if (keep) { // store values
                                    r.matchWeight = 0.9;
                                    mediumMatches.add(r);
                                    candidates.add(r);
                                }
                            }

                            // first candidate

                            else {
                                // With candidates empty, a Medium or Low entry is stored in
                                // highMatches but keeps its own weight. Only the total of the four
                                // lists is used below, so which list holds it does not change the
                                // re-search decision.
                                r.matchWeight = 0.9;
                                highMatches.add(r);
                                candidates.add(r);
                            }
                            break;
                        case "Low":

                            // skip duplicate addresses

                            if (candidates.size() > 0) {
                                boolean keep = true;
                                for (MapListviewDataClass toUse : candidates) {
                                    if (toUse.mapResponse.getAddress().equals(mid.getAddress())) {
                                        keep = false;
                                        break;
                                    }
                                }
                                if (keep) { // store values
                                    r.matchWeight = 0.8;
                                    lowMatches.add(r);
                                    candidates.add(r);
                                }
                            }

                            // first candidate

                            else {
                                r.matchWeight = 0.8;
                                highMatches.add(r);
                                candidates.add(r);
                            }
                            break;
                        case "No Info":

                            // skip duplicate addresses

                            if (candidates.size() > 0) {
                                boolean keep = true;
                                for (MapListviewDataClass toUse : candidates) {
                                    if (toUse.mapResponse.getAddress().equals(mid.getAddress())) {
                                        keep = false;
                                        break;
                                    }
                                }
                                if (keep) { // store values
                                    r.matchWeight = 0.7;
                                    noInfoMatches.add(r);
                                    candidates.add(r);
                                }
                            }

                            // first candidate

                            else {
                                r.matchWeight = 0.7;
                                noInfoMatches.add(r);
                                candidates.add(r);
                            }
                            break;
                    }
                }

                // searches again if there are fewer than 10 matches

                boolean needToSearchAgain = ((highMatches.size() + mediumMatches.size() + lowMatches.size() + noInfoMatches.size()) < 10);
                if (priorityLevel.equals("No Info")) needToSearchAgain = false; // already at the loosest scope possible, just have to deal with it
                // Example: 4 High matches leave the total below 10, so the level moves to Medium
                // and the query runs again. If that pass adds 7 new addresses, the total becomes
                // 11 and the pass goes on to scoring.
                if (needToSearchAgain) {

                    Double searchLatitude;

                    // set new priority, we need to search again

                    switch (priorityLevel) {
                        // Levels step from High to Medium, Low and "No Info". The default branch
                        // stands for Low here, since a "No Info" pass never reaches this switch.
                        case "High":
                            priorityLevel = "Medium";
                            searchLatitude = 8.0;
                            break;
                        case "Medium":
                            priorityLevel = "Low";
                            searchLatitude = 14.0;
                            break;
                        default:
                            priorityLevel = "No Info";
                            searchLatitude = 20.0;
                            break;
                    }

                    // The rerun sends the same request as before. The looser level changes only
                    // this callback's bed and bath matching and grouping weights. The return keeps
                    // this pass from scoring.
                    queryInitialMap();
                    return;
                }

                // load important variables for schools and crime data from survey, shared amongst candidates

                if (survey.getMaslowSurveyResults().size() > 0) {

                    // inner loop crimes

                    for (MapListviewDataClass listing : candidates) {
                        // Without Maslow survey results this whole block is skipped, and the
                        // per-factor scores keep whatever MapListviewDataClass starts them at. The
                        // crime scorer is shared, so zipCode has to be set right before each
                        // getScoreForZip call.
                        crimeScorer.zipCode = listing.addressNumber;
                        listing.crimeScore = crimeScorer.getScoreForZip();
                    }

                    // inner loop schools

                    SchoolLoader sl = new SchoolLoader(getActivity(), circleLatitude, circleLongitude);
                    // Schools are loaded once, around the survey circle centre, which stays 0,0 in
                    // map filter mode. They are then matched to each listing by the box test
                    // below.
                    ArrayList<School> schools = sl.loadSchools();

                    // inner loop listings

                    for (MapListviewDataClass listing : candidates) {
                        // Each listing gets its own list of nearby schools, built from a square of
                        // equal half-width in latitude and longitude degrees.
                        ArrayList<School> nearbySchools = new ArrayList<>();
                        for (School school : schools) {

                            // half-width in degrees of a rough box around the listing (about 1.8 miles)

                            double bounds = ((5. / Math.sqrt(2)) / 2.) / 69.;

                            // The half-width works out to (3.536 / 2) / 69, or about 0.0256
                            // degrees, the same for every school. The comparisons below are
                            // strict, so a school exactly on an edge of the box is left out.
                            double latSouth = listing.mapResponse.getLat() - (bounds);
                            double latHigh = listing.mapResponse.getLat() + (bounds);
                            double lonWest = listing.mapResponse.getLon() - (bounds);
                            double lonEast = listing.mapResponse.getLon() + (bounds);

                            // filters schools within rough location of listing (bounded by lat, long)

                            if (school.getLatitude() < latHigh && school.getLatitude() > latSouth && school.getLongitude() > lonWest && school.getLongitude() < lonEast) {
                                nearbySchools.add(school);
                            }
                        }

                        // average the final scores of the nearby schools
                        double finals = 0;
                        // Each school's final score has its "%" removed and is parsed. Null or
                        // unparseable values are logged and left out of both the sum and the
                        // count. Example: "80%" and "90%" average to 85, stored as 0.85; with no
                        // parseable school the score is 0.
                        double qtySchools = 0;
                        for (School s : nearbySchools) {
                            try {
                                String replaced = s.getFinalScore().replace("%", "");
                                double val = Double.valueOf(replaced);
                                finals += val;
                                qtySchools++;
                            } catch (Exception e) {
                                Crashlytics.log(e.getMessage());
                            }
                        }

                        listing.schoolScore = (qtySchools > 0) ? ((finals / qtySchools) / 100) : 0;
                    }

                    // inner loop amenities and walk scores

                    // make amenity finder
                    AmenityFinder finder = new AmenityFinder(getActivity());

                    // inner loop listings to get walk score and important amenity data

                    for (MapListviewDataClass listing : candidates) {

                        // look up walk score and amenities around the listing

                        finder.findAmenities(listing.mapResponse.getLat(), listing.mapResponse.getLon());

                        // store variables in the related listing
                        if (finder.walkScoreData != null) {
                            // One finder is reused for every listing. findAmenities runs per
                            // listing and its fields are read right after, so each listing has to
                            // be read before the next call. A null walkScoreData gives a walk
                            // score of 0.
                            listing.walkScore = finder.walkScoreData.getWalkScore();
                        } else {
                            listing.walkScore = 0.;
                        }

                        // store the amenity scores the survey asks for

                        if (survey.getMaslowSurveyResults().get("Dogparks") != null)
                            listing.dogParksScore = finder.dogParks;
                        // Each amenity score is copied only when the survey has that key, the same
                        // keys the scoring switch multiplies. A key the survey lacks leaves the
                        // listing's field untouched.
                        if (survey.getMaslowSurveyResults().get("Healthcare") != null)
                            listing.healthcareScore = finder.healthcare;
                        if (survey.getMaslowSurveyResults().get("Nursery") != null)
                            listing.nurseryScore = finder.nursery;
                        if (survey.getMaslowSurveyResults().get("Nightlife") != null)
                            listing.nightlifeScore = finder.nightlife;

                    }

                    // inner loop distances to locations so we can get a weight associated with each

                    // initialize arrays for comparison
                    ArrayList<Double>
                        w1Comparison = new ArrayList<>(),
                        w2Comparison = new ArrayList<>(),
                        p1Comparison = new ArrayList<>(),
                        p2Comparison = new ArrayList<>(),
                        p3Comparison = new ArrayList<>();

                    // inner loop comparisons

                    for (MapListviewDataClass listing : candidates) {
                        // Distances are straight-line in raw degrees, sqrt(dLat² + dLon²), with no
                        // map projection. Each one is stored on the listing and also collected per
                        // location, so that the minimum can be found afterwards.
                        double distance;
                        MapResponse hRes = listing.mapResponse;

                        // work 1

                        if (survey.getWork1().getLatitude() != 0.0 && survey.getWork1().getLongitude() != 0.0) {
                            // A survey location counts as set only when both its latitude and
                            // longitude are non-zero. Otherwise no distance is recorded for any
                            // listing, and that location's score is 0 below.
                            distance = Math.sqrt(Math.pow(survey.getWork1().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getWork1().getLongitude() - hRes.getLon(), 2));
                            w1Comparison.add(distance);
                            listing.work1Distance = distance;
                        }

                        // work 2

                        if (survey.getWork2().getLatitude() != 0.0 && survey.getWork2().getLongitude() != 0.0) {
                            distance = Math.sqrt(Math.pow(survey.getWork2().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getWork2().getLongitude() - hRes.getLon(), 2));
                            w2Comparison.add(distance);
                            listing.work2Distance = distance;
                        }

                        // poi 1

                        if (survey.getPoi1().getLatitude() != 0.0 && survey.getPoi1().getLongitude() != 0.0) {
                            distance = Math.sqrt(Math.pow(survey.getPoi1().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getPoi1().getLongitude() - hRes.getLon(), 2));
                            p1Comparison.add(distance);
                            listing.poi1Distance = distance;
                        }

                        // poi 2

                        if (survey.getPoi2().getLatitude() != 0.0 && survey.getPoi2().getLongitude() != 0.0) {
                            distance = Math.sqrt(Math.pow(survey.getPoi2().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getPoi2().getLongitude() - hRes.getLon(), 2));
                            p2Comparison.add(distance);
                            listing.poi2Distance = distance;
                        }

                        // poi 3

                        if (survey.getPoi3().getLatitude() != 0.0 && survey.getPoi3().getLongitude() != 0.0) {
                            distance = Math.sqrt(Math.pow(survey.getPoi3().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getPoi3().getLongitude() - hRes.getLon(), 2));
                            p3Comparison.add(distance);
                            listing.poi3Distance = distance;
                        }
                    }

                    // closest distance to each location among the candidates

                    double leastWorkOne = 0.0, leastWorkTwo = 0.0, leastPoiOne = 0.0, leastPoiTwo = 0.0, leastPoiThree = 0.0;
                    // An empty comparison list leaves its minimum at 0.0, which the scoring step
                    // treats as no location.
                    if (w1Comparison.size() > 0) {
                        leastWorkOne = Collections.min(w1Comparison);
                    }
                    if (w2Comparison.size() > 0) {
                        leastWorkTwo = Collections.min(w2Comparison);
                    }
                    if (p1Comparison.size() > 0) {
                        leastPoiOne = Collections.min(p1Comparison);
                    }
                    if (p2Comparison.size() > 0) {
                        leastPoiTwo = Collections.min(p2Comparison);
                    }
                    if (p3Comparison.size() > 0) {
                        leastPoiThree = Collections.min(p3Comparison);
                    }

                    // score each distance against the closest one with an arctangent; 0 when there is no closest value

                    for (MapListviewDataClass listing : candidates) {
                        // Each score is 1 - atan(|d - min| / min) / (π/2), so the closest
                        // candidate scores 1 and the others fall toward 0 as the relative gap
                        // grows. Example: with min 0.02, a distance of 0.04 gives atan(1) = π/4
                        // and a score of 0.5, while 0.06 gives about 0.30. A minimum of 0 gives 0
                        // to every candidate.
                        listing.work1Score =
                            (leastWorkOne <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.work1Distance - leastWorkOne) / leastWorkOne)) / (Math.PI / 2))); // everything bounded between 0 and 1...
                        listing.work2Score =
                            (((leastWorkTwo <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.work2Distance - leastWorkTwo) / leastWorkTwo)) / (Math.PI / 2))))); // everything bounded between 0 and 1...
                        listing.poi1Score =
                            (leastPoiOne <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.poi1Distance - leastPoiOne) / leastPoiOne)) / (Math.PI / 2))); // everything bounded between 0 and 1...
                        listing.poi2Score =
                            (leastPoiTwo <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.poi2Distance - leastPoiTwo) / leastPoiTwo)) / (Math.PI / 2))); // everything bounded between 0 and 1...
                        listing.poi3Score =
                            (leastPoiThree <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.poi3Distance - leastPoiThree) / leastPoiThree)) / (Math.PI / 2))); // everything bounded between 0 and 1...
                    }

                    // desiredAmenities is filled from the survey only inside this block. Without
                    // Maslow results it stays empty, amenitiesCt is 0, and each successful lookup
                    // sets amenityScore to 0.
                    desiredAmenities = survey.getDesiredAmenities();
                }

                // look up each candidate's listing, then score once every lookup has finished

                final double amenitiesCt = (double) desiredAmenities.size();
                // Reset just before the lookups are sent, so the completion check counts only this
                // round's callbacks against candidates.size().
                pendingDetailCount = 0;
                // With no candidates, no lookup would be sent and the counter could never reach
                // the target, so scoring and the hand-off would never run. expandBoundsOrGiveUp
                // handles this case instead.
                if (candidates.isEmpty()) {
                    expandBoundsOrGiveUp();
                    return;
                }
                // One lookup per candidate, including candidates kept from earlier passes. Replies
                // may arrive in any order, so per-listing values are written on the listing, and
                // only the shared counter decides when scoring starts.
                for (MapListviewDataClass listing : candidates) {

                    // fetch the listing at the candidate's address

                    ApiUtils.getAuthed(getActivity()).getListingByAddress(listing.mapResponse.getAddress()).enqueue(new ListviewDataCallback<Entity<com.veltelix.turnkeycore.Model.Listing>>(listing) {
                        @Override
                        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {
                            if (response.isSuccessful() && response.body() != null) {

                                response.body().getValue();
                                amenityCounts = new HashMap<>();

                                // iterate through amenities keys, seeing which are relevant and which buyer cares about

                                int validAmenities = 0;
                                for (String amenity : amenityCounts.keySet()) {

                                    // An amenity counts only when the listing has more than zero
                                    // of it and the buyer's desire level for it is above 1.
                                    if (amenityCounts.get(amenity) > 0 && desiredAmenities.containsKey(amenity)) { // the listing has the amenity and the buyer wants it
                                        if (desiredAmenities.get(amenity) > 1) { // only highly desired amenities count
                                            validAmenities++;
                                        }
                                    }
                                }

                                // This is 1 when the number of counted amenities equals the number
                                // the buyer listed. Example: 2 of 4 gives atan(0.5), about 0.464,
                                // for a score of about 0.70; 0 of 3 gives 0.5. With no wanted
                                // amenities the score is 0.
                                listing.amenityScore = (amenitiesCt <= 0) ? 0 : (1 - (Math.atan(Math.abs(((double) validAmenities - amenitiesCt) / amenitiesCt)) / (Math.PI / 2)));

                            }

                            // score once every lookup has finished

                            pendingDetailCount++;
                            // The increment sits outside the success check, so a failed HTTP
                            // status still counts. onFailure counts as well, and each finished
                            // call reaches one of the two, so the last reply of this round runs
                            // the scoring.
                            if (pendingDetailCount == candidates.size()) {

                                // score algorithm, using the values obtained locally above

                                HashMap<String, Double> survey_local = survey.getMaslowSurveyResults();
                                // The survey score is the sum of each factor score times its
                                // survey weight, divided by the number of survey keys. Keys with
                                // no case add nothing but still count in the divisor. Example:
                                // Crime weight 4 with crimeScore 0.5, plus School weight 2 with
                                // schoolScore 0.8, sums to 3.6, giving 1.8.
                                final double preferences = survey_local.size();
                                double surveyScore, surveyScoreSum;
                                for (MapListviewDataClass listing : candidates) {

                                    surveyScore = 0;
                                    surveyScoreSum = 0;

                                    for (String preference : survey_local.keySet()) {
                                        switch (preference) {
                                            case "Crime":
                                                surveyScoreSum += (listing.crimeScore * survey_local.get(preference));
                                                break;
                                            case "School":
                                                surveyScoreSum += (listing.schoolScore * survey_local.get(preference));
                                                break;
                                            case "Amenities":
                                                surveyScoreSum += (listing.amenityScore * survey_local.get(preference));
                                                break;
                                            case "Work1":
                                                surveyScoreSum += (listing.work1Score * survey_local.get(preference));
                                                break;
                                            case "Work2":
                                                surveyScoreSum += (listing.work2Score * survey_local.get(preference));
                                                break;
                                            case "Poi1":
                                                surveyScoreSum += (listing.poi1Score * survey_local.get(preference));
                                                break;
                                            case "Poi2":
                                                surveyScoreSum += (listing.poi2Score * survey_local.get(preference));
                                                break;
                                            case "Poi3":
                                                surveyScoreSum += (listing.poi3Score * survey_local.get(preference));
                                                break;
                                            case "Walkability":
                                                surveyScoreSum += (listing.walkScore * survey_local.get(preference));
                                                break;
                                            case "Nursery":
                                                surveyScoreSum += (listing.nurseryScore * survey_local.get(preference));
                                                break;
                                            case "Healthcare":
                                                surveyScoreSum += (listing.healthcareScore * survey_local.get(preference));
                                                break;
                                            case "Nightlife":
                                                surveyScoreSum += (listing.nightlifeScore * survey_local.get(preference));
                                                break;
                                            case "Dogparks":
                                                surveyScoreSum += (listing.dogParksScore * survey_local.get(preference));
                                                break;
                                        }
                                    }
                                    surveyScore = surveyScoreSum / preferences;

                                    // The level weight from grouping is multiplied in place, so
                                    // matchWeight now holds the final score. Continuing the
                                    // example, a Medium match ends at 0.9 × 1.8 = 1.62.
                                    listing.matchWeight *= surveyScore;
                                    scores.put(listing, listing.matchWeight);
                                }

                                // sort scores to pull final results

                                List<Map.Entry<MapListviewDataClass, Double>> list = new LinkedList<>(scores.entrySet());

                                // Sorts in descending order of score. Collections.sort is stable,
                                // so equal scores keep the order in which the HashMap's entry set
                                // produced them.
                                Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

                                // A LinkedHashMap keeps insertion order, which is what carries the
                                // sorted order into scores.keySet() below.
                                HashMap<MapListviewDataClass, Double> sortedHashMap = new LinkedHashMap<>();
                                for (Map.Entry<MapListviewDataClass, Double> entry : list) {
                                    sortedHashMap.put(entry.getKey(), entry.getValue());
                                }
                                scores = sortedHashMap;

                                // load sorted units into new array

                                sortedResults = new ArrayList<>();
                                // pos always equals the list's current size, so add(pos, …)
                                // appends in score order.
                                int pos = 0;
                                for (MapListviewDataClass listing : scores.keySet()) {
                                    sortedResults.add(pos, listing.mapResponse);
                                    pos++;
                                }

                                // show the results if there are any

                                if (sortedResults.size() > 0) {

                                    // show the swipe fragment
                                    loadingDialog.dismiss();
                                    // getFragmentManager returns null once the fragment is no
                                    // longer attached. In that case the method stops after the
                                    // loading dialog has already been dismissed, and no result
                                    // screen opens.
                                    FragmentManager fragmentManager = getFragmentManager();
                                    if (fragmentManager == null) return;
                                    Bundle bundle = new Bundle();
                                    HouseSwipeFragment newFragment = new HouseSwipeFragment();
                                    // The sorted MapResponse list is handed over under the "cards"
                                    // key. HouseSwipeFragment then replaces this fragment in
                                    // frame_container_1 under the "Home Swipe" tag.
                                    bundle.putParcelableArrayList("cards", sortedResults);
                                    newFragment.setArguments(bundle);
                                    fragmentManager.beginTransaction().replace(R.id.frame_container_1, newFragment, "Home Swipe").commit();

                                } else { // no results: widen the bounds once, then give up

                                    // Clearing applyFilters first is what lets queryFallbackMap be
                                    // called with no argument: it now takes the filterData branch
                                    // instead of reading searchLatitude[0].
                                    applyFilters = false;
                                    if (expandBoundsAllowed) {
                                        // expand bounds and search again...
                                        Bounds ugh = new Bounds();
                                        // Each edge moves out by 0.1 degrees, so a box from 39.8
                                        // to 40.0 in latitude becomes 39.7 to 40.1. The widened
                                        // bounds are written back into the static filterData.
                                        ugh.setLatNorth(filterData.mapBounds.getLatNorth() + 0.1);
                                        ugh.setLatSouth(filterData.mapBounds.getLatSouth() - 0.1);
                                        ugh.setLonEast(filterData.mapBounds.getLonEast() + 0.1);
                                        ugh.setLonWest(filterData.mapBounds.getLonWest() - 0.1);
                                        filterData.mapBounds = ugh;

                                        // enqueue returns before any reply arrives, so
                                        // expandBoundsAllowed is already false by the time
                                        // fallbackCallback handles the widened results.
                                        queryFallbackMap();
                                        expandBoundsAllowed = false; // dont reallow expansion to prevent loop
                                    } else {

                                        // no results possible - an alert dialog returns the user to the map they searched from

                                        AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity()).create();
                                        // The alert cannot be cancelled, so its Okay button, which
                                        // calls dismissAndReturn, is the only way to close it.
                                        alertDialog.setTitle("No Properties Found");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Returning you to the map, try adjusting your filters and location.");

                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Okay", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dismissAndReturn(dialog);
                                            }
                                        });

                                        alertDialog.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Entity<Listing>> call, Throwable t) {
                            // A failed lookup leaves this listing's amenityScore as it was but
                            // still counts toward completion. The last callback, success or
                            // failure, runs the same scoring and hand-off as onResponse above.
                            pendingDetailCount++;
                            if (pendingDetailCount == candidates.size()) {

                                // score algorithm, using the values obtained locally above

                                HashMap<String, Double> survey_local = survey.getMaslowSurveyResults();
                                // Same survey-score formula as in onResponse. A change to it must
                                // be made in all four places: both callbacks here and both in
                                // fallbackCallback's lookups.
                                final double preferences = survey_local.size();
                                double surveyScore, surveyScoreSum;
                                for (MapListviewDataClass listing : candidates) {

                                    surveyScore = 0;
                                    surveyScoreSum = 0;

                                    for (String preference : survey_local.keySet()) {
                                        switch (preference) {
                                            case "Crime":
                                                surveyScoreSum += (listing.crimeScore * survey_local.get(preference));
                                                break;
                                            case "School":
                                                surveyScoreSum += (listing.schoolScore * survey_local.get(preference));
                                                break;
                                            case "Amenities":
                                                surveyScoreSum += (listing.amenityScore * survey_local.get(preference));
                                                break;
                                            case "Work1":
                                                surveyScoreSum += (listing.work1Score * survey_local.get(preference));
                                                break;
                                            case "Work2":
                                                surveyScoreSum += (listing.work2Score * survey_local.get(preference));
                                                break;
                                            case "Poi1":
                                                surveyScoreSum += (listing.poi1Score * survey_local.get(preference));
                                                break;
                                            case "Poi2":
                                                surveyScoreSum += (listing.poi2Score * survey_local.get(preference));
                                                break;
                                            case "Poi3":
                                                surveyScoreSum += (listing.poi3Score * survey_local.get(preference));
                                                break;
                                            case "Walkability":
                                                surveyScoreSum += (listing.walkScore * survey_local.get(preference));
                                                break;
                                            case "Nursery":
                                                surveyScoreSum += (listing.nurseryScore * survey_local.get(preference));
                                                break;
                                            case "Healthcare":
                                                surveyScoreSum += (listing.healthcareScore * survey_local.get(preference));
                                                break;
                                            case "Nightlife":
                                                surveyScoreSum += (listing.nightlifeScore * survey_local.get(preference));
                                                break;
                                            case "Dogparks":
                                                surveyScoreSum += (listing.dogParksScore * survey_local.get(preference));
                                                break;
                                        }
                                    }
                                    surveyScore = surveyScoreSum / preferences;

                                    listing.matchWeight *= surveyScore;
                                    scores.put(listing, listing.matchWeight);
                                }

                                // sort scores to pull final results

                                List<Map.Entry<MapListviewDataClass, Double>> list = new LinkedList<>(scores.entrySet());

                                // Descending sort on the final matchWeight, identical to the
                                // success path, so the order shown does not depend on which
                                // callback finished last.
                                Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

                                HashMap<MapListviewDataClass, Double> sortedHashMap = new LinkedHashMap<>();
                                for (Map.Entry<MapListviewDataClass, Double> entry : list) {
                                    sortedHashMap.put(entry.getKey(), entry.getValue());
                                }
                                scores = sortedHashMap;

                                // load sorted units into new array

                                sortedResults = new ArrayList<>();
                                int pos = 0;
                                for (MapListviewDataClass listing : scores.keySet()) {
                                    sortedResults.add(pos, listing.mapResponse);
                                    pos++;
                                }

                                // show the results if there are any

                                if (sortedResults.size() > 0) {

                                    // show the swipe fragment
                                    loadingDialog.dismiss();
                                    // As above, the method stops here if the fragment has been
                                    // detached, after the loading dialog is gone.
                                    FragmentManager fragmentManager = getFragmentManager();
                                    if (fragmentManager == null) return;
                                    Bundle bundle = new Bundle();
                                    HouseSwipeFragment newFragment = new HouseSwipeFragment();
                                    bundle.putParcelableArrayList("cards", sortedResults);
                                    newFragment.setArguments(bundle);
                                    fragmentManager.beginTransaction().replace(R.id.frame_container_1, newFragment, "Home Swipe").commit();

                                } else { // no results: widen the bounds once, then give up

                                    // Bounds widening works as in onResponse: applyFilters is
                                    // cleared, 0.1 degrees is added to each edge of
                                    // filterData.mapBounds, and only one retry is allowed.
                                    applyFilters = false;
                                    if (expandBoundsAllowed) {
                                        // expand bounds and search again...
                                        Bounds ugh = new Bounds();
                                        ugh.setLatNorth(filterData.mapBounds.getLatNorth() + 0.1);
                                        ugh.setLatSouth(filterData.mapBounds.getLatSouth() - 0.1);
                                        ugh.setLonEast(filterData.mapBounds.getLonEast() + 0.1);
                                        ugh.setLonWest(filterData.mapBounds.getLonWest() - 0.1);
                                        filterData.mapBounds = ugh;

                                        queryFallbackMap();
                                        expandBoundsAllowed = false; // dont reallow expansion to prevent loop
                                    } else {

                                        // no results possible - an alert dialog returns the user to the map they searched from

                                        AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity()).create();
                                        alertDialog.setTitle("No Properties Found");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Returning you to the map, try adjusting your filters and location.");

                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Okay", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dismissAndReturn(dialog);
                                            }
                                        });

                                        alertDialog.show();
                                    }
                                }


                            }
                        }
                    });
                }
            }
        }

        // log network failures

        @Override
        public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
            // Only logs the failure. No further query is sent for this search, so candidates
            // gathered in earlier passes are not scored.
            Log.e("", t.toString());
            Crashlytics.logException(t);
        }
    };

    // query results for the survey location search and for the map bounds search without boundary points

    private Callback<ArrayList<MapResponse>> fallbackCallback = new Callback<ArrayList<com.veltelix.turnkeycore.Model.MapResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<com.veltelix.turnkeycore.Model.MapResponse>> call, Response<ArrayList<com.veltelix.turnkeycore.Model.MapResponse>> response) {
            // Same flow as searchCallback, with three differences: the city check applies only
            // outside survey mode, there is no polygon test, and the bed and bath switch has a "No
            // Info" case.
            if (response.isSuccessful() && response.body() != null) {

                // store results globally

                fallbackResults = response.body();
                // Rebuilt for this pass only; matches from earlier passes live in candidates.
                filteredListings = new ArrayList<>();

                for (MapResponse mr : fallbackResults) {

                    // outside the survey search, skip results outside the filter's city

                    if (! applyFilters && filterData != null) {
                        // In survey mode this check is skipped even when filterData is set, so
                        // survey searches are limited only by the query bounds and prices.
                        if (! filterData.city.equals("") && ! mr.getAddress().contains(filterData.city)) {
                            continue;
                        }
                    }

                    // only admit certain sources

                    if (! (mr.getSource().equals("turnkey") || mr.getSource().equals("other") || mr.getSource().equals("listhub")))
                        continue;

                    // no bed/bath preference: admit the listing

                    if (desiredBaths == 0 && desiredBeds == 0) {
                        // Listings with zero targets are admitted here, before the priority
                        // switch, exactly as in searchCallback.
                        MapListviewDataClass homeCard = new MapListviewDataClass();

                        // store our map response for future retrieval

                        homeCard.mapResponse = mr;

                        // parse the second-to-last address token as a number

                        String[] tokens = homeCard.mapResponse.getAddress().split(" ", -1);
                        // Same second-to-last-token parse as in searchCallback: a lowercase letter
                        // drops the listing silently, and a failed int parse logs and drops it.
                        String token = tokens[tokens.length - 2];
                        if (! token.matches(".*[a-z].*")) {
                            token = token.replace(",", "");
                            try {
                                homeCard.addressNumber = Integer.parseInt(token);
                                filteredListings.add(homeCard);
                            } catch (Exception e) {
                                Crashlytics.log(e.getMessage());
                            } // skips the listing if the token isn't a number
                        }

                        continue;
                    }

                    // match bed/bath by priority level

                    switch (priorityLevel) {
                        case "High": // strictest bed bath exactly matches to what buyer entered
                            // Exact bed and bath equality, as in searchCallback's High case.
                            if (mr.getBed() == desiredBeds) {
                                if (mr.getBath() == desiredBaths) {
                                    MapListviewDataClass data = new MapListviewDataClass();

                                    // keep the map response and parse the second-to-last address token as a number

                                    data.mapResponse = mr;
                                    String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                    String token = tokens[tokens.length - 2];
                                    if (! token.matches(".*[a-z].*")) {
                                        token = token.replace(",", "");
                                        try {
                                            data.addressNumber = Integer.parseInt(token);
                                            filteredListings.add(data);
                                        } catch (Exception e) {
                                            Crashlytics.log(e.getMessage());
                                        }
                                    }
                                }
                            }
                            break;
                        case "Medium": // medium bed bath depending on which is more flexible
                            // flexible match if a bed or bath +1 -1 of query
                            if (mr.getBed() <= desiredBeds + 1 && (mr.getBed() >= desiredBeds - 1 || mr.getBath() == desiredBaths)) {
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            } else if (mr.getBath() <= desiredBaths + 1 && (mr.getBath() >= desiredBaths - 1 || mr.getBed() == desiredBeds)) {
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            }
                            break;
                        case "Low": // low search is defined by a + or - 1 value for either a bed or bath
                            // Low admits when beds are within one of the target, or else when
                            // baths are, as in searchCallback.
                            if (mr.getBed() <= desiredBeds + 1 && mr.getBed() >= desiredBeds - 1) {
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            } else if (mr.getBath() <= desiredBaths + 1 && mr.getBath() >= desiredBaths - 1) {
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            }
                            break;
                        case "No Info": // bed/bath doesn't matter here, admit the listing
                            {
                                // At "No Info", each result that passes the source check and
                                // parses is admitted whatever its bed and bath counts. The query
                                // for this level also sent a low price of 0 and a sq ft range of
                                // 0..10000.
                                MapListviewDataClass data = new MapListviewDataClass();

                                // keep the map response and parse the second-to-last address token as a number

                                data.mapResponse = mr;
                                String[] tokens = data.mapResponse.getAddress().split(" ", -1);

                                String token = tokens[tokens.length - 2];
                                if (! token.matches(".*[a-z].*")) {
                                    token = token.replace(",", "");
                                    try {
                                        data.addressNumber = Integer.parseInt(token);
                                        filteredListings.add(data);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.getMessage());
                                    } // skips the listing if the token isn't a number
                                }
                            }
                            break;
                    }
                }

                // group matches by priority level

                for (MapListviewDataClass r : filteredListings) {
                    // Same level weights and duplicate skipping as in searchCallback.
                    MapResponse mid = r.mapResponse;

                    switch (priorityLevel) {
                        case "High":
                            // skip duplicate addresses
                            if (candidates.size() > 0) {
                                boolean keep = true;
                                for (MapListviewDataClass toUse : candidates) {
                                    if (toUse.mapResponse.getAddress().equals(mid.getAddress())) {
                                        keep = false;
                                        break;
                                    }
                                }
                                if (keep) { // store values
                                    // Grouping weights match searchCallback: 1.0 for High, 0.9 for
                                    // Medium, 0.8 for Low and 0.7 for "No Info".
                                    r.matchWeight = 1.0;
                                    highMatches.add(r);
                                    candidates.add(r);
                                }
                            }
                            // first candidate
                            else {
                                r.matchWeight = 1.0;
                                highMatches.add(r);
                                candidates.add(r);
                            }
                            break;
                        case "Medium":
                            // skip duplicate addresses
                            if (candidates.size() > 0) {
                                boolean keep = true;
                                for (MapListviewDataClass toUse : candidates) {
                                    if (toUse.mapResponse.getAddress().equals(mid.getAddress())) {
                                        keep = false;
                                        break;
                                    }
                                }
                                if (keep) { // store values
                                    r.matchWeight = 0.9;
                                    mediumMatches.add(r);
                                    candidates.add(r);
                                }
                            }
                            // first candidate
                            else {
                                r.matchWeight = 0.9;
                                highMatches.add(r);
                                candidates.add(r);
                            }
                            break;
                        case "Low":
                            // skip duplicate addresses
                            if (candidates.size() > 0) {
                                boolean keep = true;
                                for (MapListviewDataClass toUse : candidates) {
                                    if (toUse.mapResponse.getAddress().equals(mid.getAddress())) {
                                        keep = false;
                                        break;
                                    }
                                }
                                if (keep) { // store values
                                    r.matchWeight = 0.8;
                                    lowMatches.add(r);
                                    candidates.add(r);
                                }
                            }
                            // first candidate
                            else {
                                r.matchWeight = 0.8;
                                highMatches.add(r);
                                candidates.add(r);
                            }
                            break;
                        case "No Info":
                            // skip duplicate addresses
                            if (candidates.size() > 0) {
                                boolean keep = true;
                                for (MapListviewDataClass toUse : candidates) {
                                    if (toUse.mapResponse.getAddress().equals(mid.getAddress())) {
                                        keep = false;
                                        break;
                                    }
                                }
                                if (keep) { // store values
                                    r.matchWeight = 0.7;
                                    noInfoMatches.add(r);
                                    candidates.add(r);
                                }
                            }
                            // first candidate
                            else {
                                // With an empty candidates list, even a "No Info" entry is stored
                                // in highMatches here, while searchCallback uses noInfoMatches.
                                // The weight stays 0.7, and only the combined count matters below.
                                r.matchWeight = 0.7;
                                highMatches.add(r);
                                candidates.add(r);
                            }
                            break;
                    }
                }

                // searches again if there are fewer than 10 matches

                boolean needToSearchAgain = ((highMatches.size() + mediumMatches.size() + lowMatches.size() + noInfoMatches.size()) < 10);
                if (priorityLevel.equals("No Info")) needToSearchAgain = false; // already at the loosest scope possible, just have to deal with it
                // Survey passes grow the Bounds.around argument from 5.0 to 8, 14 and 20 as the
                // level loosens. In map mode the argument is passed but not read, since
                // queryFallbackMap's else branch uses filterData.mapBounds.
                if (needToSearchAgain) {

                    Double circleLat;

                    // set new priority, we need to search again

                    switch (priorityLevel) {
                        case "High":
                            priorityLevel = "Medium";
                            circleLat = 8.;
                            break;
                        case "Medium":
                            priorityLevel = "Low";
                            circleLat = 14.;
                            break;
                        default:
                            priorityLevel = "No Info";
                            circleLat = 20.;
                            break;
                    }

                    // Reruns the fallback query at the new level, which also loosens the sq ft
                    // range and, at "No Info", the low price. The return keeps this pass from
                    // scoring.
                    queryFallbackMap(circleLat);
                    return;
                }

                // load important variables for schools and crime data from survey, shared amongst candidates

                if (survey.getMaslowSurveyResults().size() > 0) {

                    // inner loop crimes

                    for (MapListviewDataClass listing : candidates) {
                        // Same crime, school, walk, amenity and distance scoring as in
                        // searchCallback, run once the level is settled.
                        crimeScorer.zipCode = listing.addressNumber;
                        listing.crimeScore = crimeScorer.getScoreForZip();
                    }

                    // inner loop schools

                    SchoolLoader sl = new SchoolLoader(getActivity(), circleLatitude, circleLongitude);
                    // In survey mode the school search is centred on the circle centre, the same
                    // point the query bounds were built around.
                    ArrayList<School> schools = sl.loadSchools();

                    // inner loop listings

                    for (MapListviewDataClass listing : candidates) {
                        ArrayList<School> nearbySchools = new ArrayList<>();
                        for (School school : schools) {

                            // half-width in degrees of a rough box around the listing (about 1.8 miles)

                            double bounds = ((5. / Math.sqrt(2)) / 2.) / 69.;

                            double latSouth = listing.mapResponse.getLat() - (bounds);
                            double latHigh = listing.mapResponse.getLat() + (bounds);
                            double lonWest = listing.mapResponse.getLon() - (bounds);
                            double lonEast = listing.mapResponse.getLon() + (bounds);

                            // filters schools within rough location of listing (bounded by lat, long)

                            if (school.getLatitude() < latHigh && school.getLatitude() > latSouth && school.getLongitude() > lonWest && school.getLongitude() < lonEast) {
                                nearbySchools.add(school);
                            }
                        }

                        // average the final scores of the nearby schools
                        double finals = 0;
                        double qtySchools = 0;
                        for (School s : nearbySchools) {
                            try {
                                String replaced = s.getFinalScore().replace("%", "");
                                double val = Double.valueOf(replaced);
                                finals += val;
                                qtySchools++;
                            } catch (Exception e) {
                                Crashlytics.log(e.getMessage());
                            }
                        }

                        // A listing with no school in its box, or none with a parseable score,
                        // gets 0 here.
                        listing.schoolScore = (qtySchools > 0) ? ((finals / qtySchools) / 100) : 0;
                    }

                    // inner loop amenities and walk scores

                    // make amenity finder
                    AmenityFinder finder = new AmenityFinder(getActivity());

                    // inner loop listings to get walk score and important amenity data

                    for (MapListviewDataClass listing : candidates) {

                        // look up walk score and amenities around the listing

                        finder.findAmenities(listing.mapResponse.getLat(), listing.mapResponse.getLon());

                        // store variables in the related listing

                        if (finder.walkScoreData != null) {
                            // A null walkScoreData means no walk score is available, and the
                            // listing gets 0.
                            listing.walkScore = finder.walkScoreData.getWalkScore();
                        } else {
                            listing.walkScore = 0.;
                        }

                        // store the amenity scores the survey asks for

                        if (survey.getMaslowSurveyResults().get("Dogparks") != null)
                            listing.dogParksScore = finder.dogParks;
                        if (survey.getMaslowSurveyResults().get("Healthcare") != null)
                            listing.healthcareScore = finder.healthcare;
                        if (survey.getMaslowSurveyResults().get("Nursery") != null)
                            listing.nurseryScore = finder.nursery;
                        if (survey.getMaslowSurveyResults().get("Nightlife") != null)
                            listing.nightlifeScore = finder.nightlife;

                    }

                    // inner loop distances to locations so we can get a weight associated with each

                    // initialize arrays for comparison
                    ArrayList<Double>
                        w1Comparison = new ArrayList<>(),
                        w2Comparison = new ArrayList<>(),
                        p1Comparison = new ArrayList<>(),
                        p2Comparison = new ArrayList<>(),
                        p3Comparison = new ArrayList<>();

                    // inner loop comparisons

                    for (MapListviewDataClass listing : candidates) {
                        double distance;
                        MapResponse hRes = listing.mapResponse;

                        // work 1

                        if (survey.getWork1().getLatitude() != 0.0 && survey.getWork1().getLongitude() != 0.0) {
                            // Distances are measured from the survey's saved work and
                            // point-of-interest locations in raw degrees, with no map projection.
                            distance = Math.sqrt(Math.pow(survey.getWork1().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getWork1().getLongitude() - hRes.getLon(), 2));
                            w1Comparison.add(distance);
                            listing.work1Distance = distance;
                        }

                        // work 2

                        if (survey.getWork2().getLatitude() != 0.0 && survey.getWork2().getLongitude() != 0.0) {
                            distance = Math.sqrt(Math.pow(survey.getWork2().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getWork2().getLongitude() - hRes.getLon(), 2));
                            w2Comparison.add(distance);
                            listing.work2Distance = distance;
                        }

                        // poi 1

                        if (survey.getPoi1().getLatitude() != 0.0 && survey.getPoi1().getLongitude() != 0.0) {
                            distance = Math.sqrt(Math.pow(survey.getPoi1().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getPoi1().getLongitude() - hRes.getLon(), 2));
                            p1Comparison.add(distance);
                            listing.poi1Distance = distance;
                        }

                        // poi 2

                        if (survey.getPoi2().getLatitude() != 0.0 && survey.getPoi2().getLongitude() != 0.0) {
                            distance = Math.sqrt(Math.pow(survey.getPoi2().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getPoi2().getLongitude() - hRes.getLon(), 2));
                            p2Comparison.add(distance);
                            listing.poi2Distance = distance;
                        }

                        // poi 3

                        if (survey.getPoi3().getLatitude() != 0.0 && survey.getPoi3().getLongitude() != 0.0) {
                            distance = Math.sqrt(Math.pow(survey.getPoi3().getLatitude() - hRes.getLat(), 2) + Math.pow(survey.getPoi3().getLongitude() - hRes.getLon(), 2));
                            p3Comparison.add(distance);
                            listing.poi3Distance = distance;
                        }
                    }

                    // closest distance to each location among the candidates

                    double leastWorkOne = 0.0, leastWorkTwo = 0.0, leastPoiOne = 0.0, leastPoiTwo = 0.0, leastPoiThree = 0.0;
                    if (w1Comparison.size() > 0) {
                        leastWorkOne = Collections.min(w1Comparison);
                    }
                    if (w2Comparison.size() > 0) {
                        leastWorkTwo = Collections.min(w2Comparison);
                    }
                    if (p1Comparison.size() > 0) {
                        leastPoiOne = Collections.min(p1Comparison);
                    }
                    if (p2Comparison.size() > 0) {
                        leastPoiTwo = Collections.min(p2Comparison);
                    }
                    if (p3Comparison.size() > 0) {
                        leastPoiThree = Collections.min(p3Comparison);
                    }

                    // score each distance against the closest one with an arctangent; 0 when there is no closest value

                    for (MapListviewDataClass listing : candidates) {
                        // Same arctangent normalisation as in searchCallback: the closest
                        // candidate scores 1, and a minimum of 0 gives 0 to all.
                        listing.work1Score =
                            (leastWorkOne <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.work1Distance - leastWorkOne) / leastWorkOne)) / (Math.PI / 2))); // everything bounded between 0 and 1...
                        listing.work2Score =
                            (((leastWorkTwo <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.work2Distance - leastWorkTwo) / leastWorkTwo)) / (Math.PI / 2))))); // everything bounded between 0 and 1...
                        listing.poi1Score =
                            (leastPoiOne <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.poi1Distance - leastPoiOne) / leastPoiOne)) / (Math.PI / 2))); // everything bounded between 0 and 1...
                        listing.poi2Score =
                            (leastPoiTwo <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.poi2Distance - leastPoiTwo) / leastPoiTwo)) / (Math.PI / 2))); // everything bounded between 0 and 1...
                        listing.poi3Score =
                            (leastPoiThree <= 0) ?
                                0 :
                                (1 - (Math.atan(Math.abs((listing.poi3Distance - leastPoiThree) / leastPoiThree)) / (Math.PI / 2))); // everything bounded between 0 and 1...
                    }

                    desiredAmenities = survey.getDesiredAmenities();
                }

                // look up each candidate's listing, then score once every lookup has finished

                final double amenitiesCt = (double) desiredAmenities.size();
                // Reset before the lookups are enqueued, as in searchCallback. This field is
                // shared by both callbacks' lookups.
                pendingDetailCount = 0;
                // An empty candidate list after all passes goes to expandBoundsOrGiveUp, which
                // widens once when filter data exists, and otherwise shows the alert.
                if (candidates.isEmpty()) {
                    expandBoundsOrGiveUp();
                    return;
                }
                for (MapListviewDataClass listing : candidates) {

                    // fetch the listing at the candidate's address

                    ApiUtils.getAuthed(getActivity()).getListingByAddress(listing.mapResponse.getAddress()).enqueue(new ListviewDataCallback<Entity<com.veltelix.turnkeycore.Model.Listing>>(listing) {
                        @Override
                        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {
                            if (response.isSuccessful() && response.body() != null) {

                                response.body().getValue();
                                amenityCounts = new HashMap<>();

                                // iterate through amenities keys, seeing which are relevant and which buyer cares about

                                int validAmenities = 0;
                                for (String amenity : amenityCounts.keySet()) {

                                    if (amenityCounts.get(amenity) > 0 && desiredAmenities.containsKey(amenity)) { // the listing has the amenity and the buyer wants it
                                        if (desiredAmenities.get(amenity) > 1) { // only highly desired amenities count
                                            validAmenities++;
                                        }
                                    }
                                }

                                // Same amenity formula as in searchCallback: 1 when the counted
                                // amenities equal the number wanted, 0 when none are wanted.
                                listing.amenityScore = (amenitiesCt <= 0) ? 0 : (1 - (Math.atan(Math.abs(((double) validAmenities - amenitiesCt) / amenitiesCt)) / (Math.PI / 2)));

                            }

                            // score once every lookup has finished

                            pendingDetailCount++;
                            // The last of the candidates.size() callbacks, success or failure,
                            // runs the scoring and the hand-off.
                            if (pendingDetailCount == candidates.size()) {

                                // score algorithm, using the values obtained locally above

                                HashMap<String, Double> survey_local = survey.getMaslowSurveyResults();
                                final double preferences = survey_local.size();
                                double surveyScore, surveyScoreSum;
                                for (MapListviewDataClass listing : candidates) {

                                    surveyScore = 0;
                                    surveyScoreSum = 0;

                                    for (String preference : survey_local.keySet()) {
                                        switch (preference) {
                                            case "Crime":
                                                surveyScoreSum += (listing.crimeScore * survey_local.get(preference));
                                                break;
                                            case "School":
                                                surveyScoreSum += (listing.schoolScore * survey_local.get(preference));
                                                break;
                                            case "Amenities":
                                                surveyScoreSum += (listing.amenityScore * survey_local.get(preference));
                                                break;
                                            case "Work1":
                                                surveyScoreSum += (listing.work1Score * survey_local.get(preference));
                                                break;
                                            case "Work2":
                                                surveyScoreSum += (listing.work2Score * survey_local.get(preference));
                                                break;
                                            case "Poi1":
                                                surveyScoreSum += (listing.poi1Score * survey_local.get(preference));
                                                break;
                                            case "Poi2":
                                                surveyScoreSum += (listing.poi2Score * survey_local.get(preference));
                                                break;
                                            case "Poi3":
                                                surveyScoreSum += (listing.poi3Score * survey_local.get(preference));
                                                break;
                                            case "Walkability":
                                                surveyScoreSum += (listing.walkScore * survey_local.get(preference));
                                                break;
                                            case "Nursery":
                                                surveyScoreSum += (listing.nurseryScore * survey_local.get(preference));
                                                break;
                                            case "Healthcare":
                                                surveyScoreSum += (listing.healthcareScore * survey_local.get(preference));
                                                break;
                                            case "Nightlife":
                                                surveyScoreSum += (listing.nightlifeScore * survey_local.get(preference));
                                                break;
                                            case "Dogparks":
                                                surveyScoreSum += (listing.dogParksScore * survey_local.get(preference));
                                                break;
                                        }
                                    }
                                    // Dividing by the number of survey keys keeps the result on
                                    // the scale of the survey weights. For example, weights 4 and
                                    // 2 with both factor scores at 1 give 3.
                                    surveyScore = surveyScoreSum / preferences;

                                    listing.matchWeight *= surveyScore;
                                    // Each candidate is put into scores under its own object key,
                                    // so candidates from earlier passes are included in the
                                    // ranking.
                                    scores.put(listing, listing.matchWeight);
                                }

                                // sort scores to pull final results

                                List<Map.Entry<MapListviewDataClass, Double>> list = new LinkedList<>(scores.entrySet());

                                Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

                                HashMap<MapListviewDataClass, Double> sortedHashMap = new LinkedHashMap<>();
                                for (Map.Entry<MapListviewDataClass, Double> entry : list) {
                                    sortedHashMap.put(entry.getKey(), entry.getValue());
                                }
                                scores = sortedHashMap;

                                // load sorted units into new array

                                sortedResults = new ArrayList<>();
                                int pos = 0;
                                for (MapListviewDataClass listing : scores.keySet()) {
                                    sortedResults.add(pos, listing.mapResponse);
                                    pos++;
                                }

                                // show the results if there are any

                                if (sortedResults.size() > 0) {

                                    // show the swipe fragment
                                    loadingDialog.dismiss();
                                    FragmentManager fragmentManager = getFragmentManager();
                                    if (fragmentManager == null) return;
                                    Bundle bundle = new Bundle();
                                    HouseSwipeFragment newFragment = new HouseSwipeFragment();
                                    bundle.putParcelableArrayList("cards", sortedResults);
                                    newFragment.setArguments(bundle);
                                    // Hands the sorted list to HouseSwipeFragment under "cards",
                                    // as in searchCallback.
                                    fragmentManager.beginTransaction().replace(R.id.frame_container_1, newFragment, "Home Swipe").commit();

                                } else { // no results: widen the bounds once, then give up

                                    // Clearing applyFilters lets the no-argument queryFallbackMap
                                    // call below use filterData.mapBounds. That call needs
                                    // filterData to be set.
                                    applyFilters = false;
                                    if (expandBoundsAllowed) {
                                        // expand bounds and search again...
                                        Bounds ugh = new Bounds();
                                        ugh.setLatNorth(filterData.mapBounds.getLatNorth() + 0.1);
                                        ugh.setLatSouth(filterData.mapBounds.getLatSouth() - 0.1);
                                        ugh.setLonEast(filterData.mapBounds.getLonEast() + 0.1);
                                        ugh.setLonWest(filterData.mapBounds.getLonWest() - 0.1);
                                        filterData.mapBounds = ugh;

                                        queryFallbackMap();
                                        expandBoundsAllowed = false; // dont reallow expansion to prevent loop
                                    } else {

                                        // no results possible - an alert dialog returns the user to the map they searched from

                                        AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity()).create();
                                        alertDialog.setTitle("No Properties Found");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Returning you to the map, try adjusting your filters and location.");

                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Okay", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dismissAndReturn(dialog);
                                            }
                                        });

                                        alertDialog.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Entity<Listing>> call, Throwable t) {
                            // Counts a failed lookup so the round can still complete. Scoring then
                            // uses whatever amenity score this listing already held.
                            pendingDetailCount++;
                            if (pendingDetailCount == candidates.size()) {

                                // score algorithm, using the values obtained locally above

                                HashMap<String, Double> survey_local = survey.getMaslowSurveyResults();
                                final double preferences = survey_local.size();
                                double surveyScore, surveyScoreSum;
                                for (MapListviewDataClass listing : candidates) {

                                    surveyScore = 0;
                                    surveyScoreSum = 0;

                                    for (String preference : survey_local.keySet()) {
                                        switch (preference) {
                                            case "Crime":
                                                surveyScoreSum += (listing.crimeScore * survey_local.get(preference));
                                                break;
                                            case "School":
                                                surveyScoreSum += (listing.schoolScore * survey_local.get(preference));
                                                break;
                                            case "Amenities":
                                                surveyScoreSum += (listing.amenityScore * survey_local.get(preference));
                                                break;
                                            case "Work1":
                                                surveyScoreSum += (listing.work1Score * survey_local.get(preference));
                                                break;
                                            case "Work2":
                                                surveyScoreSum += (listing.work2Score * survey_local.get(preference));
                                                break;
                                            case "Poi1":
                                                surveyScoreSum += (listing.poi1Score * survey_local.get(preference));
                                                break;
                                            case "Poi2":
                                                surveyScoreSum += (listing.poi2Score * survey_local.get(preference));
                                                break;
                                            case "Poi3":
                                                surveyScoreSum += (listing.poi3Score * survey_local.get(preference));
                                                break;
                                            case "Walkability":
                                                surveyScoreSum += (listing.walkScore * survey_local.get(preference));
                                                break;
                                            case "Nursery":
                                                surveyScoreSum += (listing.nurseryScore * survey_local.get(preference));
                                                break;
                                            case "Healthcare":
                                                surveyScoreSum += (listing.healthcareScore * survey_local.get(preference));
                                                break;
                                            case "Nightlife":
                                                surveyScoreSum += (listing.nightlifeScore * survey_local.get(preference));
                                                break;
                                            case "Dogparks":
                                                surveyScoreSum += (listing.dogParksScore * survey_local.get(preference));
                                                break;
                                        }
                                    }
                                    // Survey score averaged over all survey keys, then multiplied
                                    // into the level weight, as in the other three places.
                                    surveyScore = surveyScoreSum / preferences;

                                    listing.matchWeight *= surveyScore;
                                    scores.put(listing, listing.matchWeight);
                                }

                                // sort scores to pull final results

                                List<Map.Entry<MapListviewDataClass, Double>> list = new LinkedList<>(scores.entrySet());

                                Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

                                HashMap<MapListviewDataClass, Double> sortedHashMap = new LinkedHashMap<>();
                                for (Map.Entry<MapListviewDataClass, Double> entry : list) {
                                    sortedHashMap.put(entry.getKey(), entry.getValue());
                                }
                                scores = sortedHashMap;

                                // load sorted units into new array

                                sortedResults = new ArrayList<>();
                                int pos = 0;
                                for (MapListviewDataClass listing : scores.keySet()) {
                                    sortedResults.add(pos, listing.mapResponse);
                                    pos++;
                                }

                                // show the results if there are any

                                if (sortedResults.size() > 0) {

                                    // show the swipe fragment
                                    loadingDialog.dismiss();
                                    FragmentManager fragmentManager = getFragmentManager();
                                    if (fragmentManager == null) return;
                                    Bundle bundle = new Bundle();
                                    HouseSwipeFragment newFragment = new HouseSwipeFragment();
                                    bundle.putParcelableArrayList("cards", sortedResults);
                                    newFragment.setArguments(bundle);
                                    fragmentManager.beginTransaction().replace(R.id.frame_container_1, newFragment, "Home Swipe").commit();

                                } else { // no results: widen the bounds once, then give up

                                    // One bounds widening is allowed, as elsewhere; after it, the
                                    // non-cancelable alert returns the user home.
                                    applyFilters = false;
                                    if (expandBoundsAllowed) {
                                        // expand bounds and search again...
                                        Bounds ugh = new Bounds();
                                        ugh.setLatNorth(filterData.mapBounds.getLatNorth() + 0.1);
                                        ugh.setLatSouth(filterData.mapBounds.getLatSouth() - 0.1);
                                        ugh.setLonEast(filterData.mapBounds.getLonEast() + 0.1);
                                        ugh.setLonWest(filterData.mapBounds.getLonWest() - 0.1);
                                        filterData.mapBounds = ugh;

                                        queryFallbackMap();
                                        expandBoundsAllowed = false; // dont reallow expansion to prevent loop
                                    } else {

                                        // no results possible - an alert dialog returns the user to the map they searched from

                                        AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity()).create();
                                        alertDialog.setTitle("No Properties Found");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Returning you to the map, try adjusting your filters and location.");

                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Okay", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dismissAndReturn(dialog);
                                            }
                                        });

                                        alertDialog.show();
                                    }
                                }


                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
            // Only logs the failure. The fallback chain stops here, and the candidates collected
            // so far are not scored.
            Log.e("", t.toString());
            Crashlytics.logException(t);
        }
    };

    // listing lookup callback; reads the response without changing any results

    private Callback<Entity<com.veltelix.turnkeycore.Model.Listing>> listingCallback = new Callback<Entity<com.veltelix.turnkeycore.Model.Listing>>() {
        @Override
        public void onResponse(Call<Entity<Listing>> call, Response<Entity<com.veltelix.turnkeycore.Model.Listing>> response) {

            if (response.isSuccessful() && response.body() != null) {

                response.body().getValue();

                // iterate through amenities
                amenityCounts = new HashMap<>();
                for (String amenity : amenityCounts.keySet()) {
                    if (amenityCounts.get(amenity) > 0 && desiredAmenities.containsKey(amenity)) { // the listing has the amenity and the buyer wants it
                        desiredAmenities.get(amenity).intValue();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<Entity<com.veltelix.turnkeycore.Model.Listing>> call, Throwable t) {
            Log.e("", t.toString());
            Crashlytics.logException(t);
        }
    };

    // no candidates at all: widen the map bounds once and search again, otherwise tell the user
    private void expandBoundsOrGiveUp() {
        // Clears applyFilters first, so the no-argument queryFallbackMap call below uses the map
        // filter branch and never reads searchLatitude[0].
        applyFilters = false;
        // Widening needs filterData, so a survey search opened without filter data goes straight
        // to the alert. Otherwise each edge moves out by 0.1 degrees, once.
        if (expandBoundsAllowed && filterData != null) {
            Bounds ugh = new Bounds();
            ugh.setLatNorth(filterData.mapBounds.getLatNorth() + 0.1);
            ugh.setLatSouth(filterData.mapBounds.getLatSouth() - 0.1);
            ugh.setLonEast(filterData.mapBounds.getLonEast() + 0.1);
            ugh.setLonWest(filterData.mapBounds.getLonWest() - 0.1);
            filterData.mapBounds = ugh;

            queryFallbackMap();
            expandBoundsAllowed = false; // dont reallow expansion to prevent loop
        } else {
            // The loading dialog is closed before the alert is shown, so the alert is the only
            // dialog left open.
            loadingDialog.dismiss();
            // The alert is non-cancelable, so its Okay button and dismissAndReturn are the only
            // way out.
            AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity()).create();
            alertDialog.setTitle("No Properties Found");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Returning you to the map, try adjusting your filters and location.");

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissAndReturn(dialog);
                }
            });

            alertDialog.show();
        }
    }

    // handles dialog button click
    // dismisses the dialog and returns the buyer or seller activity to its home view
    final void dismissAndReturn(DialogInterface dialog) {
        // Closes the alert, then returns the host to its home screen: an ActivityBuyer through
        // showHomeFragment, an ActivitySeller through showHomeSearch. Any other host only loses
        // the dialog.
        dialog.dismiss();
        if (getHostActivity() instanceof ActivityBuyer) {
            ((ActivityBuyer) getHostActivity()).showHomeFragment();
        }
        if (getHostActivity() instanceof ActivitySeller) {
            ((ActivitySeller) getHostActivity()).showHomeSearch();
        }
    }
}
