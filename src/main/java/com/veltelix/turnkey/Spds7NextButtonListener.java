/*
 * Click listener that hands a fixed set of part 7 answer strings to
 * SpdsPart7Fragment.submitProgress. The eleven strings are captured once, in the constructor, and
 * every click passes those same values in the same order. Text typed after the listener is built
 * does not reach submitProgress through this listener; only a newly built and attached listener
 * would carry new values.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Next button of disclosure part 7: submits the progress, which reads the detail texts as they are
 * when Next is tapped.
 */
final class Spds7NextButtonListener implements View.OnClickListener {
    /**
     * The fragment whose submitProgress receives the values; held for the listener's whole life.
     */
    private final SpdsPart7Fragment fragment;
    private final String vicinityAirport;
    private final String militaryFacility;
    private final String asbestosRadonLeadPaintPesticides;
    private final String floodPlainWay;
    private final String pastOrPresentFlooding;
    private final String pastOrPresentWaterDamage;
    private final String pastOrPresentMoldGrowth;
    private final String anyPortionOfPropertySewerConnected;
    private final String sewerVerifiedDate;
    private final String sewerNameOfProvider;
    private final String mineShafts;

    /**
     * Each argument is stored as given, null included; nothing is checked, copied or trimmed here.
     */
    Spds7NextButtonListener(SpdsPart7Fragment fragment,
            String vicinityAirport,
            String militaryFacility,
            String asbestosRadonLeadPaintPesticides,
            String floodPlainWay,
            String pastOrPresentFlooding,
            String pastOrPresentWaterDamage,
            String pastOrPresentMoldGrowth,
            String anyPortionOfPropertySewerConnected,
            String sewerVerifiedDate,
            String sewerNameOfProvider,
            String mineShafts) {
        this.fragment = fragment;
        this.vicinityAirport = vicinityAirport;
        this.militaryFacility = militaryFacility;
        this.asbestosRadonLeadPaintPesticides = asbestosRadonLeadPaintPesticides;
        this.floodPlainWay = floodPlainWay;
        this.pastOrPresentFlooding = pastOrPresentFlooding;
        this.pastOrPresentWaterDamage = pastOrPresentWaterDamage;
        this.pastOrPresentMoldGrowth = pastOrPresentMoldGrowth;
        this.anyPortionOfPropertySewerConnected = anyPortionOfPropertySewerConnected;
        this.sewerVerifiedDate = sewerVerifiedDate;
        this.sewerNameOfProvider = sewerNameOfProvider;
        this.mineShafts = mineShafts;
    }

    @Override
    public final void onClick(View v) {
        // The order here must match submitProgress's parameter order; all eleven are Strings, so a
        // swapped pair would still compile and send values under the wrong fields.
        fragment.submitProgress(vicinityAirport, militaryFacility, asbestosRadonLeadPaintPesticides, floodPlainWay, pastOrPresentFlooding, pastOrPresentWaterDamage, pastOrPresentMoldGrowth, anyPortionOfPropertySewerConnected, sewerVerifiedDate, sewerNameOfProvider, mineShafts);
    }
}
