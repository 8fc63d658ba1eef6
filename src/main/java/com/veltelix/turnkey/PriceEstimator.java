/*
 * Estimates a price for one address from a rent figure, from amenity comparisons with nearby
 * listings and, for purchases, from the gap between two annuity present values. estimatePrice
 * enqueues one listing lookup per comparison entry, whose callbacks tally amenity counts, and one
 * lookup for the subject address, whose callback marks the amenities it has. It then sums
 * per-amenity adjustments from those maps, grows the rent and applies the rate formulas. The maps
 * and the adjustment total are fields, so they carry over between calls on the same instance.
 */
package com.veltelix.turnkey;

import static java.lang.Math.pow;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.HasDisplayName;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PriceEstimator {
    /**
     * Both rates are percentages until estimatePrice divides them by 100 in place.
     */
    double mortgageRate = 4.51;
    double alternativeRate = 4.71;
    final Context context;
    private String address = "";
    private String label = "";
    private double amenityAdjustment = 0;
    private double baseAmount = 0;
    private double homePrice = 0;
    private double insurance = 0;
    private double taxes = 0;
    private double growthRate = 0;
    /**
     * Set by estimatePrice to the alternative-rate value minus the mortgage-rate value.
     */
    double monthlyDifference = 0;
    private double rent;
    private ArrayList<MapListviewDataClass> listings = new ArrayList<>();
    /**
     * Maps a display name to the number of comparison listings that have that amenity;
     * countAmenities fills it.
     */
    private final HashMap<String, Double> amenityCounts = new HashMap<>();
    /**
     * Maps a display name to a money value per amenity; names without a value here are skipped in
     * the adjustment sum.
     */
    private final HashMap<String, Double> amenityValues = new HashMap<>();
    private final HashMap<String, Double> adjustmentsByAmenity = new HashMap<>();
    /**
     * Maps a display name to 1.0 for each amenity the subject address has; markAmenitiesPresent
     * fills it.
     */
    private final HashMap<String, Double> amenityPresence = new HashMap<>();

    private ListingType listingType = ListingType.PURCHASE;

    PriceEstimator(String address, double homePrice, ArrayList<MapListviewDataClass> list, double homeInsurance, double homeTaxes, Context context, double growthRate, double rent, ListingType listingType) {
        this.address = address;
        this.homePrice = homePrice;
        listings = list;
        insurance = homeInsurance;
        taxes = homeTaxes;
        this.context = context;
        this.growthRate = growthRate;
        this.rent = rent;
        this.listingType = listingType;
    }

    /**
     * Returns the price estimate: the grown rent plus the amenity adjustments,
     * plus the monthly rate difference when the listing is a purchase.
     **/
    final double estimatePrice() {
/*
            * Get listings
         */
        final VeltelixServiceAuthorized service = ApiUtils.getAuthed(context);
        for (final MapListviewDataClass mldc : listings)
        {
            // Each lookup is asynchronous: onResponse tallies the listing's amenity groups into
            // amenityCounts, and onFailure logs the error and shows a toast.
            final Call<Entity<Listing>> call = service.getListingByAddress(mldc.mapResponse.getAddress());
            call.enqueue(
                    new Callback<Entity<Listing>>() {
                        @Override
                        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {
                            if (response.isSuccessful()) {
                                Listing listing = response.body().getValue();
                                countAmenities(listing.getDetails().rooms);
                                countAmenities(listing.getDetails().roofTypes);
                                countAmenities(listing.getDetails().exteriorTypes);
                                countAmenities(listing.getDetails().heatingFuels);
                                countAmenities(listing.getDetails().floorCoverings);
                                countAmenities(listing.getDetails().parkingTypes);
                                countAmenities(listing.getDetails().heatingSystems);
                                countAmenities(listing.getDetails().appliances);
                            }
                        }


                        @Override
                        public void onFailure(Call<Entity<Listing>> call, Throwable t) {
                            Log.e("PriceEstimate", t.toString());
                            Toast.makeText(context, "Failed to get Listing by Address", Toast.LENGTH_LONG).show();

                        }
                    }
            );
        }
        // The subject address's amenities are only marked as present, not counted.
        final Call<Entity<Listing>> call = service.getListingByAddress(address);
        call.enqueue(
                new Callback<Entity<Listing>>() {
                    @Override
                    public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {

                        if (response.isSuccessful()) {
                            Listing listing = response.body().getValue();
                            markAmenitiesPresent(listing.getDetails().rooms);
                            markAmenitiesPresent(listing.getDetails().roofTypes);
                            markAmenitiesPresent(listing.getDetails().exteriorTypes);
                            markAmenitiesPresent(listing.getDetails().heatingFuels);
                            markAmenitiesPresent(listing.getDetails().floorCoverings);
                            markAmenitiesPresent(listing.getDetails().parkingTypes);
                            markAmenitiesPresent(listing.getDetails().heatingSystems);
                            markAmenitiesPresent(listing.getDetails().appliances);

                        }
                    }

                    @Override
                    public void onFailure(Call<Entity<Listing>> call, Throwable t) {
                        Log.e("PriceEstimate", t.toString());
                        Toast.makeText(context, "Failed to get Listing by Address", Toast.LENGTH_LONG).show();
                    }
                });

/*
            * Figure out average difference in amenity adjustments
         */
        double listingCount = listings.size();
        // The calls above are only enqueued, so this loop uses whatever counts and presence the
        // maps hold at the moment it runs.
        for (Map.Entry<String, Double> amenityEntry : amenityCounts.entrySet()) {
            if (amenityValues.get(amenityEntry.getKey()) == null) {
                continue;
            }

            if ((amenityPresence.containsKey(amenityEntry.getKey()) && amenityPresence.get(amenityEntry.getKey()) > 0.0)) {
                // The adjustment is the share of comparison listings with the amenity times its
                // value: 2 of 4 listings with a value of 1000 gives 500, which is added when the
                // subject has the amenity.
                double adjust = (amenityEntry.getValue() / listingCount) * amenityValues.get(amenityEntry.getKey());
                adjustmentsByAmenity.put(amenityEntry.getKey(), adjust);
                amenityAdjustment += adjust;
            } else {
                // When the subject lacks the amenity, the same share is subtracted and stored as a
                // negative value.
                double adjust = (amenityEntry.getValue() / listingCount) * amenityValues.get(amenityEntry.getKey());
                adjustmentsByAmenity.put(amenityEntry.getKey(), -1.0 * adjust);
                amenityAdjustment -= adjust;
            }
        }

/*
            * Find relevant rents
         */
        baseAmount = rent * (1 + growthRate);

/*
            * Time to use some equations!
         */
        /** Equation requires a rate, and not a percent */
        mortgageRate = mortgageRate / 100;
        alternativeRate = alternativeRate / 100;
        /** Financed amount is a constant for simplicity */
        double mortgagePayment =
                (966.6666666666661
                        * (pow(1 + (mortgageRate / 12), 360) - 1)) /
                        ((mortgageRate / 12) *
                                (pow(1 + (mortgageRate / 12), 360)))
                        + 0.0;
        // Like the value above, this is the present value of 360 monthly payments of 966.67 at one
        // twelfth of the annual rate, P*((1+r)^n-1)/(r*(1+r)^n); a higher rate gives a smaller
        // value.
        double investmentReturn =
                (966.6666666666661
                        * (pow(1 + (alternativeRate / 12), 360) - 1)) /
                        ((alternativeRate / 12) *
                                (pow(1 + (alternativeRate / 12), 360)))
                        + 0.0;

        // With the default rates the alternative rate is higher, so this difference is negative
        // and lowers purchase estimates.
        monthlyDifference = investmentReturn - mortgagePayment;

        // Rentals get the grown rent plus the amenity adjustment; purchases also add the monthly
        // difference.
        return listingType.equals(ListingType.PURCHASE) ? baseAmount + monthlyDifference + amenityAdjustment : baseAmount + amenityAdjustment;
    }

    /**
     * For a new name, get returns null, so the unboxing comparison throws, and the catch sets the
     * count to 1.0 and logs to Crashlytics; each later sighting adds one, so a name seen in three
     * listings ends at 3.0.
     */
    final void countAmenities(ArrayList<? extends HasDisplayName> amenities) {
        for (HasDisplayName amenity : amenities) {
            try {
                if (amenityCounts.get(amenity.getDisplayName()) > 0)
                    amenityCounts.put(amenity.getDisplayName(), amenityCounts.get(amenity.getDisplayName()) + 1);
            } catch (Exception e) {
                amenityCounts.put(amenity.getDisplayName(), 1.0);
                Crashlytics.logException(e);
                Log.d("no amenity yet", e.getMessage());
            }

        }
    }

    final void markAmenitiesPresent(ArrayList<? extends HasDisplayName> amenities) {
        for (HasDisplayName amenity : amenities) {
            // Presence is a flag, so a name that repeats stays at 1.0.
            amenityPresence.put(amenity.getDisplayName(), 1.0);
        }
    }
}
