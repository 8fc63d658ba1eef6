/*
 * Carries nineteen answer texts of disclosure part 5 together with the SpdsPartFiveFragment they
 * belong to, and on a click passes all of them, in constructor order, to that fragment's
 * submitProgress. The listener reads no view of its own, so what gets submitted is exactly the set
 * of values handed to its constructor, and the fragment decides what the submission does with
 * them.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Next button of disclosure part 5: submits the progress, which reads the detail texts as they are
 * when Next is tapped.
 */
final class SpdsPartFiveNextClickListener implements View.OnClickListener {
    /**
     * Held strongly, so the fragment stays reachable for as long as the button keeps this
     * listener.
     */
    private final SpdsPartFiveFragment fragment;
    /**
     * The texts are stored in the order submitProgress takes them: water heating, electrical,
     * security and detectors, pets and pests, alterations and permits, licensed work, then
     * obstructions, appliances and leased propane.
     */
    private final String heatedWaterTypeInputText;
    private final String pastWaterHeatingProblemsInputText;
    private final String pastElectricalProblemsInputText;
    private final String pastSecurityProblemsInputText;
    private final String pastDetectorProblemsInputText;
    private final String pastPetsInputText;
    private final String pastPestInputText;
    private final String pastPestServiceProviderInputText;
    private final String pastPestLastServiceDateInputText;
    private final String pastAlterationsInputText;
    private final String permitsInputText;
    private final String permitsObtainedInputText;
    private final String licenseWorkInputText;
    private final String licenseWorkRequirementInputText;
    private final String licenseWorkGrantedInputText;
    private final String licenseWorkCompletedInputText;
    private final String securityObstructionsInputText;
    private final String applianceProblemsInputText;
    private final String leasedPropaneInputText;

    /**
     * All nineteen text parameters share the type String, so swapping two of them still compiles
     * but files an answer under the wrong question; the order here must match both the callers and
     * submitProgress.
     */
    SpdsPartFiveNextClickListener(SpdsPartFiveFragment fragment,
            String heatedWaterTypeInputText,
            String pastWaterHeatingProblemsInputText,
            String pastElectricalProblemsInputText,
            String pastSecurityProblemsInputText,
            String pastDetectorProblemsInputText,
            String pastPetsInputText,
            String pastPestInputText,
            String pastPestServiceProviderInputText,
            String pastPestLastServiceDateInputText,
            String pastAlterationsInputText,
            String permitsInputText,
            String permitsObtainedInputText,
            String licenseWorkInputText,
            String licenseWorkRequirementInputText,
            String licenseWorkGrantedInputText,
            String licenseWorkCompletedInputText,
            String securityObstructionsInputText,
            String applianceProblemsInputText,
            String leasedPropaneInputText) {
        // Plain assignments with no checks, so a null text is stored as null and handed on to
        // submitProgress unchanged.
        this.fragment = fragment;
        this.heatedWaterTypeInputText = heatedWaterTypeInputText;
        this.pastWaterHeatingProblemsInputText = pastWaterHeatingProblemsInputText;
        this.pastElectricalProblemsInputText = pastElectricalProblemsInputText;
        this.pastSecurityProblemsInputText = pastSecurityProblemsInputText;
        this.pastDetectorProblemsInputText = pastDetectorProblemsInputText;
        this.pastPetsInputText = pastPetsInputText;
        this.pastPestInputText = pastPestInputText;
        this.pastPestServiceProviderInputText = pastPestServiceProviderInputText;
        this.pastPestLastServiceDateInputText = pastPestLastServiceDateInputText;
        this.pastAlterationsInputText = pastAlterationsInputText;
        this.permitsInputText = permitsInputText;
        this.permitsObtainedInputText = permitsObtainedInputText;
        this.licenseWorkInputText = licenseWorkInputText;
        this.licenseWorkRequirementInputText = licenseWorkRequirementInputText;
        this.licenseWorkGrantedInputText = licenseWorkGrantedInputText;
        this.licenseWorkCompletedInputText = licenseWorkCompletedInputText;
        this.securityObstructionsInputText = securityObstructionsInputText;
        this.applianceProblemsInputText = applianceProblemsInputText;
        this.leasedPropaneInputText = leasedPropaneInputText;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the fields positionally, so submitProgress's parameter order has to stay in
        // step with this call; the clicked view v is not used, so the listener acts the same on
        // whichever view it is set.
        fragment.submitProgress(heatedWaterTypeInputText, pastWaterHeatingProblemsInputText, pastElectricalProblemsInputText, pastSecurityProblemsInputText, pastDetectorProblemsInputText, pastPetsInputText, pastPestInputText, pastPestServiceProviderInputText, pastPestLastServiceDateInputText, pastAlterationsInputText, permitsInputText, permitsObtainedInputText, licenseWorkInputText, licenseWorkRequirementInputText, licenseWorkGrantedInputText, licenseWorkCompletedInputText, securityObstructionsInputText, applianceProblemsInputText, leasedPropaneInputText);
    }
}
