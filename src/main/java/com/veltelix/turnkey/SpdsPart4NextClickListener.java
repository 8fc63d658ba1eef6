/*
 * Carries twenty-one answer texts of disclosure part 4 together with the SpdsPart4Fragment they
 * belong to, and on a click passes all of them, in constructor order, to that fragment's
 * saveFormData. The listener reads no view of its own, so what gets saved is exactly the set of
 * values handed to its constructor, and the fragment decides what a save does with them.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Next button of disclosure part 4: saves the form, which reads the detail texts as they are when
 * Next is tapped.
 */
final class SpdsPart4NextClickListener implements View.OnClickListener {
    /**
     * Held strongly, so the fragment stays reachable for as long as the button keeps this
     * listener.
     */
    private final SpdsPart4Fragment fragment;
    /**
     * The texts are stored in the order saveFormData takes them: roof, interior and structure,
     * termites, heating and cooling, then pipes, plumbing, water heater and water treatment.
     */
    private final String stringRoofRepairs;
    private final String stringRoofWarrantyTransferable;
    private final String stringInteriorProblems;
    private final String stringCracksSettling;
    private final String stringChimneyFireplaceProblems;
    private final String stringStructureDamage;
    private final String stringPastPresentDamageTermites;
    private final String stringPastPresentTermiteTreatment;
    private final String stringTermiteTreatmentProvider;
    private final String stringHeatingType;
    private final String stringApproxAgeHeating;
    private final String stringCoolingType;
    private final String stringApproxAgeCooling;
    private final String stringPastPresentProblemsHeatingCooling;
    private final String stringTypePipes;
    private final String stringPastPresentPlumbingProblems;
    private final String stringPastPresentWaterPressureProblems;
    private final String stringTypeHeater;
    private final String stringPastPresentHeaterProblems;
    private final String stringPastPresentWateringProblems;
    private final String stringPastPresentWaterTreatmentProblems;

    /**
     * All twenty-one text parameters share the type String, so swapping two of them still compiles
     * but files an answer under the wrong question; the order here must match both the callers and
     * saveFormData.
     */
    SpdsPart4NextClickListener(SpdsPart4Fragment fragment,
            String stringRoofRepairs,
            String stringRoofWarrantyTransferable,
            String stringInteriorProblems,
            String stringCracksSettling,
            String stringChimneyFireplaceProblems,
            String stringStructureDamage,
            String stringPastPresentDamageTermites,
            String stringPastPresentTermiteTreatment,
            String stringTermiteTreatmentProvider,
            String stringHeatingType,
            String stringApproxAgeHeating,
            String stringCoolingType,
            String stringApproxAgeCooling,
            String stringPastPresentProblemsHeatingCooling,
            String stringTypePipes,
            String stringPastPresentPlumbingProblems,
            String stringPastPresentWaterPressureProblems,
            String stringTypeHeater,
            String stringPastPresentHeaterProblems,
            String stringPastPresentWateringProblems,
            String stringPastPresentWaterTreatmentProblems) {
        // Plain assignments with no checks, so a null text is stored as null and handed on to
        // saveFormData unchanged.
        this.fragment = fragment;
        this.stringRoofRepairs = stringRoofRepairs;
        this.stringRoofWarrantyTransferable = stringRoofWarrantyTransferable;
        this.stringInteriorProblems = stringInteriorProblems;
        this.stringCracksSettling = stringCracksSettling;
        this.stringChimneyFireplaceProblems = stringChimneyFireplaceProblems;
        this.stringStructureDamage = stringStructureDamage;
        this.stringPastPresentDamageTermites = stringPastPresentDamageTermites;
        this.stringPastPresentTermiteTreatment = stringPastPresentTermiteTreatment;
        this.stringTermiteTreatmentProvider = stringTermiteTreatmentProvider;
        this.stringHeatingType = stringHeatingType;
        this.stringApproxAgeHeating = stringApproxAgeHeating;
        this.stringCoolingType = stringCoolingType;
        this.stringApproxAgeCooling = stringApproxAgeCooling;
        this.stringPastPresentProblemsHeatingCooling = stringPastPresentProblemsHeatingCooling;
        this.stringTypePipes = stringTypePipes;
        this.stringPastPresentPlumbingProblems = stringPastPresentPlumbingProblems;
        this.stringPastPresentWaterPressureProblems = stringPastPresentWaterPressureProblems;
        this.stringTypeHeater = stringTypeHeater;
        this.stringPastPresentHeaterProblems = stringPastPresentHeaterProblems;
        this.stringPastPresentWateringProblems = stringPastPresentWateringProblems;
        this.stringPastPresentWaterTreatmentProblems = stringPastPresentWaterTreatmentProblems;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the fields positionally, so saveFormData's parameter order has to stay in step
        // with this call; the clicked view v is not used, so the listener acts the same on
        // whichever view it is set.
        fragment.saveFormData(stringRoofRepairs, stringRoofWarrantyTransferable, stringInteriorProblems, stringCracksSettling, stringChimneyFireplaceProblems, stringStructureDamage, stringPastPresentDamageTermites, stringPastPresentTermiteTreatment, stringTermiteTreatmentProvider, stringHeatingType, stringApproxAgeHeating, stringCoolingType, stringApproxAgeCooling, stringPastPresentProblemsHeatingCooling, stringTypePipes, stringPastPresentPlumbingProblems, stringPastPresentWaterPressureProblems, stringTypeHeater, stringPastPresentHeaterProblems, stringPastPresentWateringProblems, stringPastPresentWaterTreatmentProblems);
    }
}
