/*
 * Builds a price-estimate screen for one listing as a vertical stack of cards. Loading the subject
 * listing starts a comparables query, and the callback widens the search in rounds until enough
 * matches are found, drops price outliers, weights the rest by confidence to get a suggested
 * price, and then appends every card to cardLayout. That build step starts more requests: a
 * background task counting listings added per weekly bucket, a forecast query whose results feed a
 * median-price chart and three histograms, and a map query that feeds a heat map once the map is
 * ready. subjectListing must be set before loadComparables, onMapReady or any card code runs.
 * Listing details, photos and contact forms open as child fragments in overlay layouts, which
 * onBackPressed closes in reverse order.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.Card.HistogramCard;
import com.veltelix.turnkey.Card.InflatableCardView;
import com.veltelix.turnkey.area.ExponentialForecast;
import com.veltelix.turnkey.area.ForecastSelector;
import com.veltelix.turnkey.area.LinearForecast;
import com.veltelix.turnkey.area.QuadraticForecast;
import com.veltelix.turnkey.area.SupplyAnalysis;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.CountRequest;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.MonthsSupply;
import com.veltelix.turnkeycore.Model.PropertyType;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The map-ready callback drives the heat map, and the two ListingLoader callbacks receive the
 * subject listing; onListingLoaded is the entry point for the whole chain of requests and cards.
 */
public final class CompCardsFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback, ListingLoader.ListingCallback, ListingLoader.SharedListingCallback {

    /**
     * Filled with the shared listing's address by onSharedListingLoaded and backed by an
     * autocomplete adapter set in onCreateView.
     */
    AutoCompleteTextView addressSearch;
    /**
     * Results of the latest comparables query; replaced before each round is sent, then given
     * distances and sorted nearest first in the callback.
     */
    private ArrayList<MapResponse> mapResponses;
    /**
     * Results of the heat-map query made from onMapReady; each point becomes one heat-map
     * location.
     */
    private ArrayList<MapResponse> nearbyResults;
    /**
     * Filled by buildSupplyChart from the supply analysis; buildSupplyLabels reverses it in place,
     * so its order depends on how often that has run.
     */
    private ArrayList<SupplyPoint> supplyHistory;
    /**
     * Results of the forecast query; the median chart and all three histograms read from it, so
     * the histograms are built only after that response is stored here.
     */
    private ArrayList<MapResponse> historyResults;
    /**
     * Listing counts per weekly bucket, rebuilt from scratch on the background thread of
     * CountHistoryTask and read on the main thread in its onPostExecute.
     */
    private ArrayList<CountPoint> countHistory;
    /**
     * Median listing price per weekly bucket, rebuilt by each forecast response; reversed in place
     * more than once while the chart is built.
     */
    private ArrayList<CountPoint> medianHistory;
    /**
     * Accumulates matches across all widening rounds and is never cleared, so entries from earlier
     * rounds keep their own confidence tag; addresses are unique and the list stops at ten
     * entries.
     */
    private final ArrayList<MapListviewDataClass> comparables;
    private ListingLoader listingController;
    private Boolean hasMinimumComparables;
    private ProgressDialog progressDialog;
    /**
     * Set true once the list holds ten matches or a No Info round runs; while it stays false and
     * the level is not No Info, the callback relaxes the level and searches again instead of
     * building cards.
     */
    private Boolean needsWiderSearch;
    /**
     * Overlay returned by the map when the heat-map tile provider is first added; later responses
     * clear its tile cache so the tiles redraw with new data.
     */
    private com.google.android.gms.maps.model.TileOverlay heatOverlay;
    /**
     * Heat-map tile provider, created on the first map response and given new data on later ones.
     */
    private com.google.maps.android.heatmaps.HeatmapTileProvider clusterManager;
    /**
     * Container every card is appended to, in build order: price range first, then details,
     * estimate, growth, forecast, heat map, supply, similar properties and report.
     */
    private LinearLayout cardLayout;
    private LinearLayout detailsLayout;
    private LinearLayout photoGridLayout;
    private LinearLayout photoPagerLayout;
    private LinearLayout contactLayout;
    /**
     * Subject square footage, bedrooms, bathrooms and address are copied from subjectListing at
     * the start of each loadComparables round and used by the matching rules in the callback.
     */
    private double subjectSqft;
    private double subjectBed;
    private double subjectBath;
    private String subjectAddress;
    private Entity<Listing> subjectListing;
    /**
     * Created in onListingLoaded from the price band; the status of the last entry in its
     * monthsSupplies list sets the market rate and the market-status text.
     */
    private SupplyAnalysis supplyAnalysis;
    private ViewPager photoPager;
    private TextView lowPriceText;
    private TextView midPriceText;
    private TextView maxPriceText;
    private TextView lowSqftPriceText;
    private TextView midSqftPriceText;
    private TextView maxSqftPriceText;
    private TextView suggestPriceText;
    private TextView suggestSqftPriceText;
    private TextView confidenceText;
    private InflatableCardView forecastCard;
    private InflatableCardView heatMapCard;
    private InflatableCardView priceEstimateCard;
    private InflatableCardView priceRangeCard;
    private InflatableCardView homeDetailsCard;
    private InflatableCardView marketGrowthCard;
    private InflatableCardView marketSupplyCard;
    private InflatableCardView similarPropertiesCard;
    private InflatableCardView reportCard;
    private Button createReportButton;
    private TextView forecastMedianText;
    /**
     * Search radius passed to Bounds.around. Rounds use 1, 3, 5 and 10; after the cards are built
     * it is set to 40, so onMapReady and the histogram radius messages read 40, while the forecast
     * query and CountHistoryTask use the value from the last round.
     */
    private int radius;
    private com.google.android.gms.maps.GoogleMap map;
    private double forecastMedian;
    private SimpleDateFormat dateFormat;
    private Calendar calendar;
    /**
     * Low, mid and max totals are stored in thousands, while the per-foot values are in dollars
     * per square foot.
     */
    private double lowPrice;
    private double midPrice;
    private double maxPrice;
    private double lowSqftPrice;
    private double midSqftPrice;
    private double maxSqftPrice;
    /**
     * Suggested price in dollars: subject square footage times the weighted mean price per foot of
     * the kept comparables.
     */
    private double suggestPrice;
    /**
     * Steps High, Medium, Low, No Info as the search widens; it sets the square-footage window in
     * loadComparables, the match rule in the callback and the tag stored on each match.
     */
    private String confidenceLevel;
    double baseValue;
    private LineChart marketGrowthChart;
    private LineChart forecastChart;
    private LineChart supplyChart;
    private HistogramCard bathroomsCard;
    private HistogramCard bedroomsCard;
    private HistogramCard sqftCard;
    private TextView marketStatusText;
    /**
     * Heat-map points keyed by a string resource name; the map callback writes a fresh entry on
     * every response.
     */
    private final HashMap<String, HeatMapCache> heatMapCache;
    /**
     * Sorts nearest first by the distance field, so distances must be set on every response before
     * sorting.
     */
    public final class DistanceComparator implements Comparator<MapResponse>
    {
        @Override
        public int compare(final MapResponse left, final MapResponse right) {
            return Double.compare(left.getDistance(), right.getDistance());
        }
    }

    /**
     * Starts with radius 1 and confidence High, the narrowest search, with all prices zero until
     * the comparables callback fills them.
     */
    public CompCardsFragment() {
        this.historyResults = new ArrayList<MapResponse>();
        this.radius = 1;
        this.nearbyResults = new ArrayList<MapResponse>();
        this.countHistory = new ArrayList<CountPoint>();
        this.medianHistory = new ArrayList<CountPoint>();
        this.forecastMedian = 0.0;
        this.supplyHistory = new ArrayList<SupplyPoint>();
        this.comparables = new ArrayList<MapListviewDataClass>();
        this.hasMinimumComparables = true;
        this.needsWiderSearch = false;
        this.lowPrice = 0.0;
        this.midPrice = 0.0;
        this.maxPrice = 0.0;
        this.lowSqftPrice = 0.0;
        this.midSqftPrice = 0.0;
        this.maxSqftPrice = 0.0;
        this.suggestPrice = 0.0;
        this.confidenceLevel = "High";
        this.baseValue = 0.0;
        this.heatMapCache = new HashMap<String, HeatMapCache>();
    }

    /**
     * Stores the loader as a Parcelable argument; onCreateView reads it back, so this factory must
     * be used, because a fragment built without arguments has no loader to read.
     */
    public static CompCardsFragment newInstance(final ListingLoader listingController) {
        final Bundle args = new Bundle();
        args.putParcelable("listingController", listingController);
        final CompCardsFragment fragment = new CompCardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_comps_cards, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // getArguments must hold the bundle set by newInstance, or this cast has nothing to read.
        this.listingController = (ListingLoader)this.getArguments().getParcelable("listingController");
        // Either host activity gets the same title; any other host keeps its current title.
        if (this.getActivity() instanceof ActivityBuyer) {
            final android.support.v7.app.ActionBar actionBar = ((ActivityBuyer)this.getSupportActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Price Estimate");
            }
        }
        if (this.getActivity() instanceof ActivitySeller) {
            final android.support.v7.app.ActionBar actionBar = ((ActivitySeller)this.getSupportActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Price Estimate");
            }
        }
        final ImageView searchButton = (ImageView)rootView.findViewById(R.id.searchButton);
        this.detailsLayout = (LinearLayout)rootView.findViewById(R.id.selectedListingDetails);
        this.photoPagerLayout = (LinearLayout)rootView.findViewById(R.id.imagePagerPhotoLayout);
        this.photoGridLayout = (LinearLayout)rootView.findViewById(R.id.gridPhotoLayout);
        this.contactLayout = (LinearLayout)rootView.findViewById(R.id.layoutContactMessage);
        final InputMethodManager imm = (InputMethodManager)this.getSupportActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard between shown and hidden rather than only showing it.
        if (imm != null) {
            imm.toggleSoftInput(1, 0);
        }
        (this.addressSearch = (AutoCompleteTextView)rootView.findViewById(R.id.autoCompleteAddressSearch)).setAdapter(new AutoCompleteAdapter(this.getSupportActivity(), R.layout.autocomplete_multiline));
        this.cardLayout = (LinearLayout)rootView.findViewById(R.id.cardLayout);
        // Cards are added later by onListingLoaded and the comparables callback, so the container
        // starts empty each time the view is created.
        this.cardLayout.removeAllViews();
        searchButton.setOnClickListener(new CompCardsSearchNoOpClickListener(this));
        final Button createListingButton = (Button)rootView.findViewById(R.id.createListingButton);
        createListingButton.setOnClickListener(new CompCardsNewListingClickListener(this));
        final String bedroomsTitleString = this.getResources().getString(R.string.bedrooms_title);
        final String bedroomsMsgString = this.getResources().getString(R.string.bedrooms_histogram_msg);
        final String bathroomsTitleString = this.getResources().getString(R.string.bathrooms_title);
        final String bathroomsMsgString = this.getResources().getString(R.string.bathrooms_histogram_msg);
        final String sqftTitleString = this.getResources().getString(R.string.sqft_title);
        final String sqftMsgString = this.getResources().getString(R.string.sqft_histogram_msg);
        this.bathroomsCard = (HistogramCard)rootView.findViewById(R.id.bathrooms_histogram_card);
        this.bedroomsCard = (HistogramCard)rootView.findViewById(R.id.bedrooms_histogram_card);
        this.sqftCard = (HistogramCard)rootView.findViewById(R.id.sqft_histogram_card);
        this.bathroomsCard.setTitleAndMessage(bedroomsTitleString, bedroomsMsgString);
        this.bedroomsCard.setTitleAndMessage(bathroomsTitleString, bathroomsMsgString);
        this.sqftCard.setTitleAndMessage(sqftTitleString, sqftMsgString);
        // The shared listing only fills the search box, while getListing2 leads to
        // onListingLoaded, which starts the whole card build; the two callbacks may arrive in
        // either order.
        this.listingController.getSharedListing(this.getSupportActivity(), this);
        this.listingController.getListing2(this.getSupportActivity(), this);
        return rootView;
    }

