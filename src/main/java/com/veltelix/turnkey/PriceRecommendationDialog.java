/*
 * Estimates a price for a listing from nearby comparable listings and shows a low, middle, high
 * and suggested price. Creating the dialog geocodes the listing's address, and
 * ListingLocationListener then stores the coordinates and calls search with radius 1. Each search
 * sends one map query, answered in mapsCallback, which filters matches by bed and bath according
 * to confidenceLevel and merges new addresses into mapListings. Once enough comparables are held,
 * or the loosest level is reached, it computes and shows the prices. Otherwise it lowers
 * confidenceLevel and searches wider, so only one query is in flight at a time.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PriceRecommendationDialog extends DialogFragment {

    /**
     * Key under which newInstance stores the Listing parcelable and onCreateDialog reads it back.
     */
    private static String listingArgKey = "listing";
    private ProgressDialog progressDialog;

    // Text views used to display recommended pricing.
    private TextView lowRangeText;
    private TextView midRangeText;
    private TextView maxRangeText;
    private TextView suggestPriceText;
    private TextView lowRangeSqftText;
    private TextView midRangeSqftText;
    private TextView maxRangeSqftText;
    private TextView suggestPriceSqftText;
    /**
     * Reset by each search and replaced by each successful response body.
     */
    ArrayList<MapResponse> mapResponses;
    /**
     * These values and address are copied from listing in search, so mapsCallback compares
     * candidates against the subject without reading the listing again.
     */
    double bedrooms;
    double bathrooms;
    String address;
    /**
     * Intent extra name ImportPriceListener uses when returning suggestedPrice.
     */
    String extraKey = "recommendedPrice";
    /**
     * ListingLocationListener writes latitude and longitude onto this object before the first
     * search, which Bounds.around needs.
     */
    Listing listing;

    /**
     * Mutable list of results, each containing info for a single property a user might be interested in viewing.
     */
    private final ArrayList<MapListviewDataClass> mapListings = new ArrayList<>();
    private TextView confidenceText;

    /**
     * capReached turns true once 10 comparables are held or the No Info level is processed, and it
     * gates the price calculation.
     */
    private Boolean fewResults = true;
    private Boolean capReached = false;
    /**
     * Prices in thousands and per square foot, set only when a calculation runs.
     */
    private double lowPriceK = 0;
    private double midPriceK = 0;
    private double highPriceK = 0;
    private double lowPriceSqft = 0;
    private double midPriceSqft = 0;
    private double highPriceSqft = 0;
    private int searchRadius = 1;
    /**
     * Weighted price per square foot times the listing's square footage. It stays 0.0 until a
     * calculation runs, and Import Price sends whatever value it holds.
     */
    double suggestedPrice = 0.0;
    /**
     * Steps High, Medium, Low, No Info. Each step widens the square-foot band and radius and
     * loosens bed and bath matching.
     */
    private String confidenceLevel = "High";
    private double priceOffset = 0.0;

    public static PriceRecommendationDialog newInstance(Listing listing) {
        Bundle args = new Bundle();
        args.putParcelable(listingArgKey, listing);
        PriceRecommendationDialog frag = new PriceRecommendationDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires the fragment to have been built by newInstance so the argument exists.
        listing = getArguments().getParcelable(listingArgKey);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_price_recommendation, null);

        lowRangeText = (TextView) view.findViewById(R.id.lowRangePrice);
        midRangeText = (TextView) view.findViewById(R.id.midRangePrice);
        maxRangeText = (TextView) view.findViewById(R.id.maxRangePrice);
        lowRangeSqftText = (TextView) view.findViewById(R.id.lowRangePriceSqft);
        midRangeSqftText = (TextView) view.findViewById(R.id.midRangePriceSqft);
        maxRangeSqftText = (TextView) view.findViewById(R.id.maxRangePriceSqft);
        suggestPriceText = (TextView) view.findViewById(R.id.suggestPrice);
        suggestPriceSqftText = (TextView) view.findViewById(R.id.suggestPriceSqft);
        confidenceText = (TextView) view.findViewById(R.id.priceConfidenceLevel);
        TextView confidenceDescriptionText = (TextView) view.findViewById(R.id.confidenceDescriptionText);

        // setup progress dialog used while searching for a property
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Searching for Property. Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        // set confidence
        this.confidenceLevel = "High";

        // No search starts here: the query needs the listing's coordinates, so the geocode
        // callback triggers the first search.
        AddressLookup.geocode(listing.getAddress(), locationCallback);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle("Price Recommendation")
                .setPositiveButton("Import Price", new ImportPriceListener(this))
                .setNegativeButton("Cancel", new PriceRecommendationCancelListener(this))
                .create();
    }

    /**
     * A field initializer runs before onCreateDialog, so the listener already holds this dialog
     * when geocoding starts.
     */
    AddressLookup.GeocodeCallback locationCallback = new ListingLocationListener(this);

    /**
     * Radii by level are High 1, Medium 3, Low 5 and No Info 10. The first call comes from
     * ListingLocationListener and the rest from mapsCallback.
     */
    final void search(Integer... radii) {
        // If no search radius is passed in use 5 by default.
        int radius = radii.length > 0 ? radii[0] : 5;
        this.searchRadius = radius;

        // Holds the subject's square footage, the centre of the band. Example: 2000 gives 1800 to
        // 2200 at High and 1600 to 2400 at Medium or Low.
        double price = listing.getSqft();

        this.bedrooms = listing.getBed();
        this.bathrooms = listing.getBath();

        this.address = listing.getAddress();
        // These defaults stand at No Info, which no case below matches, so that search spans 0 to
        // 10000 square feet.
        double lowSqft = 0;
        double highSqft = 10000;

        // set the listing sqft range based on program confidence
        switch (confidenceLevel) {
            case "High":
                lowSqft = Math.round(price * 0.90);
                highSqft = Math.round(price * 1.1);
                break;
            case "Medium":
            case "Low":
                lowSqft = Math.round(price * 0.80);
                highSqft = Math.round(price * 1.2);
                break;
        }

        ArrayList<ListingType> types = new ArrayList<>();
        types.add(listing.getType());

        // Build map listing search parameters, and perform an asynchronous call to the API using it.
        MapRequest request = new MapRequest.MapRequestBuilder()
                .bounds(Bounds.around(listing, radius))
                .sqftRange((int) lowSqft, (int) highSqft)
                .bedRange(bedrooms, null)
                .bathRange(bathrooms, null)
                .listingTypes(types)
                .build();

        // make the api call to get the recommended price
        mapResponses = new ArrayList<>();
        // The call runs asynchronously and answers in mapsCallback.
        Call<ArrayList<MapResponse>> call = ApiUtils.getAuthed(getActivity()).mapsQuery(request);
        call.enqueue(mapsCallback);
    }

    /**
     * A failed or empty response ends the chain, with no retry and no display.
     */
    private Callback<ArrayList<MapResponse>> mapsCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
            if (response.isSuccessful() && response.body() != null) {
                mapResponses = response.body();

                ArrayList<MapListviewDataClass> newMapListings = new ArrayList<>();

                for (MapResponse m : mapResponses) {
                    // Caps held plus new candidates. Example: with 20 held, candidates are
                    // gathered until the sum passes 25, so at most 6 are added this pass.
                    if (mapListings.size() + newMapListings.size() > 25) {
                        break;
                    }

                    // the listing should not be the subject
                    if (!m.getAddress().equals(address)) {
                        MapListviewDataClass resultData = new MapListviewDataClass();

                        resultData.mapResponse = m;
                        // Each candidate keeps the level it was found at, which later sets its
                        // weight even after confidenceLevel drops.
                        resultData.confidence = confidenceLevel;

                        switch (confidenceLevel) {
                            case "High":
                                // High accepts only exact bed and bath matches.
                                if (m.getBed() == bedrooms && m.getBath() == bathrooms) {
                                    newMapListings.add(resultData);
                                }
                                break;

                            // For a 3-bed, 2-bath subject, a 4-bed, 5-bath home passes the first
                            // test. A 1-bed, 1-bath home passes the second test. A 5-bed, 4-bath
                            // home fails both.
                            case "Medium":
                                // if m.bed is less than or equal to bedrooms add one
                                if (m.getBed() <= (bedrooms)+1 && (m.getBed() >= bedrooms - 1 || m.getBath() == bathrooms) ) {
                                    newMapListings.add(resultData);
                                }// else if m.bath is less than or equal to bathrooms add one
                                else if (m.getBath() <= (bathrooms)+1 && ( m.getBath() >= bathrooms - 1 || m.getBed() == bedrooms) ) {
                                    newMapListings.add(resultData);
                                }
                                break;

                            // Either count within one is enough. For a 3-bed, 2-bath subject, a
                            // 6-bed, 3-bath home passes on baths, while a 6-bed, 4-bath home
                            // fails.
                            case "Low":
                                // if m.bed is less than or equal to bedrooms add one
                                if (m.getBed() <= bedrooms+1 && m.getBed() >= bedrooms - 1) {
                                    newMapListings.add(resultData);
                                }
                                // else if m.bath is less than or equal to bathrooms add one
                                else if (m.getBath() <= bathrooms+1 && m.getBath() >= bathrooms - 1) {
                                    newMapListings.add(resultData);
                                    resultData.mapResponse = m;
                                }
                                break;

                            // Every non-subject listing is accepted, and capReached forces the
                            // calculation on this pass.
                            case "No Info":
                                newMapListings.add(resultData);
                                capReached = true;
                                break;
                        }
                    }
                }

                // An address already held is skipped. A new address is
                // appended only while fewer than 10 are held, and the first new one refused ends
                // the merge.
                for (MapListviewDataClass m : newMapListings) {

                    boolean isNew = true;
                    //only grab the larger number of results from the searches
                    for (MapListviewDataClass mlc : mapListings) {
                        if (mlc.mapResponse.getAddress().equals(m.mapResponse.getAddress())) {
                            isNew = false;
                        }
                    }
                    // Example: with 8 held and 5 distinct new addresses, 2 are added and the third
                    // ends the loop.
                    if (isNew && mapListings.size() < 10) {
                        mapListings.add(m);
                    } else if (isNew) {
                        break;
                    }
                }

                // Below 10 held, capReached stays as it was, so outside No Info the search widens.
                if (mapListings.size() < 10) {
                    fewResults = true;
                } else {
                    capReached = true;
                }

                // The calculation runs on 10 held comparables or at No Info. Any other case falls
                // to the escalation branch below.
                if (capReached || confidenceLevel.equals("No Info")) {
                    // Prices are kept only when within one standard deviation of the
                    // median. Example: median 300000 and deviation 50000 keep prices between
                    // 250000 and 350000, both bounds included.
                    double[] allPrices = new double[mapListings.size()];
                    // get the median and the standard deviation
                    for (int i = 0; i < mapListings.size(); i++) {
                        allPrices[i] = mapListings.get(i).mapResponse.getPrice();
                    }

                    double med = ViewUtils.median(allPrices);
                    double stdDeviation = ViewUtils.standardDeviation(allPrices, med);

                    // get all the props in a median-sd radius
                    ArrayList<MapListviewDataClass> listingsNoOutliers = new ArrayList<>();
                    for (int i = 0; i < mapListings.size(); i++) {
                        MapListviewDataClass dataClass = mapListings.get(i);
                        if (dataClass.mapResponse.getPrice() >= (med - stdDeviation) && dataClass.mapResponse.getPrice() <= (med + stdDeviation)) {
                            listingsNoOutliers.add(dataClass);
                        }
                    }

                    double[] weights = new double[listingsNoOutliers.size()];
                    double[] weightedSqFt = new double[listingsNoOutliers.size()];

                    double[] prices = new double[listingsNoOutliers.size()];
                    double[] pricePerSqFt = new double[listingsNoOutliers.size()];

                    // Sum of per-entry factors: 1 for High, 0.95 for Medium, 0.90 for Low and 0.85
                    // otherwise. Example: one High and one Medium entry give 1.95.
                    double totalWeight = 0;

                    for (int i = 0; i < listingsNoOutliers.size(); i++) {
                        MapListviewDataClass startingPoint = listingsNoOutliers.get(i);
                        prices[i] = startingPoint.mapResponse.getPrice();
                        pricePerSqFt[i] = prices[i] / (startingPoint.mapResponse.getSqft());

                        // default covers No Info entries.
                        switch (startingPoint.confidence) {
                            case "High":
                                totalWeight += 1;
                                break;
                            case "Medium":
                                totalWeight += .95;
                                break;
                            case "Low":
                                totalWeight += .90;
                                break;
                            default:
                                totalWeight += .85;
                                break;
                        }
                    }

                    // sum up the cumulative weight and add to a weight list
                    for (int i = 0; i < listingsNoOutliers.size(); i++) {
                        MapListviewDataClass thisEntry = listingsNoOutliers.get(i);
                        double realPrice = thisEntry.mapResponse.getPrice();

                        switch (thisEntry.confidence) {
                            case "High":
                                thisEntry.weight = 1 / totalWeight;
                                break;
                            case "Medium":
                                thisEntry.weight = .95 / totalWeight;
                                break;
                            case "Low":
                                thisEntry.weight = .90 / totalWeight;
                                break;
                            default:
                                thisEntry.weight = .85 / totalWeight;
                                break;
                        }
                        // weights holds each price scaled by its weight share rather than the
                        // weight itself. Shares sum to 1, so the per-foot terms sum to a weighted
                        // average.
                        weights[i] = realPrice * thisEntry.weight;
                        weightedSqFt[i] = weights[i] / thisEntry.mapResponse.getSqft();
                    }

                    // the weighted average sqft cost: each term already carries its weight share
                    double weightedSqFtTotal = java.util.Arrays.stream(weightedSqFt).sum();
                    // Example: 200/ft with share 1/1.95 plus 220/ft with share 0.95/1.95 gives
                    // about 209.74/ft. Times 1600 square feet, that is about 335,590.
                    suggestedPrice = weightedSqFtTotal * listing.getSqft();

                    // convert the prices to K so its easier to access and display
                    lowPriceK = ViewUtils.min(prices) / 1000;
                    midPriceK = ViewUtils.middle(prices) / 1000;
                    highPriceK = ViewUtils.max(prices) / 1000;

                    // calculate our variation in prices
                    lowPriceSqft = ViewUtils.min(pricePerSqFt);
                    midPriceSqft = ViewUtils.middle(pricePerSqFt);
                    highPriceSqft = ViewUtils.max(pricePerSqFt);

                    // Purchases show whole thousands and whole dollars per foot, such as 335.59
                    // shown as $336K. Other types keep up to two decimals, shown as $335.59K.
                    DecimalFormat cashFormat = new DecimalFormat("$###,###K");
                    DecimalFormat cashFormatWithDecimals = new DecimalFormat("$###,###.##K");
                    DecimalFormat sqftFormat = new DecimalFormat("$###,###/ft");
                    DecimalFormat sqftFormatWithDecimals = new DecimalFormat("$###,###.##/ft");

                    // Purchases and Rentals should format the prices differently, in order to be more user friendly.
                    if (listing.getType() == ListingType.PURCHASE) {
                        lowRangeText.setText(cashFormat.format(lowPriceK));
                        midRangeText.setText(cashFormat.format(midPriceK));
                        suggestPriceText.setText(cashFormat.format(suggestedPrice/1000));
                        maxRangeText.setText(cashFormat.format(highPriceK));

                        lowRangeSqftText.setText(sqftFormat.format(lowPriceSqft));
                        midRangeSqftText.setText(sqftFormat.format(midPriceSqft));
                        suggestPriceSqftText.setText(sqftFormat.format(weightedSqFtTotal));
                        maxRangeSqftText.setText(sqftFormat.format(highPriceSqft));
                    } else {
                        lowRangeText.setText(cashFormatWithDecimals.format(lowPriceK));
                        midRangeText.setText(cashFormatWithDecimals.format(midPriceK));
                        suggestPriceText.setText(cashFormatWithDecimals.format(suggestedPrice/1000));
                        maxRangeText.setText(cashFormatWithDecimals.format(highPriceK));

                        lowRangeSqftText.setText(sqftFormatWithDecimals.format(lowPriceSqft));
                        midRangeSqftText.setText(sqftFormatWithDecimals.format(midPriceSqft));
                        suggestPriceSqftText.setText(sqftFormatWithDecimals.format(weightedSqFtTotal));
                        maxRangeSqftText.setText(sqftFormatWithDecimals.format(highPriceSqft));
                    }

                    // No Info is shown as Very Low Confidence. Other levels show their own name.
                    if (confidenceLevel.equals("No Info")) {
                        confidenceText.setText("Very Low Confidence");
                    } else {
                        confidenceText.setText(confidenceLevel + " Confidence");
                    }

                    // The progress dialog is dismissed only here, after a calculation completes.
                    progressDialog.dismiss();
                } else {
                    // Each step narrows nothing: matches already in mapListings stay, and the next
                    // response adds to them. Low falls to default and moves to No Info, which
                    // always computes.
                    switch (confidenceLevel) {
                        case "High":
                            confidenceLevel = "Medium";
                            search(3);
                            break;
                        case "Medium":
                            confidenceLevel = "Low";
                            search(5);
                            break;
                        default:
                            confidenceLevel = "No Info";
                            search(10);
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
            // Logged and reported only, so the dialog keeps its current text and no further search
            // runs.
            Log.e("", t.toString());
            Crashlytics.logException(t);
        }
    };
}
