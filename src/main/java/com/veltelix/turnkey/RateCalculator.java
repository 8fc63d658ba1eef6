/*
 * Works out an estimated tax by looking up a rate for the name s and multiplying it by the amount
 * n, rounded to two decimal places. The constructor does all the work, leaving the results in
 * taxRate and estimatedTax.
 */
package com.veltelix.turnkey;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;

final class RateCalculator {
    double estimatedTax;
    double taxRate;

    public RateCalculator(final String s, final double n) {
        final HashMap<String, Double> hashMap = new HashMap<String, Double>();
        final double[] array = { 0.0033, 0.0104, 0.0072, 0.0052, 0.0074, 0.006, 0.0163, 0.0043, 0.0046, 0.0097, 0.0083, 0.0026, 0.0069, 0.0173, 0.0085, 0.0129, 0.0129, 0.0072, 0.0018, 0.0109, 0.0087, 0.0104, 0.0162, 0.0105, 0.0052, 0.0091, 0.0083, 0.0176, 0.0084, 0.0186, 0.0189, 0.0055, 0.0123, 0.0078, 0.0142, 0.0136, 0.0074, 0.0087, 0.0135, 0.0135, 0.005, 0.0128, 0.0068, 0.0181, 0.006, 0.0159, 0.0074, 0.0092, 0.0049, 0.0176, 0.0058 };
        final String[] array2 = { "Alabama\u00a0", "Alaska\u00a0", "Arizona\u00a0", "Arkansas\u00a0", "California\u00a0", "Colorado\u00a0", "Connecticut\u00a0", "Delaware\u00a0", "District of Columbia\u00a0", "Florida\u00a0", "Georgia\u00a0", "Hawaii\u00a0", "Idaho\u00a0", "Illinois\u00a0", "Indiana\u00a0", "Iowa\u00a0", "Kansas\u00a0", "Kentucky\u00a0", "Louisiana\u00a0", "Maine\u00a0", "Maryland\u00a0", "Massachusetts\u00a0", "Michigan\u00a0", "Minnesota\u00a0", "Mississippi\u00a0", "Missouri\u00a0", "Montana\u00a0", "Nebraska\u00a0", "Nevada\u00a0", "New Hampshire\u00a0", "New Jersey\u00a0", "New Mexico\u00a0", "New York\u00a0", "North Carolina\u00a0", "North Dakota\u00a0", "Ohio\u00a0", "Oklahoma\u00a0", "Oregon\u00a0", "Pennsylvania\u00a0", "Rhode Island\u00a0", "South Carolina\u00a0", "South Dakota\u00a0", "Tennessee\u00a0", "Texas\u00a0", "Utah\u00a0", "Vermont\u00a0", "Virginia\u00a0", "Washington\u00a0", "West Virginia\u00a0", "Wisconsin\u00a0", "Wyoming\u00a0" };
        // This loop depends on both arrays holding 51 entries in the same order, so that each name
        // gets the rate at its own index.
        for (int i = 0; i < 51; ++i) {
            hashMap.put(array2[i], array[i]);
        }
        this.estimatedTax = 0.0;
        try {
            // Keys end in a non-breaking space, so s must include it to match. Without a match,
            // get returns null and unboxing throws, and the catch logs the error. taxRate then
            // keeps its default of 0.0, which makes the estimate 0.0.
            this.taxRate = hashMap.get(s);
        }
        catch (Exception ex) {
            Log.d("Estimate Property Tax", ex.toString());
            Crashlytics.logException((Throwable) ex);
        }
        this.estimatedTax = this.taxRate * n;
        // This rounds to cents. For example, a rate of 0.0105 on 123456 gives 1296.288; that
        // becomes 129628.8, rounds to 129629, and ends as 1296.29.
        this.estimatedTax = Math.round(this.estimatedTax * 100.0) / 100.0;
    }
}