    @Override
    public void onListingLoaded(final Listing listing) {
        final long listingId = this.listingController.listingId;
        this.subjectListing = new Entity<Listing>(listingId, listing);
        final double price = this.subjectListing.getValue().getPrice();
        final Activity activity = this.getActivity();
        // Prices below 30000, including zero, keep this default band; each branch tests a
        // half-open range, so 125000 falls in the 120000 to 139999.99 band.
        String priceRange = "29999.99 and under";
        if (price >= 30000.0 && price < 40000.0) {
            priceRange = "$30000-$39999.99";
        }
        else if (price >= 40000.0 && price < 50000.0) {
            priceRange = "$40000-$49999.99";
        }
        else if (price >= 50000.0 && price < 60000.0) {
            priceRange = "$50000-$59999.99";
        }
        else if (price >= 60000.0 && price < 70000.0) {
            priceRange = "$60000-$69999.99";
        }
        else if (price >= 70000.0 && price < 80000.0) {
            priceRange = "$70000-$79999.99";
        }
        else if (price >= 80000.0 && price < 90000.0) {
            priceRange = "$80000-$89999.99";
        }
        else if (price >= 90000.0 && price < 100000.0) {
            priceRange = "$90000-$99999.99";
        }
        else if (price >= 100000.0 && price < 120000.0) {
            priceRange = "$100000-$119999.99";
        }
        else if (price >= 120000.0 && price < 140000.0) {
            priceRange = "$120000-$139999.99";
        }
        else if (price >= 140000.0 && price < 160000.0) {
            priceRange = "$140000-$159999.99";
        }
        else if (price >= 160000.0 && price < 180000.0) {
            priceRange = "$160000-$179999.99";
        }
        else if (price >= 180000.0 && price < 200000.0) {
            priceRange = "$180000-$199999.99";
        }
        else if (price >= 200000.0 && price < 250000.0) {
            priceRange = "$200000-$249999.99";
        }
        else if (price >= 250000.0 && price < 300000.0) {
            priceRange = "$250000-$299999.99";
        }
        else if (price >= 300000.0 && price < 400000.0) {
            priceRange = "$300000-$399999.99";
        }
        else if (price >= 400000.0 && price < 500000.0) {
            priceRange = "$400000-$499999.99";
        }
        else if (price >= 500000.0 && price < 550000.0) {
            priceRange = "$500000-$549999.99";
        }
        else if (price >= 550000.0 && price < 750000.0) {
            priceRange = "$550000-$749999.99";
        }
        else if (price >= 750000.0 && price < 1E06) {
            priceRange = "$750000-$999999.99";
        }
        else if (price >= 1E06 && price < 1.25E06) {
            priceRange = "$1000000-$1249999.99";
        }
        else if (price >= 1.25E06 && price < 1.5E06) {
            priceRange = "$1250000-$1499999.99";
        }
        else if (price >= 1.5E06 && price < 2E06) {
            priceRange = "$1500000-$1999999.99";
        }
        else if (price >= 2E06 && price < 3E06) {
            priceRange = "$2000000-$2999999.99";
        }
        else if (price >= 3E06) {
            priceRange = "3000000";
        }
        // The band string chooses the supply data; its monthsSupplies list is read later when the
        // estimate and supply cards are built.
        this.supplyAnalysis = new SupplyAnalysis(activity, priceRange);
        // The price-range card is added before any query returns, so it sits at the top and its
        // text views can be bound now and filled by the callback.
        this.priceRangeCard = new InflatableCardView(this.getSupportActivity());
        this.priceRangeCard.setInnerView(R.layout.card_comp_price_range);
        // Margins are in pixels.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 12, 12, 12);
        this.cardLayout.addView(this.priceRangeCard);
        this.priceRangeCard.setLayoutParams(params);

        this.lowPriceText = (TextView)this.priceRangeCard.findViewById(R.id.lowRangePrice);
        this.midPriceText = (TextView)this.priceRangeCard.findViewById(R.id.midRangePrice);
        this.maxPriceText = (TextView)this.priceRangeCard.findViewById(R.id.maxRangePrice);
        this.lowSqftPriceText = (TextView)this.priceRangeCard.findViewById(R.id.lowRangePriceSqft);
        this.midSqftPriceText = (TextView)this.priceRangeCard.findViewById(R.id.midRangePriceSqft);
        this.maxSqftPriceText = (TextView)this.priceRangeCard.findViewById(R.id.maxRangePriceSqft);
        this.suggestPriceText = (TextView)this.priceRangeCard.findViewById(R.id.suggestPrice);
        this.suggestSqftPriceText = (TextView)this.priceRangeCard.findViewById(R.id.suggestPriceSqft);
        this.confidenceText = (TextView)this.priceRangeCard.findViewById(R.id.priceConfidenceLevel);
        this.priceRangeCard.findViewById(R.id.confidenceDescriptionText);
        // The dialog is set up here and dismissed at the end of the card build in the comparables
        // callback.
        this.progressDialog = new ProgressDialog(this.getSupportActivity());
        this.progressDialog.setMessage("Searching for Property. Please wait...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        // Resetting to High means every load starts with the narrowest rules, whatever level an
        // earlier load reached.
        this.confidenceLevel = "High";
        // First round uses radius 1; later rounds come only from the callback.
        this.loadComparables(new Integer[] { 1 });
    }

    @Override
    public void onSharedListingLoaded(final SharedListingInterface sharedListing) {
        this.addressSearch.setText(sharedListing.getAddress());
    }

    /**
     * Builds one comparables query for the current confidence level and radius and enqueues it;
     * the shared comparablesCallback handles the result and may call this again with a wider
     * radius.
     */
    private void loadComparables(final Integer... params) {
        // Every call passes one radius, so the default of 5 is used only for a call with no
        // arguments.
        this.radius = ((params.length > 0) ? params[0] : 5);
        this.subjectSqft = this.subjectListing.getValue().getSqft();
        this.subjectBed = this.subjectListing.getValue().getBed();
        this.subjectBath = this.subjectListing.getValue().getBath();
        this.subjectAddress = this.subjectListing.getValue().getAddress();
        final PropertyType propertyType = this.subjectListing.getValue().getPropertyType();
        double minSqft = 0.0;
        double maxSqft = 10000.0;
        // High keeps square footage within 10 percent and Medium or Low within 20 percent,
        // rounded; a 2000 sqft subject gives 1800 to 2200 at High and 1600 to 2400 at Medium or
        // Low. No Info matches no case and keeps 0 to 10000.
        switch (this.confidenceLevel) {
            case "High": {
                minSqft = Math.round(this.subjectSqft * 0.9);
                maxSqft = Math.round(this.subjectSqft * 1.1);
                break;
            }
            case "Medium":
            case "Low": {
                minSqft = Math.round(this.subjectSqft * 0.8);
                maxSqft = Math.round(this.subjectSqft * 1.2);
                break;
            }
        }
        final ArrayList<ListingType> listingList = new ArrayList<ListingType>();
        listingList.add(this.subjectListing.getValue().getType());
        final ArrayList<PropertyType> typeList = new ArrayList<PropertyType>();
        typeList.add(propertyType);
        // Bed and bath ranges pass the subject's counts as minimums with null as the upper end,
        // and results are limited to the subject's own listing type and property type.
        final MapRequest mapRequest = new MapRequest.MapRequestBuilder().bounds(Bounds.around(this.subjectListing.getValue(), this.radius)).sqftRange(Integer.valueOf((int)minSqft), Integer.valueOf((int)maxSqft)).bedRange(Double.valueOf(this.subjectBed), null).bathRange(Double.valueOf(this.subjectBath), null).propertyTypes(typeList).listingTypes(listingList).build();
        // Cleared before the request so a stale list is not reused; the callback replaces it with
        // the response body.
        this.mapResponses = new ArrayList<MapResponse>();
        // The request runs asynchronously and Retrofit delivers the result to comparablesCallback
        // on the main thread, where it can touch views.
        ApiUtils.getAuthed(this.getActivity()).mapsQuery(mapRequest)
                .enqueue(this.comparablesCallback);
    }

    /**
     * Handles each comparables round: filters and merges matches, widens the search if there are
     * too few, otherwise computes the price figures and builds all remaining cards.
     */
    private Callback<ArrayList<MapResponse>> comparablesCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(final Call<ArrayList<MapResponse>> call, final Response<ArrayList<MapResponse>> response) {
            // A failed or empty-bodied response ends the chain silently: no retry, no further
            // cards, and the dialog stays as it is.
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            CompCardsFragment.this.mapResponses = response.body();
            // Distance from the subject is computed on the client for each result, because the
            // sort and the cap below depend on it.
            for (final MapResponse r : CompCardsFragment.this.mapResponses) {
                r.setDistance(ViewUtils.distanceBetween(CompCardsFragment.this.subjectListing.getValue().getLat(), CompCardsFragment.this.subjectListing.getValue().getLon(), r.getLat(), r.getLon()));
            }
            // Nearest first, so the cap on selected results keeps the closest matches.
            Collections.sort(CompCardsFragment.this.mapResponses, new DistanceComparator());
            // A '#' marks a unit address; a subject with one is compared only with other unit
            // addresses, and a subject without one skips every unit address.
            final boolean isCondoAddress = CompCardsFragment.this.subjectAddress.contains("#");
            final ArrayList<MapListviewDataClass> selectedComparables = new ArrayList<MapListviewDataClass>();
            for (final MapResponse r2 : CompCardsFragment.this.mapResponses) {
                if (isCondoAddress) {
                    if (!r2.getAddress().contains("#")) {
                        continue;
                    }
                }
                else if (!isCondoAddress && r2.getAddress().contains("#")) {
                    continue;
                }
                // The check runs before each addition, so existing plus newly selected matches can
                // reach 26 before the loop stops; with none yet stored, 26 are selected.
                if (CompCardsFragment.this.comparables.size() + selectedComparables.size() > 25) {
                    break;
                }
                // The subject itself is excluded by exact address match.
                if (r2.getAddress().equals(CompCardsFragment.this.subjectAddress)) {
                    continue;
                }
                final MapListviewDataClass added = new MapListviewDataClass();
                added.mapResponse = r2;
                // Each match records the level that selected it; this later sets its weight in the
                // price estimate.
                added.confidence = CompCardsFragment.this.confidenceLevel;
                switch (CompCardsFragment.this.confidenceLevel) {
                    // High needs exact bed and bath counts.
                    case "High": {
                        if (r2.getBed() != CompCardsFragment.this.subjectBed || r2.getBath() != CompCardsFragment.this.subjectBath) {
                            continue;
                        }
                        selectedComparables.add(added);
                        continue;
                    }
                    // A result is kept if its beds are at most one above the subject's and either
                    // within one below or its baths match, or the same test holds with beds and
                    // baths swapped. For a 3 bed, 2 bath subject, a 5 bed, 2 bath result fails the
                    // bed test but passes the bath test.
                    case "Medium": {
                        if (r2.getBed() <= CompCardsFragment.this.subjectBed + 1.0 && (r2.getBed() >= CompCardsFragment.this.subjectBed - 1.0 || r2.getBath() == CompCardsFragment.this.subjectBath)) {
                            selectedComparables.add(added);
                            continue;
                        }
                        if (r2.getBath() <= CompCardsFragment.this.subjectBath + 1.0 && (r2.getBath() >= CompCardsFragment.this.subjectBath - 1.0 || r2.getBed() == CompCardsFragment.this.subjectBed)) {
                            selectedComparables.add(added);
                            continue;
                        }
                        continue;
                    }
                    // Low keeps a result whose beds are within one of the subject's either way, or
                    // failing that whose baths are within one either way.
                    case "Low": {
                        if (r2.getBed() <= CompCardsFragment.this.subjectBed + 1.0 && r2.getBed() >= CompCardsFragment.this.subjectBed - 1.0) {
                            selectedComparables.add(added);
                            continue;
                        }
                        if (r2.getBath() <= CompCardsFragment.this.subjectBath + 1.0 && r2.getBath() >= CompCardsFragment.this.subjectBath - 1.0) {
                            selectedComparables.add(added);
                            added.mapResponse = r2;
                            continue;
                        }
                        continue;
                    }
                    // No Info keeps every result that passed the unit and cap checks and marks the
                    // search as wide enough, so no further round follows.
                    case "No Info": {
                        selectedComparables.add(added);
                        CompCardsFragment.this.needsWiderSearch = true;
                        continue;
                    }
                }
            }
            // Merges this round's picks into comparables in distance order, skipping addresses
            // already stored; once ten entries exist the next unique pick ends the loop, so the
            // list never exceeds ten.
            for (final MapListviewDataClass i : selectedComparables) {
                boolean isUnique = true;
                for (final MapListviewDataClass j : CompCardsFragment.this.comparables) {
                    if (j.mapResponse.getAddress().equals(i.mapResponse.getAddress())) {
                        isUnique = false;
                        break;
                    }
                }
                if (isUnique && CompCardsFragment.this.comparables.size() > 9) {
                    break;
                }
                if (!isUnique) {
                    continue;
                }
                CompCardsFragment.this.comparables.add(i);
            }
            // Ten stored matches set the flag that stops widening; with fewer, the search widens
            // unless this was a No Info round.
            if (CompCardsFragment.this.comparables.size() < 10) {
                CompCardsFragment.this.hasMinimumComparables = true;
            }
            else {
                CompCardsFragment.this.needsWiderSearch = true;
            }
            // Too few comparables so far: relax the confidence level and search again with a wider radius
            if (!CompCardsFragment.this.needsWiderSearch && !CompCardsFragment.this.confidenceLevel.equals("No Info")) {
                // High moves to Medium with radius 3, Medium to Low with radius 5, and Low to No
                // Info with radius 10; each call starts a new query that comes back to this
                // callback.
                switch (CompCardsFragment.this.confidenceLevel) {
                    case "High": {
                        CompCardsFragment.this.confidenceLevel = "Medium";
                        CompCardsFragment.this.loadComparables(new Integer[] { 3 });
                        return;
                    }
                    case "Medium": {
                        CompCardsFragment.this.confidenceLevel = "Low";
                        CompCardsFragment.this.loadComparables(new Integer[] { 5 });
                        return;
                    }
                    default: {
                        CompCardsFragment.this.confidenceLevel = "No Info";
                        CompCardsFragment.this.loadComparables(new Integer[] { 10 });
                        return;
                    }
                }
            }
            // Mean and standard deviation are taken over every stored match, including those
            // carried over from earlier rounds.
            final double[] comparablesValue = new double[CompCardsFragment.this.comparables.size()];
            for (int k = 0; k < comparablesValue.length; ++k) {
                comparablesValue[k] = CompCardsFragment.this.comparables.get(k).mapResponse.getPrice();
            }
            final double additionalAverage = ViewUtils.mean(comparablesValue);
            final double additionalStandardDeviation = ViewUtils.standardDeviation(comparablesValue, additionalAverage);
            // Drop price outliers outside two standard deviations
            final ArrayList<MapListviewDataClass> lv = new ArrayList<MapListviewDataClass>();
            for (int l = 0; l < CompCardsFragment.this.comparables.size(); ++l) {
                final MapListviewDataClass data = CompCardsFragment.this.comparables.get(l);
                // Strict bounds: with mean 300000 and deviation 20000, prices strictly between
                // 260000 and 340000 are kept. When the deviation comes back 0, every entry is
                // kept.
                if (additionalStandardDeviation == 0.0 || (data.mapResponse.getPrice() > additionalAverage - 2.0 * additionalStandardDeviation && data.mapResponse.getPrice() < additionalAverage + 2.0 * additionalStandardDeviation)) {
                    lv.add(data);
                }
            }
            final double[] compList = new double[lv.size()];
            final double[] compSqft = new double[lv.size()];
            final double[] ppfComps = new double[lv.size()];
            final double[] weightComps = new double[lv.size()];
            double totalWeight = 0.0;
            // First pass: records each price and its price per foot, and sums the confidence
            // weights, High 1.0, Medium 0.8, Low 0.7 and anything else 0.6. Two High and one
            // Medium give a total of 2.8.
            for (int i2 = 0; i2 < lv.size(); ++i2) {
                final MapListviewDataClass data2 = lv.get(i2);
                compList[i2] = data2.mapResponse.getPrice();
                // Double division, so a zero square footage gives an infinite or NaN value instead
                // of throwing.
                compSqft[i2] = compList[i2] / data2.mapResponse.getSqft();
                final String confidence = data2.confidence;
                switch (confidence) {
                    case "High": {
                        ++totalWeight;
                        continue;
                    }
                    case "Medium": {
                        totalWeight += 0.8;
                        continue;
                    }
                    case "Low": {
                        totalWeight += 0.7;
                        continue;
                    }
                    default: {
                        totalWeight += 0.6;
                        continue;
                    }
                }
            }
            // Second pass: divides each confidence weight by the total so the weights add to 1;
            // with a total of 2.8, a High match gets about 0.357 and a Medium about 0.286.
            for (int i2 = 0; i2 < lv.size(); ++i2) {
                final MapListviewDataClass data2 = lv.get(i2);
                final double price = data2.mapResponse.getPrice();
                final String confidence = data2.confidence;
                switch (confidence) {
                    case "High": {
                        data2.weight = 1.0 / totalWeight;
                        break;
                    }
                    case "Medium": {
                        data2.weight = 0.8 / totalWeight;
                        break;
                    }
                    case "Low": {
                        data2.weight = 0.7 / totalWeight;
                        break;
                    }
                    default: {
                        data2.weight = 0.6 / totalWeight;
                        break;
                    }
                }
                weightComps[i2] = price * data2.weight;
                data2.mapResponse.getSqft();
                // Weighted price per foot for this match; the next step adds these up.
                ppfComps[i2] = weightComps[i2] / data2.mapResponse.getSqft();
            }
            // The weights add to 1, so the weighted per-foot values add up to their weighted mean.
            final double average = ViewUtils.average(ppfComps) * ppfComps.length;
            // The suggested price is the subject's square footage times that weighted mean, in full dollars.
            CompCardsFragment.this.suggestPrice = CompCardsFragment.this.subjectListing.getValue().getSqft() * average;
            // Totals are divided by 1000 so the K formats below show thousands, while per-foot
            // values stay in dollars.
            CompCardsFragment.this.lowPrice = ViewUtils.lowValue(compList) / 1000.0;
            CompCardsFragment.this.midPrice = ViewUtils.midValue(compList) / 1000.0;
            CompCardsFragment.this.maxPrice = ViewUtils.highValue(compList) / 1000.0;
            CompCardsFragment.this.lowSqftPrice = ViewUtils.lowValue(compSqft);
            CompCardsFragment.this.midSqftPrice = ViewUtils.midValue(compSqft);
            CompCardsFragment.this.maxSqftPrice = ViewUtils.highValue(compSqft);
            // Purchase listings show whole thousands, such as 312.4 shown as $312K; other types
            // allow two decimals, so a rent of 1.85 thousand shows as $1.85K.
            final DecimalFormat cheapFormat = new DecimalFormat("$###,###K");
            final DecimalFormat cheapDecimalFormat = new DecimalFormat("$###,###.##K");
            final DecimalFormat cheapSqftFormat = new DecimalFormat("$###,###/ft");
            final DecimalFormat cheapSqftDecimalFormat = new DecimalFormat("$###,###.##/ft");
            if (CompCardsFragment.this.subjectListing.getValue().getType() == ListingType.PURCHASE) {
                CompCardsFragment.this.lowPriceText.setText(cheapFormat.format(CompCardsFragment.this.lowPrice));
                CompCardsFragment.this.midPriceText.setText(cheapFormat.format(CompCardsFragment.this.midPrice));
                CompCardsFragment.this.suggestPriceText.setText(cheapFormat.format(CompCardsFragment.this.suggestPrice / 1000.0));
                CompCardsFragment.this.maxPriceText.setText(cheapFormat.format(CompCardsFragment.this.maxPrice));
                CompCardsFragment.this.lowSqftPriceText.setText(cheapSqftFormat.format(CompCardsFragment.this.lowSqftPrice));
                CompCardsFragment.this.midSqftPriceText.setText(cheapSqftFormat.format(CompCardsFragment.this.midSqftPrice));
                CompCardsFragment.this.suggestSqftPriceText.setText(cheapSqftFormat.format(average));
                CompCardsFragment.this.maxSqftPriceText.setText(cheapSqftFormat.format(CompCardsFragment.this.maxSqftPrice));
            }
            else {
                CompCardsFragment.this.lowPriceText.setText(cheapDecimalFormat.format(CompCardsFragment.this.lowPrice));
                CompCardsFragment.this.midPriceText.setText(cheapDecimalFormat.format(CompCardsFragment.this.midPrice));
                CompCardsFragment.this.suggestPriceText.setText(cheapDecimalFormat.format(CompCardsFragment.this.suggestPrice / 1000.0));
                CompCardsFragment.this.maxPriceText.setText(cheapDecimalFormat.format(CompCardsFragment.this.maxPrice));
                CompCardsFragment.this.lowSqftPriceText.setText(cheapSqftDecimalFormat.format(CompCardsFragment.this.lowSqftPrice));
                CompCardsFragment.this.midSqftPriceText.setText(cheapSqftDecimalFormat.format(CompCardsFragment.this.midSqftPrice));
                CompCardsFragment.this.suggestSqftPriceText.setText(cheapSqftDecimalFormat.format(average));
                CompCardsFragment.this.maxSqftPriceText.setText(cheapSqftDecimalFormat.format(CompCardsFragment.this.maxSqftPrice));
            }
            // No Info is shown as very low confidence; the other levels show their own name.
            if (CompCardsFragment.this.confidenceLevel.equals("No Info")) {
                CompCardsFragment.this.confidenceText.setText("Very Low Confidence");
            }
            else {
                CompCardsFragment.this.confidenceText.setText(CompCardsFragment.this.confidenceLevel + " Confidence");
            }
            // The home-details card is added second, below the price range.
            CompCardsFragment.this.homeDetailsCard = new InflatableCardView(CompCardsFragment.this.getSupportActivity());
            CompCardsFragment.this.homeDetailsCard.setInnerView(R.layout.card_comp_home_details);
            final LinearLayout.LayoutParams paramsDetailsCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsDetailsCard.setMargins(12, 12, 12, 12);
            CompCardsFragment.this.cardLayout.addView(CompCardsFragment.this.homeDetailsCard);
            CompCardsFragment.this.homeDetailsCard.setLayoutParams(paramsDetailsCard);
            final TextView price2 = (TextView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.textViewPropertyPrice);
            final TextView address = (TextView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.streetAddress);
            final TextView beds = (TextView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.numberBeds);
            final TextView baths = (TextView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.numberBaths);
            final TextView sqft = (TextView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.textViewPropSize);
            final TextView lotSize = (TextView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.textViewLotSize);
            final TextView yearBuilt = (TextView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.textViewYearBuilt);
            final TextView price3 = (TextView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.pricePerSquareFt);
            final LinearLayout cardClick = (LinearLayout)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.layoutCardDetailsMaster);
            cardClick.setOnClickListener(new CompCardClickListener(CompCardsFragment.this, CompCardsFragment.this.listingController));
            // Asks the loader for the shared listing again; its price, address, counts and size
            // fill the card, while lot size and year built come from subjectListing.
            CompCardsFragment.this.listingController.getSharedListing(CompCardsFragment.this.getSupportActivity(), new ListingLoader.SharedListingCallback() {
                @Override
                public void onSharedListingLoaded(final SharedListingInterface sharedListing) {
                    final DecimalFormat cheapPriceFormat = new DecimalFormat("###,###");
                    price2.setText("$" + cheapPriceFormat.format(sharedListing.getPrice()));
                    address.setText(sharedListing.getAddress());
                    baths.setText(cheapPriceFormat.format(sharedListing.getBath()));
                    beds.setText(cheapPriceFormat.format(sharedListing.getBed()));
                    sqft.setText(cheapPriceFormat.format(sharedListing.getSqft()));
                    // Price per foot is the shared listing's price over its square footage,
                    // without decimals, for example 320000 over 1600 shown as 200 $/ft.
                    price3.setText(cheapPriceFormat.format(sharedListing.getPrice() / sharedListing.getSqft()) + " $/ft");
                    if (CompCardsFragment.this.subjectListing != null) {
                        lotSize.setText(String.valueOf(CompCardsFragment.this.subjectListing.getValue().getLotSize()));
                        yearBuilt.setText(String.valueOf(CompCardsFragment.this.subjectListing.getValue().getYearBuilt()));
                    }
                    final ImageView homeImage = (ImageView)CompCardsFragment.this.homeDetailsCard.findViewById(R.id.imageViewHouseImage);
                    // Without a cover photo the image keeps its layout default, and the method
                    // returns before Picasso is called.
                    if (sharedListing.getCoverPhoto() == null) {
                        return;
                    }
                    final String coverPhotoId = ViewUtils.buildPhotoUrl(sharedListing.getCoverPhoto());
                    Picasso.with(CompCardsFragment.this.getSupportActivity()).load(coverPhotoId).into(homeImage, null);
                }
            });
            // The estimate card shows the suggested price, the market correction, the rate effect
            // and the final estimate.
            CompCardsFragment.this.priceEstimateCard = new InflatableCardView(CompCardsFragment.this.getSupportActivity());
            CompCardsFragment.this.priceEstimateCard.setInnerView(R.layout.card_comp_price_estimate);
            final LinearLayout.LayoutParams paramsestimateCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsestimateCard.setMargins(12, 12, 12, 12);
            CompCardsFragment.this.cardLayout.addView(CompCardsFragment.this.priceEstimateCard);
            CompCardsFragment.this.priceEstimateCard.setLayoutParams(paramsestimateCard);
            TextView midRangePrice = (TextView)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.midRangePrice);
            final DecimalFormat df = new DecimalFormat("###,###");
            // Suggested price in whole thousands, so 320000 shows as $320K.
            midRangePrice.setText("$" + df.format(CompCardsFragment.this.suggestPrice / 1000.0) + "K");
            final double subjectSqft = CompCardsFragment.this.subjectListing.getValue().getSqft();
            CompCardsFragment.this.subjectListing.getValue().getBed();
            CompCardsFragment.this.subjectListing.getValue().getBath();
            CompCardsFragment.this.subjectListing.getValue().getLat();
            CompCardsFragment.this.subjectListing.getValue().getLon();
            final String subjectStreetAddress = CompCardsFragment.this.subjectListing.getValue().getAddress();
            int forecastingStatus = -1;
            // Reads the last entry of monthsSupplies without a size check, so that list must be
            // non-empty by this point; the supply card below checks the size first.
            final String marketStatusString = CompCardsFragment.this.supplyAnalysis.monthsSupplies.get(CompCardsFragment.this.supplyAnalysis.monthsSupplies.size() - 1).getStatus();
            // String.valueOf turns a null status into the text null, so the switch below does not
            // throw on null.
            final String s = String.valueOf(marketStatusString);
            // Maps the status text to a code from 0 to 4; any other text leaves the code at -1.
            switch (s) {
                case "Seller": {
                    forecastingStatus = 0;
                    break;
                }
                case "Slightly Seller": {
                    forecastingStatus = 1;
                    break;
                }
                case "Balanced": {
                    forecastingStatus = 2;
                    break;
                }
                case "Slightly Buyer": {
                    forecastingStatus = 3;
                    break;
                }
                case "Buyer": {
                    forecastingStatus = 4;
                    break;
                }
            }
            double forecastRate = 0.0;
            // Seller gives +5 percent, Slightly Seller +2.5, Slightly Buyer -2.5 and Buyer -5;
            // Balanced and unknown codes leave the rate at zero.
            switch (forecastingStatus) {
                case 0: {
                    forecastRate = 0.05;
                    break;
                }
                case 1: {
                    forecastRate = 0.025;
                    break;
                }
                case 3: {
                    forecastRate = -0.025;
                    break;
                }
                case 4: {
                    forecastRate = -0.05;
                    break;
                }
            }
            final ListingType listingType = CompCardsFragment.this.subjectListing.getValue().getType();
            // The estimator gets the full comparables list, including any outliers dropped before
            // the range figures, together with the mid values, the market rate and the suggested
            // price.
            final PriceEstimator estimator = new PriceEstimator(subjectStreetAddress, subjectSqft, CompCardsFragment.this.comparables, CompCardsFragment.this.midPrice, CompCardsFragment.this.midSqftPrice, CompCardsFragment.this.getSupportActivity(), forecastRate, CompCardsFragment.this.suggestPrice, listingType);
            final double finalPrice = estimator.estimatePrice();
            final TextView marketCorrection = (TextView)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.marketTypeEffect);
            final TextView marketCorrectionType = (TextView)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.textViewMarketType);
            final TextView rateCorrectionPercentage = (TextView)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.textViewMarketTypeMonthsSupply);
            // Correction is the suggested price times the market rate; 320000 at 2.5 percent gives
            // 8000, shown in green, and zero or negative amounts are shown in red.
            final double correctionAmount = CompCardsFragment.this.suggestPrice * forecastRate;
            marketCorrection.setText("$" + df.format(correctionAmount));
            if (correctionAmount > 0.0) {
                marketCorrection.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.TurnKeyDarkGreen));
            }
            else {
                marketCorrection.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.red));
            }
            marketCorrectionType.setText(marketStatusString + "'s Market");
            final DecimalFormat percentFormat = new DecimalFormat("##.#");
            // Rate as a percent with at most one decimal, so 0.025 shows as 2.5% and -0.05 as -5%.
            rateCorrectionPercentage.setText(percentFormat.format(forecastRate * 100.0) + "%");
            if (forecastRate > 0.0) {
                rateCorrectionPercentage.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.TurnKeyDarkGreen));
            }
            else {
                rateCorrectionPercentage.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.red));
            }
            final LinearLayout futureRatePrediction = (LinearLayout)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.layoutFutureRates);
            final TextView rateChangePercentage = (TextView)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.textViewFutureRate);
            // Shows the estimator's alternative rate minus its mortgage rate in percentage points;
            // the colour comes from the sign of the monthly difference, not from this value.
            rateChangePercentage.setText(percentFormat.format(estimator.alternativeRate * 100.0 - estimator.mortgageRate * 100.0) + "%");
            if (estimator.monthlyDifference > 0.0) {
                rateChangePercentage.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.red));
            }
            else {
                rateChangePercentage.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.TurnKeyDarkGreen));
            }
            // Lease and rent listings hide the future-rate row. Other types show the
            // monthly difference from the estimator.
            if (listingType.equals(ListingType.LEASE) || listingType.equals(ListingType.RENT)) {
                futureRatePrediction.setVisibility(View.GONE);
            }
            else {
                final TextView rateCorrection = (TextView)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.textViewRateEffect);
                rateCorrection.setText("$" + df.format(estimator.monthlyDifference));
                if (estimator.monthlyDifference > 0.0) {
                    rateCorrection.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.TurnKeyDarkGreen));
                }
                else {
                    rateCorrection.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.red));
                }
            }
            // Seller shows green, Slightly Seller yellow, Slightly Buyer or Balanced orange, and
            // any other status, including Buyer, red.
            final ImageView SpeedometerImage = (ImageView)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.imageViewSpeedometer);
            if (marketStatusString.equals("Seller")) {
                SpeedometerImage.setBackground(android.support.v4.content.ContextCompat.getDrawable(CompCardsFragment.this.getActivity(), R.drawable.speedometer_green));
            }
            else if (marketStatusString.equals("Slightly Seller")) {
                SpeedometerImage.setBackground(android.support.v4.content.ContextCompat.getDrawable(CompCardsFragment.this.getActivity(), R.drawable.speedometer_yellow));
            }
            else if (marketStatusString.equals("Slightly Buyer") || marketStatusString.equals("Balanced")) {
                SpeedometerImage.setBackground(android.support.v4.content.ContextCompat.getDrawable(CompCardsFragment.this.getActivity(), R.drawable.speedometer_orange));
            }
            else {
                SpeedometerImage.setBackground(android.support.v4.content.ContextCompat.getDrawable(CompCardsFragment.this.getActivity(), R.drawable.speedometer_red));
            }
            final TextView estimateAnswer = (TextView)CompCardsFragment.this.priceEstimateCard.findViewById(R.id.finalPrice);
            estimateAnswer.setText("$" + df.format(finalPrice));
            // The market-growth chart is set up empty here; CountHistoryTask fills it when its
            // background counts finish.
            CompCardsFragment.this.marketGrowthCard = new InflatableCardView(CompCardsFragment.this.getSupportActivity());
            CompCardsFragment.this.marketGrowthCard.setInnerView(R.layout.card_comp_market_growth);
            final LinearLayout.LayoutParams paramsgrowthCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsgrowthCard.setMargins(12, 12, 12, 12);
            CompCardsFragment.this.cardLayout.addView(CompCardsFragment.this.marketGrowthCard);
            CompCardsFragment.this.marketGrowthCard.setLayoutParams(paramsgrowthCard);
            CompCardsFragment.this.marketGrowthChart = (LineChart)CompCardsFragment.this.marketGrowthCard.findViewById(R.id.marketGrowthChart);
            CompCardsFragment.this.marketGrowthChart.setDescription("");
            CompCardsFragment.this.marketGrowthChart.setNoDataTextDescription("You need to provide data for the chart.");
            CompCardsFragment.this.marketGrowthChart.setTouchEnabled(true);
            CompCardsFragment.this.marketGrowthChart.setDragDecelerationFrictionCoef(0.9f);
            CompCardsFragment.this.marketGrowthChart.setDragEnabled(true);
            CompCardsFragment.this.marketGrowthChart.setScaleEnabled(true);
            CompCardsFragment.this.marketGrowthChart.setDrawGridBackground(false);
            CompCardsFragment.this.marketGrowthChart.setHighlightPerDragEnabled(true);
            CompCardsFragment.this.marketGrowthChart.setPinchZoom(true);
            CompCardsFragment.this.marketGrowthChart.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.Cotton));
            // The task captures the current radius when it is created, which is before the radius
            // is set to 40 below.
            new CountHistoryTask().execute();
            CompCardsFragment.this.forecastCard = new InflatableCardView(CompCardsFragment.this.getSupportActivity());
            CompCardsFragment.this.forecastCard.setInnerView(R.layout.card_comp_forecast_home_value_prices);
            final LinearLayout.LayoutParams paramsforecastCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsforecastCard.setMargins(12, 12, 12, 12);
            CompCardsFragment.this.cardLayout.addView(CompCardsFragment.this.forecastCard);
            CompCardsFragment.this.forecastCard.setLayoutParams(paramsforecastCard);
            final TextView forecastButton = (TextView)CompCardsFragment.this.forecastCard.findViewById(R.id.textViewRadiusValue);
            // Shows the radius of the final comparables round.
            forecastButton.setText(Integer.toString(CompCardsFragment.this.radius));
            CompCardsFragment.this.forecastMedianText = (TextView)CompCardsFragment.this.forecastCard.findViewById(R.id.textViewForecastedMedianValue);
            CompCardsFragment.this.forecastChart = (LineChart)CompCardsFragment.this.forecastCard.findViewById(R.id.lineChartHomeValueEstimate);
            CompCardsFragment.this.forecastChart.setDescription("");
            CompCardsFragment.this.forecastChart.setNoDataTextDescription("You need to provide data for the chart.");
            CompCardsFragment.this.forecastChart.setTouchEnabled(true);
            CompCardsFragment.this.forecastChart.setDragDecelerationFrictionCoef(0.9f);
            CompCardsFragment.this.forecastChart.setDragEnabled(true);
            CompCardsFragment.this.forecastChart.setScaleEnabled(true);
            CompCardsFragment.this.forecastChart.setDrawGridBackground(false);
            CompCardsFragment.this.forecastChart.setHighlightPerDragEnabled(true);
            CompCardsFragment.this.forecastChart.setPinchZoom(true);
            CompCardsFragment.this.forecastChart.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.Cotton));
            final Integer[] populateRadius = { CompCardsFragment.this.radius };

            final int updateForecastRadius = populateRadius[0];
            // Forecast query around the subject with bed and bath minimums of zero and no size or
            // type filter, so it samples all listings in the radius.
            final MapRequest forecastMapRequest = new MapRequest.MapRequestBuilder().bounds(Bounds.around(CompCardsFragment.this.subjectListing.getValue(), updateForecastRadius)).bedRange(Double.valueOf(0.0), null).bathRange(Double.valueOf(0.0), null).build();

            final Call<ArrayList<MapResponse>> forecastCall = ApiUtils.getAuthed(CompCardsFragment.this.getActivity()).mapsQuery(forecastMapRequest);
            // forecastCallback fills the forecast chart and the histograms when this returns.
            forecastCall.enqueue(CompCardsFragment.this.forecastCallback);
            CompCardsFragment.this.heatMapCard = new InflatableCardView(CompCardsFragment.this.getSupportActivity());
            CompCardsFragment.this.heatMapCard.setInnerView(R.layout.card_comp_heat_map);
            final LinearLayout.LayoutParams paramsheatMapCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsheatMapCard.setMargins(12, 12, 12, 12);
            CompCardsFragment.this.cardLayout.addView(CompCardsFragment.this.heatMapCard);
            CompCardsFragment.this.heatMapCard.setLayoutParams(paramsheatMapCard);

            // The map fragment is looked up by tag in the child manager so a card rebuilt later
            // reuses it instead of adding a second one.
            final FragmentManager fManager = CompCardsFragment.this.getChildFragmentManager();
            com.google.android.gms.maps.MapFragment mapFragment = (com.google.android.gms.maps.MapFragment)fManager.findFragmentByTag("mapFragment");
            if (mapFragment == null) {
                mapFragment = com.google.android.gms.maps.MapFragment.newInstance();
                final FragmentTransaction fragmentTransaction = fManager.beginTransaction();
                // The heat-map card holding the map container was added just above, so the
                // container is already in the view tree when the transaction runs.
                fragmentTransaction.add(R.id.map, mapFragment, "mapFragment");
                fragmentTransaction.commit();
                // Running the transaction now attaches the fragment before getMapAsync is called
                // on it.
                fManager.executePendingTransactions();
            }
            // onMapReady later reads the radius, which by then has been set to 40.
            mapFragment.getMapAsync(CompCardsFragment.this);
            CompCardsFragment.this.marketSupplyCard = new InflatableCardView(CompCardsFragment.this.getSupportActivity());
            CompCardsFragment.this.marketSupplyCard.setInnerView(R.layout.card_comp_market_supply);
            final LinearLayout.LayoutParams paramsMarketSupplyCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsMarketSupplyCard.setMargins(12, 12, 12, 12);
            CompCardsFragment.this.cardLayout.addView(CompCardsFragment.this.marketSupplyCard);
            CompCardsFragment.this.marketSupplyCard.setLayoutParams(paramsMarketSupplyCard);
            // Affects only code that reads the field afterwards: the heat-map query and the
            // histogram radius messages.
            CompCardsFragment.this.radius = 40;
            CompCardsFragment.this.marketStatusText = (TextView)CompCardsFragment.this.marketSupplyCard.findViewById(R.id.textViewMarketStatus);
            // The status text stays at its layout default when the supply analysis has no entries.
            if (CompCardsFragment.this.supplyAnalysis.monthsSupplies.size() > 0) {
                final String status = CompCardsFragment.this.supplyAnalysis.monthsSupplies.get(CompCardsFragment.this.supplyAnalysis.monthsSupplies.size() - 1).getStatus();
                CompCardsFragment.this.marketStatusText.setText(status + "'s Market");
            }
            CompCardsFragment.this.supplyChart = (LineChart)CompCardsFragment.this.marketSupplyCard.findViewById(R.id.lineChartMarketSupply);
            CompCardsFragment.this.supplyChart.setDescription("");
            CompCardsFragment.this.supplyChart.setNoDataTextDescription("You need to provide data for the chart.");
            CompCardsFragment.this.supplyChart.setTouchEnabled(true);
            CompCardsFragment.this.supplyChart.setDragDecelerationFrictionCoef(0.9f);
            CompCardsFragment.this.supplyChart.setDragEnabled(true);
            CompCardsFragment.this.supplyChart.setScaleEnabled(true);
            CompCardsFragment.this.supplyChart.setDrawGridBackground(false);
            CompCardsFragment.this.supplyChart.setHighlightPerDragEnabled(true);
            CompCardsFragment.this.supplyChart.setPinchZoom(true);
            CompCardsFragment.this.supplyChart.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.Cotton));
            // Built at once from supplyAnalysis, with no request involved.
            CompCardsFragment.this.buildSupplyChart();
            CompCardsFragment.this.similarPropertiesCard = new InflatableCardView(CompCardsFragment.this.getSupportActivity());
            CompCardsFragment.this.similarPropertiesCard.setInnerView(R.layout.card_comp_similar_properties);
            final LinearLayout.LayoutParams paramsReportCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramsReportCard.setMargins(12, 12, 12, 12);
            CompCardsFragment.this.cardLayout.addView(CompCardsFragment.this.similarPropertiesCard);
            CompCardsFragment.this.similarPropertiesCard.setLayoutParams(paramsReportCard);
            final LinearLayout masterlayout = (LinearLayout)CompCardsFragment.this.similarPropertiesCard.findViewById(R.id.masterLayout);
            final ViewGroup.LayoutParams lpMaster = masterlayout.getLayoutParams();
            // The height grows with the comparables: 190 dp each, so 10 comparables give 1900 dp.
            lpMaster.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)(CompCardsFragment.this.comparables.size() * 190), CompCardsFragment.this.getResources().getDisplayMetrics());
            lpMaster.width = ViewGroup.LayoutParams.MATCH_PARENT;
            masterlayout.setLayoutParams(lpMaster);
            CompCardsFragment.this.photoPager = (ViewPager)CompCardsFragment.this.similarPropertiesCard.findViewById(R.id.viewpager);
            // The pager shows the comparables next to the subject listing; tabs are linked to it
            // on the next lines.
            CompCardsFragment.this.photoPager.setAdapter(new ComparablesPagerAdapter(CompCardsFragment.this.getChildFragmentManager(), CompCardsFragment.this.comparables, CompCardsFragment.this.subjectListing.getValue()));
            final TabLayout tabLayout = (TabLayout)CompCardsFragment.this.similarPropertiesCard.findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(CompCardsFragment.this.photoPager);
            CompCardsFragment.this.reportCard = new InflatableCardView(CompCardsFragment.this.getSupportActivity());
            CompCardsFragment.this.reportCard.setInnerView(R.layout.card_comp_create_report);
            final LinearLayout.LayoutParams paramsSimilarPropertiesCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsSimilarPropertiesCard.setMargins(12, 12, 12, 12);
            CompCardsFragment.this.cardLayout.addView(CompCardsFragment.this.reportCard);
            CompCardsFragment.this.reportCard.setLayoutParams(paramsSimilarPropertiesCard);
            // Looked up through cardLayout, which by now contains the report card that holds the
            // button.
            CompCardsFragment.this.createReportButton = (Button)CompCardsFragment.this.cardLayout.findViewById(R.id.buttonCreateReport);
            CompCardsFragment.this.createReportButton.setOnClickListener(new CompCardsActionClickListener(CompCardsFragment.this));
            // Closes the progress dialog once every card is built.
            CompCardsFragment.this.progressDialog.dismiss();
        }

        @Override
        public void onFailure(final Call<ArrayList<MapResponse>> call, final Throwable e) {
            Log.e("", e.toString());
            Crashlytics.logException(e);
        }
    };

    private Callback<Integer> countCallback = new Callback<Integer>() {
        @Override
        public void onResponse(final Call<Integer> call, final Response<Integer> response) {
            if (response.isSuccessful() && response.body() != null) {
                final Integer listingCount = response.body();
                final Date n = CompCardsFragment.this.calendar.getTime();
                final CountPoint newCountPoint = new CountPoint(listingCount, CompCardsFragment.this.dateFormat.format(n));
                CompCardsFragment.this.countHistory.add(newCountPoint);
            }
        }

        @Override
        public void onFailure(final Call<Integer> call, final Throwable e) {
            Log.e("", e.toString());
            Crashlytics.logException(e);
        }
    };

    /**
     * Captures each card as a bitmap and hands them, with two card views and the listing id, to
     * CreateReportFragment through static fields, then swaps that fragment into the frame
     * container with a back-stack entry so Back returns here. Any exception, such as a card not
     * built yet, is logged and leaves this screen as it is.
     */
    void openReports() {
        try {
            this.priceRangeCard.setDrawingCacheEnabled(true);
            Bitmap bitmapLowRange = ViewUtils.captureView(this.priceRangeCard, this.getSupportActivity());
            this.priceRangeCard.setDrawingCacheEnabled(false);

            this.priceEstimateCard.setDrawingCacheEnabled(true);
            Bitmap bitmapPriceEstimate = ViewUtils.captureView(this.priceEstimateCard, this.getSupportActivity());
            this.priceEstimateCard.setDrawingCacheEnabled(false);

            this.homeDetailsCard.setDrawingCacheEnabled(true);
            Bitmap bitmapDetails = ViewUtils.captureView(this.homeDetailsCard, this.getSupportActivity());
            this.homeDetailsCard.setDrawingCacheEnabled(false);

            this.marketGrowthCard.setDrawingCacheEnabled(true);
            Bitmap bitmapGrowth = ViewUtils.captureView(this.marketGrowthCard, this.getSupportActivity());
            this.marketGrowthCard.setDrawingCacheEnabled(false);

            this.forecastCard.setDrawingCacheEnabled(true);
            Bitmap bitmapForecast = ViewUtils.captureView(this.forecastCard, this.getSupportActivity());
            this.forecastCard.setDrawingCacheEnabled(false);

            this.heatMapCard.setDrawingCacheEnabled(true);
            Bitmap bitmapHeatMap = ViewUtils.captureView(this.heatMapCard, this.getSupportActivity());
            this.heatMapCard.setDrawingCacheEnabled(false);

            this.marketSupplyCard.setDrawingCacheEnabled(true);
            Bitmap bitmapMarketSupply = ViewUtils.captureView(this.marketSupplyCard, this.getSupportActivity());
            this.marketSupplyCard.setDrawingCacheEnabled(false);

            // The first page of the similar-properties pager supplies the layout captured for the
            // report.
            SimilarPropertiesForSaleFragment frag = (SimilarPropertiesForSaleFragment)((ComparablesPagerAdapter)this.photoPager.getAdapter()).getItem(0);
            LinearLayout mLayout = frag.similarLayout;
            mLayout.setDrawingCacheEnabled(true);
            Bitmap bitmapSimilarProperties = ViewUtils.captureView(mLayout, this.getSupportActivity());
            mLayout.setDrawingCacheEnabled(false);
            Bundle reportsBundle = new Bundle();
            new CreateReportFragment();

            CreateReportFragment.bitmapA = bitmapLowRange;
            CreateReportFragment.bitmapB = bitmapPriceEstimate;
            CreateReportFragment.bitmapC = bitmapDetails;
            CreateReportFragment.bitmapD = bitmapGrowth;
            CreateReportFragment.bitmapE = bitmapForecast;
            CreateReportFragment.bitmapF = bitmapHeatMap;
            CreateReportFragment.bitmapG = bitmapMarketSupply;
            CreateReportFragment.bitmapH = bitmapSimilarProperties;
            CreateReportFragment.cardA = this.priceRangeCard;
            CreateReportFragment.cardB = this.forecastCard;
            CreateReportFragment.location = this.listingController.listingId;

            CreateReportFragment fragment2 = new CreateReportFragment();
            fragment2.setArguments(reportsBundle);
            getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment2, "Create Reports")
                    .addToBackStack("Comp Cards").commit();
        }
        catch (Exception e) {
            Crashlytics.log(e.getMessage());
        }
    }

    @Override
    public void onMapReady(final com.google.android.gms.maps.GoogleMap googleMap) {
        this.map = googleMap;
        this.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(this.subjectListing.getValue().getLat(), this.subjectListing.getValue().getLon()), 10.0f));
        this.map.getUiSettings().setMapToolbarEnabled(false);
        // The radius is 40 by the time the map is ready, because the card build sets it after
        // asking for the map.
        final double radiusValue = this.radius;
        final MapRequest mapRequest = new MapRequest.MapRequestBuilder().bounds(Bounds.around(this.subjectListing.getValue(), radiusValue)).bedRange(Double.valueOf(this.subjectListing.getValue().getBed()), null).bathRange(Double.valueOf(this.subjectListing.getValue().getBath()), null).build();
        final Call<ArrayList<MapResponse>> call = ApiUtils.getAuthed(this.getActivity()).mapsQuery(mapRequest);
        call.enqueue(this.mapCallback);
    }

    private Callback<ArrayList<MapResponse>> mapCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(final Call<ArrayList<MapResponse>> call, final Response<ArrayList<MapResponse>> response) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            CompCardsFragment.this.nearbyResults = response.body();
            final ArrayList<LatLng> heatMapPoints = new ArrayList<LatLng>();
            for (final MapResponse r : CompCardsFragment.this.nearbyResults) {
                heatMapPoints.add(new LatLng(r.getLat(), r.getLon()));
            }
            final HeatMapCache newCache = new HeatMapCache(heatMapPoints);
            CompCardsFragment.this.heatMapCache.put(CompCardsFragment.this.getString(R.string.housing_data), newCache);
            // A null provider means the overlay does not exist yet either; both are created
            // together.
            if (CompCardsFragment.this.clusterManager == null) {
                CompCardsFragment.this.clusterManager = new com.google.maps.android.heatmaps.HeatmapTileProvider.Builder().data(((HeatMapCache)CompCardsFragment.this.heatMapCache.get(CompCardsFragment.this.getString(R.string.housing_data))).points).build();
                CompCardsFragment.this.heatOverlay = CompCardsFragment.this.map.addTileOverlay(new com.google.android.gms.maps.model.TileOverlayOptions().tileProvider(CompCardsFragment.this.clusterManager));
            }
            else {
                CompCardsFragment.this.clusterManager.setData(((HeatMapCache)CompCardsFragment.this.heatMapCache.get("housingdata")).points);
                CompCardsFragment.this.heatOverlay.clearTileCache();
            }
        }

        @Override
        public void onFailure(final Call<ArrayList<MapResponse>> call, final Throwable e) {
            Log.e("", e.toString());
            Crashlytics.logException(e);
        }
    };


    private Callback<ArrayList<MapResponse>> forecastCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(final Call<ArrayList<MapResponse>> call, final Response<ArrayList<MapResponse>> response) {
            if (response.isSuccessful() && response.body() != null) {
                CompCardsFragment.this.historyResults = response.body();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                SimpleDateFormat weekDisplay = new SimpleDateFormat("MM-yyyy");
                final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                // Starts from the bucket holding today's day of the month; on the 10th that is
                // bucket 2, days 8 to 14.
                int countDateWeek = getWeekBucket(endDate);
                final ArrayList<Double> prices = new ArrayList<Double>();
                CompCardsFragment.this.medianHistory = new ArrayList<CountPoint>();
                // Median listing price for each of the last twelve weekly buckets
                for (int x = 0; x < 12; ++x) {
                    // After the first pass the bucket steps back by one; at zero both dates move
                    // back a month, the end date goes to that month's last day and the bucket
                    // becomes 4. Starting on the 10th, the walk is 8-14 and 1-7 of this month,
                    // then 22-end and 15-21 of the previous one, covering about three months in
                    // twelve steps.
                    if (x != 0 && --countDateWeek == 0) {
                        // Field 2 is Calendar.MONTH and field 5 is Calendar.DAY_OF_MONTH.
                        endDate.add(2, -1);
                        startDate.add(2, -1);
                        endDate.set(5, endDate.getActualMaximum(5));
                        countDateWeek = 4;
                    }
                    switch (countDateWeek) {
                        case 1: {
                            startDate.set(5, 1);
                            endDate.set(5, 7);
                            break;
                        }
                        case 2: {
                            startDate.set(5, 8);
                            endDate.set(5, 14);
                            break;
                        }
                        case 3: {
                            startDate.set(5, 15);
                            endDate.set(5, 21);
                            break;
                        }
                        case 4: {
                            startDate.set(5, 22);
                            endDate.set(5, endDate.getActualMaximum(5));
                            break;
                        }
                    }
                    // Both dates keep the current time of day, and the strict after and before
                    // tests exclude a listing dated exactly at either bound.
                    prices.clear();
                    for (final MapResponse history : CompCardsFragment.this.historyResults) {
                        if (history.getDateListed().after(startDate.getTime()) && history.getDateListed().before(endDate.getTime())) {
                            prices.add(history.getPrice());
                        }
                    }
                    // An empty bucket gets a median of zero, which the forecast step below treats
                    // as empty.
                    Double averagePrice = 0.0;
                    if (prices.size() > 0) {
                        final Double[] tempPriceList = new Double[prices.size()];
                        prices.toArray(tempPriceList);
                        Arrays.sort(tempPriceList);
                        // With an even count the median averages the two middle prices, so 100,
                        // 200, 300 and 400 give 250; with an odd count it is the middle price.
                        if (tempPriceList.length % 2 == 0) {
                            averagePrice = (tempPriceList[tempPriceList.length / 2] + tempPriceList[tempPriceList.length / 2 - 1]) / 2.0;
                        }
                        else {
                            averagePrice = tempPriceList[tempPriceList.length / 2];
                        }
                    }
                    final Date n = startDate.getTime();
                    // The median is cut to an int, and the point is labelled with the bucket's
                    // start date.
                    final CountPoint addPoint = new CountPoint(averagePrice.intValue(), dateFormat.format(n));
                    CompCardsFragment.this.medianHistory.add(addPoint);
                }
                final ArrayList<com.github.mikephil.charting.data.Entry> values = new ArrayList<com.github.mikephil.charting.data.Entry>();
                // medianHistory was built newest first; reversing it puts the chart's x positions
                // oldest first.
                Collections.reverse(CompCardsFragment.this.medianHistory);
                int zeroMaxCount = 0;
                for (int index = 0; index < CompCardsFragment.this.medianHistory.size(); ++index) {
                    final float val = CompCardsFragment.this.medianHistory.get(index).count;
                    values.add(new com.github.mikephil.charting.data.Entry(val, index));
                    if (val == 0.0f) {
                        ++zeroMaxCount;
                    }
                }
                final com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(values, "Median Price Value");
                set1.setColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.TurnKeyDarkGreen));
                set1.setCircleColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.TurnKeyDarkGreen));
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setDrawCubic(false);
                set1.setDrawValues(false);
                set1.setCircleRadius(9.0f);
                set1.setFillAlpha(65);
                set1.setFillColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.TurnKeyDarkGreen));
                set1.setHighLightColor(Color.rgb(244, 117, 117));
                final ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
                dataSets.add(set1);
                final ArrayList<com.github.mikephil.charting.data.Entry> data = new ArrayList<com.github.mikephil.charting.data.Entry>();
                double forecast = 0.0;
                // Reversed again so the forecast inputs are read newest first.
                Collections.reverse(values);
                final ArrayList<Integer> forecastValues = new ArrayList<Integer>();
                int totalValues = 0;
                for (final com.github.mikephil.charting.data.Entry value : values) {
                    // Skip leading empty buckets
                    if (totalValues == 0 & value.getVal() == 0.0f) {
                        continue;
                    }
                    forecastValues.add(Math.round(value.getVal()));
                    // After the first nonzero value, every later value is kept, zeros included.
                    // The counter can end the loop early only when six or more buckets are empty:
                    // with eight empty, at most four values are kept, and with five empty, the
                    // loop runs to the end.
                    if (totalValues > zeroMaxCount - 1) {
                        continue;
                    }
                    if (++totalValues != 12 - zeroMaxCount) {
                        continue;
                    }
                    break;
                }
                final ForecastSelector forecastSelector = new ForecastSelector(forecastValues);
                // Fallback forecast is the newest bucket's median, used when the selector returns
                // a type other than 0, 1 or 2; values always has twelve entries, so this read is
                // in range.
                forecast = values.get(0).getVal();
                switch (forecastSelector.forecastType) {
                    case 0: {
                        final LinearForecast linearForecast = new LinearForecast(forecastValues);
                        forecast = linearForecast.forecast;
                        break;
                    }
                    case 1: {
                        final ExponentialForecast exponentialForecast = new ExponentialForecast(forecastValues);
                        forecast = exponentialForecast.forecast;
                        break;
                    }
                    case 2: {
                        final QuadraticForecast quadraticForecast = new QuadraticForecast(forecastValues);
                        forecast = quadraticForecast.forecast;
                        break;
                    }
                }
                // The forecast set has 24 points: zero over the twelve history positions and the
                // single forecast value over the twelve future months.
                for (int j = 0; j < 24; ++j) {
                    float forecastValue = 0.0f;
                    if (j < 12) {
                        forecastValue = 0.0f;
                    }
                    else {
                        forecastValue = (float)forecast;
                    }
                    data.add(new com.github.mikephil.charting.data.Entry(forecastValue, j));
                }
                final com.github.mikephil.charting.data.LineDataSet set2 = new com.github.mikephil.charting.data.LineDataSet(data, "Forecast of Median Price Value");
                set2.setColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.baby_blue));
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                set2.setDrawValues(false);
                set2.setDrawCubic(false);
                set2.setFillAlpha(65);
                set2.setFillColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.baby_blue));
                set2.setHighLightColor(Color.rgb(244, 117, 117));
                dataSets.add(set2);
                final com.github.mikephil.charting.data.LineData chartdata = new com.github.mikephil.charting.data.LineData();
                for (final com.github.mikephil.charting.data.LineDataSet dataSetAdd : dataSets) {
                    chartdata.addDataSet(dataSetAdd);
                }
                // Gives the bucket labels in the list's current oldest-first order plus twelve
                // future month labels, matching the 24 forecast points; it also reverses
                // medianHistory in place.
                final ArrayList<String> supplyValues = CompCardsFragment.buildCountLabels(CompCardsFragment.this.medianHistory);
                for (final String str : supplyValues) {
                    chartdata.addXValue(str);
                }
                CompCardsFragment.this.forecastChart.setData(chartdata);
                CompCardsFragment.this.forecastChart.setData(chartdata);
                CompCardsFragment.this.forecastMedian = forecast;
                // The histograms read historyResults, which this response has just replaced, so
                // they are built here rather than with the cards.
                CompCardsFragment.this.buildBedroomsHistogram();
                CompCardsFragment.this.buildBathroomsHistogram();
                CompCardsFragment.this.buildSqftHistogram();
                CompCardsFragment.this.forecastChart.animateX(2500);
                Legend legend = CompCardsFragment.this.forecastChart.getLegend();
                legend.setForm(Legend.LegendForm.LINE);
                Typeface avenirLight = Typeface.createFromAsset(CompCardsFragment.this.getActivity().getApplicationContext().getAssets(), "fonts/Avenir.ttc");
                legend.setTypeface(avenirLight);
                legend.setTextSize(11f);
                legend.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.black));
                legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
                XAxis xAxis = CompCardsFragment.this.forecastChart.getXAxis();
                xAxis.setTypeface(avenirLight);
                xAxis.setTextSize(11f);
                xAxis.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.black));
                xAxis.setDrawGridLines(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setAvoidFirstLastClipping(true);
                YAxis leftYAxis = CompCardsFragment.this.forecastChart.getAxisLeft();
                leftYAxis.setTypeface(avenirLight);
                leftYAxis.setTextColor(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());
                // Both y axes run from zero to 1.5 times the largest y value across both data
                // sets, leaving headroom above the highest point.
                leftYAxis.setAxisMaxValue(((com.github.mikephil.charting.data.LineData)CompCardsFragment.this.forecastChart.getData()).getYMax() * 1.5f);
                leftYAxis.setAxisMinValue(0.0f);
                leftYAxis.setDrawGridLines(true);
                YAxis rightYAxis = CompCardsFragment.this.forecastChart.getAxisRight();
                rightYAxis.setTypeface(avenirLight);
                rightYAxis.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.Cotton));
                rightYAxis.setAxisMaxValue(((com.github.mikephil.charting.data.LineData)CompCardsFragment.this.forecastChart.getData()).getYMax() * 1.5f);
                rightYAxis.setAxisMinValue(0.0f);
                rightYAxis.setDrawGridLines(false);
                final DecimalFormat medianFormat = new DecimalFormat("###,###");
                CompCardsFragment.this.forecastMedianText.setText(medianFormat.format(CompCardsFragment.this.forecastMedian));
            }
        }

        @Override
        public void onFailure(final Call<ArrayList<MapResponse>> call, final Throwable e) {
            Log.e("", e.toString());
            Crashlytics.logException(e);
        }
    };

    /**
     * Counts nearby listings by bedrooms into nine buckets; fractional counts are cut, so 2.5 goes
     * to 2, and any count of 8 or more goes to the 8+ bucket.
     */
    private void buildBedroomsHistogram() {
        final String[] bucketNames = { "0", "1", "2", "3", "4", "5", "6", "7", "8+" };
        final ArrayList<String> labels = new ArrayList<String>();
        Collections.addAll(labels, bucketNames);
        final ArrayList<Integer> counts = new ArrayList<Integer>();
        for (int i = 0; i < 9; ++i) {
            counts.add(0);
        }
        for (final MapResponse history : this.historyResults) {
            final int beds = (int)history.getBed();
            if (beds <= 8) {
                counts.set(beds, counts.get(beds) + 1);
                continue;
            }
            counts.set(8, counts.get(8) + 1);
        }
        this.bathroomsCard.setHistogramData(labels, counts);
        final int histogramRadius = this.radius;
        // The plural form and the number in the message follow the radius at the time of the call,
        // which is 40 once the cards are built.
        final String radiusMessage = this.getResources().getQuantityString(R.plurals.graph_radius_message, histogramRadius, Integer.valueOf(histogramRadius));
        this.bathroomsCard.setRadiusMsg(radiusMessage);
    }

    /**
     * Same bucketing as the bedroom histogram, applied to bathroom counts.
     */
    private void buildBathroomsHistogram() {
        final String[] bucketNames = { "0", "1", "2", "3", "4", "5", "6", "7", "8+" };
        final ArrayList<String> labels = new ArrayList<String>();
        Collections.addAll(labels, bucketNames);
        final ArrayList<Integer> counts = new ArrayList<Integer>();
        for (int i = 0; i < 9; ++i) {
            counts.add(0);
        }
        for (final MapResponse history : this.historyResults) {
            final int baths = (int)history.getBath();
            if (baths <= 8) {
                counts.set(baths, counts.get(baths) + 1);
                continue;
            }
            counts.set(8, counts.get(8) + 1);
        }
        this.bedroomsCard.setHistogramData(labels, counts);
        final int histogramRadius = this.radius;
        final String radiusMessage = this.getResources().getQuantityString(R.plurals.graph_radius_message, histogramRadius, Integer.valueOf(histogramRadius));
        this.bedroomsCard.setRadiusMsg(radiusMessage);
    }

    /**
     * Buckets square footage by integer division by 2000, capped at index 4: 1999 goes to index 0,
     * 2000 and 3999 to index 1, and 8000 or more to index 4.
     */
    private void buildSqftHistogram() {
        final String[] bucketNames = { "0-2000", "2001-4000", "4001-6000", "6001-8000", "8000-10000" };
        final ArrayList<String> labels = new ArrayList<String>();
        Collections.addAll(labels, bucketNames);
        final ArrayList<Integer> counts = new ArrayList<Integer>();
        for (int i = 0; i < 5; ++i) {
            counts.add(0);
        }
        for (final MapResponse history : this.historyResults) {
            final int bucket = Math.min(history.getSqft() / 2000, 4);
            counts.set(bucket, counts.get(bucket) + 1);
        }
        this.sqftCard.setHistogramData(labels, counts);
        final int histogramRadius = this.radius;
        final String radiusMessage = this.getResources().getQuantityString(R.plurals.graph_radius_message, histogramRadius, Integer.valueOf(histogramRadius));
        this.sqftCard.setRadiusMsg(radiusMessage);
    }


    /**
     * Sends twelve count requests one after another on a background thread, one per weekly bucket,
     * and draws the market-growth chart from the results on the main thread.
     */
    private final class CountHistoryTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * The initializer runs when the task is constructed on the main thread, so later changes
         * to the radius do not reach it.
         */
        private final int searchRadius = CompCardsFragment.this.radius;

        @Override
        protected Void doInBackground(final Void... params) {
            // Uses the radius taken on the main thread when the task was created.
            final double histRadius = (double) this.searchRadius;
            final SimpleDateFormat weekDisplay = new SimpleDateFormat("MM-yyyy");
            final SimpleDateFormat labelFormat = new SimpleDateFormat("MM-dd-yyyy");
            final Bounds areaBounds = Bounds.around(CompCardsFragment.this.subjectListing.getValue(), histRadius);
            // One request object is reused for every bucket; each synchronous call finishes before
            // the calendars move to the next bucket.
            final CountRequest req = new CountRequest();
            req.setBounds(areaBounds);
            final Calendar endDate = Calendar.getInstance();
            final Calendar startDate = Calendar.getInstance();
            // Walks the same weekly buckets, in the same order, as the forecast callback.
            int countDateWeek = getWeekBucket(endDate);
            CompCardsFragment.this.countHistory = new ArrayList<CountPoint>();
            // Number of listings added in each of the last twelve weekly buckets
            for (int i = 0; i < 12; ++i) {
                if (i != 0 && --countDateWeek == 0) {
                    endDate.add(2, -1);
                    startDate.add(2, -1);
                    endDate.set(5, endDate.getActualMaximum(5));
                    countDateWeek = 4;
                }
                switch (countDateWeek) {
                    case 1: {
                        startDate.set(5, 1);
                        endDate.set(5, 7);
                        break;
                    }
                    case 2: {
                        startDate.set(5, 8);
                        endDate.set(5, 14);
                        break;
                    }
                    case 3: {
                        startDate.set(5, 15);
                        endDate.set(5, 21);
                        break;
                    }
                    case 4: {
                        startDate.set(5, 22);
                        endDate.set(5, endDate.getActualMaximum(5));
                        break;
                    }
                }
                req.setMaxDate(endDate);
                req.setMinDate(startDate);
                try {
                    // An unsuccessful response or an IOException skips that bucket, so fewer than
                    // twelve points can be stored and the remaining labels shift.
                    final Response<Integer> response = ApiUtils.getAuthed(CompCardsFragment.this.getActivity()).countHistoricalAdded(req).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        final Integer listingCount = response.body();
                        final Date n = startDate.getTime();
                        final CountPoint newCountPoint = new CountPoint(listingCount, labelFormat.format(n));
                        CompCardsFragment.this.countHistory.add(newCountPoint);
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                    Crashlytics.logException((Throwable)e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            final ArrayList<CountPoint> historyPoints = CompCardsFragment.this.countHistory;
            // No chart is drawn when every count request failed.
            if (historyPoints.isEmpty()) {
                return;
            }
            final ArrayList<com.github.mikephil.charting.data.Entry> mktValues = new ArrayList<com.github.mikephil.charting.data.Entry>();
            // Counts were stored newest first; reversing puts the chart oldest first.
            Collections.reverse(historyPoints);
            int zeroMaxCount = 0;
            for (int i = 0; i < historyPoints.size(); ++i) {
                final float val = historyPoints.get(i).count;
                mktValues.add(new com.github.mikephil.charting.data.Entry(val, i));
                if (val == 0.0f) {
                    ++zeroMaxCount;
                }
            }
            final com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(mktValues, "Number of Homes");
            set1.setColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.TurnKeyDarkGreen));
            set1.setCircleColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.TurnKeyDarkGreen));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setLineWidth(4.0f);
            set1.setCircleRadius(9.0f);
            set1.setFillAlpha(65);
            set1.setDrawCubic(false);
            set1.setDrawValues(false);
            set1.setFillColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.TurnKeyDarkGreen));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            final ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
            dataSets.add(set1);
            final ArrayList<com.github.mikephil.charting.data.Entry> data = new ArrayList<com.github.mikephil.charting.data.Entry>();
            double forecast = 0.0;
            Collections.reverse(mktValues);
            final ArrayList<Integer> forecastValues = new ArrayList<Integer>();
            int totalValues = 0;
            // Same selection rule as the forecast chart: values are read newest first, leading
            // zeros are skipped, and six or more zero buckets cap how many later values are kept.
            for (final com.github.mikephil.charting.data.Entry value : mktValues) {
                // Skip leading empty buckets
                if (totalValues == 0 & value.getVal() == 0.0f) {
                    continue;
                }
                forecastValues.add(Math.round(value.getVal()));
                if (totalValues > zeroMaxCount - 1) {
                    continue;
                }
                if (++totalValues != 12 - zeroMaxCount) {
                    continue;
                }
                break;
            }
            final ForecastSelector forecastSelector = new ForecastSelector(forecastValues);
            // Fallback forecast is the newest count; the empty check above keeps this read in
            // range.
            forecast = mktValues.get(0).getVal();
            switch (forecastSelector.forecastType) {
                case 0: {
                    final LinearForecast linearForecast = new LinearForecast(forecastValues);
                    forecast = linearForecast.forecast;
                    break;
                }
                case 1: {
                    final ExponentialForecast exponentialForecast = new ExponentialForecast(forecastValues);
                    forecast = exponentialForecast.forecast;
                    break;
                }
                case 2: {
                    final QuadraticForecast quadraticForecast = new QuadraticForecast(forecastValues);
                    forecast = quadraticForecast.forecast;
                    break;
                }
            }
            // The forecast set always has 24 points, even when fewer than twelve counts were
            // stored.
            for (int j = 0; j < 24; ++j) {
                float forecastValue = 0.0f;
                if (j < 12) {
                    forecastValue = 0.0f;
                }
                else {
                    forecastValue = (float)forecast;
                }
                data.add(new com.github.mikephil.charting.data.Entry(forecastValue, j));
            }
            final com.github.mikephil.charting.data.LineDataSet set2 = new com.github.mikephil.charting.data.LineDataSet(data, "Forecast");
            set2.setColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.baby_blue));
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setDrawValues(false);
            set2.setDrawCubic(false);
            set2.setFillAlpha(65);
            set2.setFillColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getSupportActivity(), R.color.baby_blue));
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            dataSets.add(set2);
            final com.github.mikephil.charting.data.LineData chartdata = new com.github.mikephil.charting.data.LineData();
            for (final com.github.mikephil.charting.data.LineDataSet dataSetAdd : dataSets) {
                chartdata.addDataSet(dataSetAdd);
            }
            // Labels are built from historyPoints, which is reversed in place by the call, so
            // afterwards it is back in newest-first order.
            final ArrayList<String> supplyValues = CompCardsFragment.buildCountLabels(historyPoints);
            for (final String str : supplyValues) {
                chartdata.addXValue(str);
            }
            CompCardsFragment.this.marketGrowthChart.setData(chartdata);
            CompCardsFragment.this.marketGrowthChart.animateX(2500);
            Legend legend = CompCardsFragment.this.marketGrowthChart.getLegend();
            legend.setForm(Legend.LegendForm.LINE);
            Typeface avenirLight = Typeface.createFromAsset(CompCardsFragment.this.getActivity().getApplicationContext().getAssets(), "fonts/Avenir.ttc");
            legend.setTypeface(avenirLight);
            legend.setTextSize(11f);
            legend.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.black));
            legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
            XAxis xAxis = CompCardsFragment.this.marketGrowthChart.getXAxis();
            xAxis.setTypeface(avenirLight);
            xAxis.setTextSize(11f);
            xAxis.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.black));
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAvoidFirstLastClipping(true);
            YAxis leftYAxis = CompCardsFragment.this.marketGrowthChart.getAxisLeft();
            leftYAxis.setTypeface(avenirLight);
            leftYAxis.setTextColor(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());
            // Unlike the other two charts, this one uses fixed axis ranges, 0 to 50 on the left
            // and 0 to 200 on the right, whatever the counts.
            leftYAxis.setAxisMaxValue(50.0f);
            leftYAxis.setAxisMinValue(0.0f);
            leftYAxis.setDrawGridLines(true);
            YAxis rightYAxis = CompCardsFragment.this.marketGrowthChart.getAxisRight();
            rightYAxis.setTypeface(avenirLight);
            rightYAxis.setTextColor(android.support.v4.content.ContextCompat.getColor(CompCardsFragment.this.getActivity(), R.color.Cotton));
            rightYAxis.setAxisMaxValue(200.0f);
            rightYAxis.setAxisMinValue(0.0f);
            rightYAxis.setDrawGridLines(false);
        }
    }
    /**
     * Reverses the list in place and reads it from the end, so the labels come out in the list's
     * order before the call while the list is left reversed; then twelve MM-yyyy labels follow,
     * starting with next month because the month is advanced before each one is formatted.
     */
    private static ArrayList<String> buildCountLabels(final ArrayList<CountPoint> countPoints) {
        final ArrayList<String> labels = new ArrayList<String>();
        Collections.reverse(countPoints);
        for (int i = countPoints.size() - 1; i >= 0; --i) {
            labels.add(countPoints.get(i).label);
        }
        final Calendar now = Calendar.getInstance();
        final SimpleDateFormat getDate = new SimpleDateFormat("MM-yyyy");
        for (int j = 0; j < 12; ++j) {
            now.add(2, 1);
            final Date mDate = now.getTime();
            labels.add(labels.size(), getDate.format(mDate));
        }
        return labels;
    }
    /**
     * Same label rule as buildCountLabels, applied to supply points: original order first, then
     * the next twelve months, with the list left reversed.
     */
    private static ArrayList<String> buildSupplyLabels(final ArrayList<SupplyPoint> supplyHistory) {
        final ArrayList<String> labels = new ArrayList<String>();
        Collections.reverse(supplyHistory);
        for (int i = supplyHistory.size() - 1; i >= 0; --i) {
            labels.add(supplyHistory.get(i).label);
        }
        final Calendar now = Calendar.getInstance();
        final SimpleDateFormat getDate = new SimpleDateFormat("MM-yyyy");
        for (int j = 0; j < 12; ++j) {
            now.add(2, 1);
            final Date mDate = now.getTime();
            labels.add(labels.size(), getDate.format(mDate));
        }
        return labels;
    }
    /**
     * Appends one supply point per months-supply entry, charts them in list order with a forecast
     * line for the next twelve months, and scales both axes to 1.5 times the largest value;
     * monthsSupplies must be non-empty, since the fallback forecast reads the first value.
     */
    private void buildSupplyChart() {
        final ArrayList<MonthsSupply> supplyStatus = this.supplyAnalysis.monthsSupplies;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // Points are appended to the existing list, so earlier points stay in place.
        for (final MonthsSupply supplyValue : supplyStatus) {
            final SupplyPoint newPoint = new SupplyPoint(supplyValue.getMonthsSupplyValue(), dateFormat.format(supplyValue.getDate()));
            this.supplyHistory.add(newPoint);
        }
        final ArrayList<com.github.mikephil.charting.data.Entry> values = new ArrayList<com.github.mikephil.charting.data.Entry>();
        int zeroMaxCount = 0;
        for (int index = 0; index < this.supplyHistory.size(); ++index) {
            final float val = (float)this.supplyHistory.get(index).value.doubleValue();
            values.add(new com.github.mikephil.charting.data.Entry(val, index));
            if (val == 0.0f) {
                ++zeroMaxCount;
            }
        }
        final com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(values, "Supply");
        set1.setColor(android.support.v4.content.ContextCompat.getColor(this.getSupportActivity(), R.color.TurnKeyDarkGreen));
        set1.setCircleColor(android.support.v4.content.ContextCompat.getColor(this.getSupportActivity(), R.color.TurnKeyDarkGreen));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setLineWidth(4.0f);
        set1.setDrawCubic(false);
        set1.setDrawValues(false);
        set1.setCircleRadius(9.0f);
        set1.setFillAlpha(65);
        set1.setFillColor(android.support.v4.content.ContextCompat.getColor(this.getSupportActivity(), R.color.TurnKeyDarkGreen));
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        final ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
        dataSets.add(set1);
        final ArrayList<com.github.mikephil.charting.data.Entry> data = new ArrayList<com.github.mikephil.charting.data.Entry>();
        double forecast = 0.0;
        // Reversed so the forecast inputs are read last entry first, the same way as in the other
        // two charts.
        Collections.reverse(values);
        final ArrayList<Integer> forecastValues = new ArrayList<Integer>();
        int totalValues = 0;
        for (final com.github.mikephil.charting.data.Entry value : values) {
            // Skip leading empty points
            if (totalValues == 0 & value.getVal() == 0.0f) {
                continue;
            }
            forecastValues.add(Math.round(value.getVal()));
            if (totalValues > zeroMaxCount - 1) {
                continue;
            }
            if (++totalValues != 12 - zeroMaxCount) {
                continue;
            }
            break;
        }
        final ForecastSelector forecastSelector = new ForecastSelector(forecastValues);
        forecast = values.get(0).getVal();
        switch (forecastSelector.forecastType) {
            case 0: {
                final LinearForecast linearForecast = new LinearForecast(forecastValues);
                forecast = linearForecast.forecast;
                break;
            }
            case 1: {
                final ExponentialForecast exponentialForecast = new ExponentialForecast(forecastValues);
                forecast = exponentialForecast.forecast;
                break;
            }
            case 2: {
                final QuadraticForecast quadraticForecast = new QuadraticForecast(forecastValues);
                forecast = quadraticForecast.forecast;
                break;
            }
        }
        for (int j = 0; j < 24; ++j) {
            float forecastValue = 0.0f;
            if (j < 12) {
                forecastValue = 0.0f;
            }
            else {
                forecastValue = (float)forecast;
            }
            data.add(new com.github.mikephil.charting.data.Entry(forecastValue, j));
        }
        final com.github.mikephil.charting.data.LineDataSet set2 = new com.github.mikephil.charting.data.LineDataSet(data, "Forecast");
        set2.setColor(android.support.v4.content.ContextCompat.getColor(this.getSupportActivity(), R.color.baby_blue));
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setDrawValues(false);
        set2.setDrawCubic(false);
        set2.setFillAlpha(65);
        set2.setFillColor(android.support.v4.content.ContextCompat.getColor(this.getSupportActivity(), R.color.baby_blue));
        set2.setHighLightColor(Color.rgb(244, 117, 117));
        dataSets.add(set2);
        final com.github.mikephil.charting.data.LineData chartdata = new com.github.mikephil.charting.data.LineData();
        for (final com.github.mikephil.charting.data.LineDataSet dataSetAdd : dataSets) {
            chartdata.addDataSet(dataSetAdd);
        }
        final ArrayList<String> supplyValues = buildSupplyLabels(this.supplyHistory);
        for (final String str : supplyValues) {
            chartdata.addXValue(str);
        }
        this.supplyChart.setData(chartdata);
        this.supplyChart.setData(chartdata);
        Legend legend = this.supplyChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        Typeface avenirLight = Typeface.createFromAsset(this.getActivity().getApplicationContext().getAssets(), "fonts/Avenir.ttc");
        legend.setTypeface(avenirLight);
        legend.setTextSize(11f);
        legend.setTextColor(android.support.v4.content.ContextCompat.getColor(this.getActivity(), R.color.black));
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        XAxis xAxis = this.supplyChart.getXAxis();
        xAxis.setTypeface(avenirLight);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(android.support.v4.content.ContextCompat.getColor(this.getActivity(), R.color.black));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        YAxis leftYAxis = this.supplyChart.getAxisLeft();
        leftYAxis.setTypeface(avenirLight);
        leftYAxis.setTextColor(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());
        leftYAxis.setAxisMaxValue(((com.github.mikephil.charting.data.LineData)this.supplyChart.getData()).getYMax() * 1.5f);
        leftYAxis.setAxisMinValue(0.0f);
        leftYAxis.setDrawGridLines(true);
        YAxis rightYAxis = this.supplyChart.getAxisRight();
        rightYAxis.setTypeface(avenirLight);
        rightYAxis.setTextColor(android.support.v4.content.ContextCompat.getColor(this.getActivity(), R.color.Cotton));
        rightYAxis.setAxisMaxValue(((com.github.mikephil.charting.data.LineData)this.supplyChart.getData()).getYMax() * 1.5f);
        rightYAxis.setAxisMinValue(0.0f);
        rightYAxis.setDrawGridLines(false);
    }

    /**
     * Opens a listing-detail fragment for a map result in the details overlay and makes it
     * visible; onBackPressed hides it again.
     */
    void showHomeCard(final MapResponse result) {
        final ListingLoader loader = new ListingLoader(result);
        final ListingDetailFragment cardLoader = ListingDetailFragment.newInstance(loader);
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(this.detailsLayout.getId(), cardLoader, "savedhomecardview").commit();
        ViewUtils.showView(this.detailsLayout, this.getSupportActivity());
    }
    /**
     * Moves from the details overlay to a photo grid; Back returns to details.
     */
    void showPhotoGrid(final ListingLoader listingLoader) {
        final ImageGridFragment photoGridFrag = ImageGridFragment.newInstance(listingLoader);
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(this.photoGridLayout.getId(), photoGridFrag, "Universal Grid Photo").commit();
        ViewUtils.transitionViews(this.detailsLayout, this.photoGridLayout, this.getSupportActivity());
    }

    /**
     * Moves from the grid to a photo pager; the bundle is passed to the pager fragment as its
     * arguments.
     */
    void showPhotoPager(final Bundle selectedIndex) {
        final PhotoPagerFragment photoGridFrag = new PhotoPagerFragment();
        photoGridFrag.setArguments(selectedIndex);
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(this.photoPagerLayout.getId(), photoGridFrag, "Universal View Pager").commit();
        ViewUtils.transitionViews(this.photoGridLayout, this.photoPagerLayout, this.getSupportActivity());
    }

    /**
     * Agent and lender forms share one overlay, so opening one replaces the other; both move away
     * from the details view, and Back returns there.
     */
    protected void showContactAgent(final Bundle bundle) {
        final RequestQuoteFragment contactAgent = new RequestQuoteFragment();
        contactAgent.setArguments(bundle);
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(this.contactLayout.getId(), contactAgent, "Contact Agent").commit();
        ViewUtils.transitionViews(this.detailsLayout, this.contactLayout, this.getSupportActivity());
    }

    protected void showContactLender(final Bundle bundle) {
        final ServiceProviderQuoteFragment contactLender = new ServiceProviderQuoteFragment();
        contactLender.setArguments(bundle);
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(this.contactLayout.getId(), contactLender, "Contact Lender").commit();
        ViewUtils.transitionViews(this.detailsLayout, this.contactLayout, this.getSupportActivity());
    }

    /**
     * One supply value with its date label, used for the supply chart and its labels.
     */
    private final class SupplyPoint
    {
        String label;
        Double value;

        public SupplyPoint(final Double supplyMonths, final String dateSupplyLabel) {
            this.value = 0.0;
            this.value = supplyMonths;
            this.label = dateSupplyLabel;
        }
    }
    /**
     * One weekly count or median with the start-date label of its bucket.
     */
    private final class CountPoint
    {
        String label;
        Integer count;

        public CountPoint(final Integer countHomes, final String dateCountLabel) {
            this.count = 0;
            this.count = countHomes;
            this.label = dateCountLabel;
        }
    }
    @Override
    public boolean onBackPressed() {
        if (this.contactLayout.getVisibility() == 0) {
            ViewUtils.transitionBack(this.contactLayout, this.detailsLayout, this.getSupportActivity());
            return true;
        }
        if (this.photoPagerLayout.getVisibility() == 0) {
            ViewUtils.transitionBack(this.photoPagerLayout, this.photoGridLayout, this.getSupportActivity());
            return true;
        }
        if (this.photoGridLayout.getVisibility() == 0) {
            ViewUtils.transitionBack(this.photoGridLayout, this.detailsLayout, this.getSupportActivity());
            return true;
        }
        if (this.detailsLayout.getVisibility() == 0) {
            ViewUtils.hideView(this.detailsLayout, this.getSupportActivity());
            return true;
        }
        return false;
    }
    /**
     * Maps the day of the month to a weekly bucket: 1 to 7 gives 1, 8 to 14 gives 2, 15 to 21
     * gives 3, and 22 or later gives 4, so the 31st is in bucket 4.
     */
    private static int getWeekBucket(final Calendar day) {
        int bucket = 4;
        if (day.getTime().getDate() > 0 && day.getTime().getDate() <= 7) {
            bucket = 1;
        }
        else if (day.getTime().getDate() >= 8 && day.getTime().getDate() <= 14) {
            bucket = 2;
        }
        else if (day.getTime().getDate() >= 15 && day.getTime().getDate() <= 21) {
            bucket = 3;
        }
        return bucket;
    }

    /**
     * A null loader is ignored; otherwise it opens the same details overlay as showHomeCard.
     */
    void showListingCard(final ListingLoader listingLoader) {
        if (listingLoader != null) {
            ListingDetailFragment listingDetailFragment = ListingDetailFragment.newInstance(listingLoader);
            final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.replace(this.detailsLayout.getId(), listingDetailFragment, "savedhomecardview").commit();
            ViewUtils.showView(this.detailsLayout, this.getSupportActivity());
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (resultCode) {

        }
    }
    /**
     * Holds the heat-map points list for one data set; the constructor stores the given list
     * itself, so later changes to that list show here.
     */
    private final class HeatMapCache
    {
        private final String cacheKey;
        final ArrayList<LatLng> points;

        HeatMapCache(final ArrayList<LatLng> points) {
            this.points = points;
            this.cacheKey = "TurnKeyData";
        }
    }
}
