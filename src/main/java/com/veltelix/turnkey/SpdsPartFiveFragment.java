/*
 * Fills one page of yes/no check boxes and free-text answers from an SpdsModel, and saves them
 * back to the seller's progress on the server. onCreateView finds the model in the fragment
 * arguments, in the host activity's SellerProgress, or by fetching the progress. It then wires
 * each box to its own listener object and calls populateFields once a model is at hand. The int
 * fields hold the answers that submitProgress copies into the model before posting the whole
 * progress. Only after that post succeeds does submitCallback replace this fragment with
 * SpdsPart6Fragment, handing on the same model.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.SpdsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SpdsPartFiveFragment  extends BaseFragment {
    /**
     * Answers as ints, each starting at 0, which submitProgress copies into the model field by
     * field. populateFields treats 1 as yes and, for the paired questions, 0 as no. No code in
     * this class assigns them after initialization, and they are package-private, so their values
     * at submit time come only from outside the class; each listener built in onCreateView is
     * handed this fragment.
     */
    int waterFeatureTypePool = 0;
    int waterFeatureTypeSpa = 0;
    int waterFeatureTypeHotTub = 0;
    int waterFeatureTypeSauna = 0;
    int waterFeatureTypeWaterFeature = 0;
    int waterFeatureHeatedSauna = 0;
    int waterFeatureHeatedSwimmingPool = 0;
    int pastPresentWaterHeatingProblems = 0;
    int pastPresentElectricalProblems = 0;
    int securitySystem = 0;
    int typeSecuritySystemLeased = 0;
    int typeSecuritySystemOwned = 0;
    int typeSecuritySystemMonitored = 0;
    int typeSecuritySystemOther = 0;
    int pastPresentSecurityProblems = 0;
    int systemsDetectorsFireDetection = 0;
    int systemsDetectorsFireSuppressionSprinklers = 0;
    int systemsDetectorsCarbonMonoxideDetector = 0;
    int pastPresentDetectorProblems = 0;
    int viewPastPresentPets = 0;
    int observedPestsScorpions = 0;
    int observedPestsRabidAnimals = 0;
    int observedPestsBeeSwarms = 0;
    int observedPestsRodents = 0;
    int observedPestsReptiles = 0;
    int observedPestsBedBugs = 0;
    int observedPestsOther = 0;
    int viewPastPresentPest = 0;
    int pastPresentAlterations = 0;
    int permits = 0;
    int permitsObtained = 0;
    int licenseWork = 0;
    int licenseWorkRequirement = 0;
    int licenseWorkGranted = 0;
    int licenseWorkCompleted = 0;
    int securityObstructions = 0;
    int applianceProblems = 0;
    int leasedPropane = 0;

    /**
     * One Yes and one No box per question, seventeen pairs in all. populateFields checks Yes for a
     * saved 1 and No for a saved 0, so for those two values exactly one box of each pair ends up
     * checked. Unlike the single boxes below, these fields are package-private.
     */
    CheckBox pastWaterHeatingProblemsYesCheckBox;
    CheckBox pastWaterHeatingProblemsNoCheckBox;
    CheckBox pastElectricalProblemsYesCheckBox;
    CheckBox pastElectricalProblemsNoCheckBox;
    CheckBox securitySystemYesCheckBox;
    CheckBox securitySystemNoCheckBox;
    CheckBox pastSecurityProblemsYesCheckBox;
    CheckBox pastSecurityProblemsNoCheckBox;
    CheckBox pastDetectorProblemsYesCheckBox;
    CheckBox pastDetectorProblemsNoCheckBox;
    CheckBox pastPetsYesCheckBox;
    CheckBox pastPetsNoCheckBox;
    CheckBox pastPestYesCheckBox;
    CheckBox pastPestNoCheckBox;
    CheckBox pastAlterationsYesCheckBox;
    CheckBox pastAlterationsNoCheckBox;
    CheckBox permitsYesCheckBox;
    CheckBox permitsNoCheckBox;
    CheckBox permitsObtainedYesCheckBox;
    CheckBox permitsObtainedNoCheckBox;
    CheckBox licenseWorkYesCheckBox;
    CheckBox licenseWorkNoCheckBox;
    CheckBox licenseWorkRequirementYesCheckBox;
    CheckBox licenseWorkRequirementNoCheckBox;
    CheckBox licenseWorkGrantedYesCheckBox;
    CheckBox licenseWorkGrantedNoCheckBox;
    CheckBox licenseWorkCompletedYesCheckBox;
    CheckBox licenseWorkCompletedNoCheckBox;
    CheckBox securityObstructionsYesCheckBox;
    CheckBox securityObstructionsNoCheckBox;
    CheckBox applianceProblemsYesCheckBox;
    CheckBox applianceProblemsNoCheckBox;
    CheckBox leasedPropaneYesCheckBox;
    CheckBox leasedPropaneNoCheckBox;

    /**
     * Stand-alone boxes with no No partner: water feature types, the two heated options, security
     * system types, detectors and observed pests. populateFields checks each one only for a saved
     * 1; 0 or any other value leaves it unchecked.
     */
    private CheckBox poolCheckBox;
    private CheckBox spaCheckBox;
    private CheckBox hotTubCheckBox;
    private CheckBox saunaCheckBox;
    private CheckBox waterFeatureCheckBox;
    private CheckBox heatedSaunaYesCheckBox;
    private CheckBox heatedSwimmingPoolYesCheckBox;
    private CheckBox scorpionsCheckBox;
    private CheckBox rabidAnimalsCheckBox;
    private CheckBox beeSwarmsCheckBox;
    private CheckBox rodentsCheckBox;
    private CheckBox reptilesCheckBox;
    private CheckBox bedBugsCheckBox;
    private CheckBox observedPestsOtherCheckBox;
    private CheckBox typeLeasedCheckBox;
    private CheckBox typeOwnedCheckBox;
    private CheckBox typeMonitoredCheckBox;
    private CheckBox typeOtherCheckBox;
    private CheckBox smokeFireDetectionCheckBox;
    private CheckBox fireSuppressionSprinklersCheckBox;
    private CheckBox carbonMonoxideDetectorCheckBox;

    /**
     * Free-text answers. populateFields fills each from the model's matching getString getter, and
     * submitProgress writes each back through the matching setter.
     */
    private EditText heatedWaterTypeEditText;
    private EditText pastWaterHeatingProblemsEditText;
    private EditText pastElectricalProblemsEditText;
    private EditText pastSecurityProblemsEditText;
    private EditText pastDetectorProblemsEditText;
    private EditText pastPetsEditText;
    private EditText observedPestsEditText;
    private EditText pastPestEditText;
    private EditText pastPestServiceProviderEditText;
    private EditText pastPestLastServiceDateEditText;
    private EditText pastAlterationsEditText;
    private EditText permitsEditText;
    private EditText permitsObtainedEditText;
    private EditText licenseWorkEditText;
    private EditText licenseWorkRequirementEditText;
    private EditText licenseWorkGrantedEditText;
    private EditText licenseWorkCompletedEditText;
    private EditText securityObstructionsEditText;
    private EditText applianceProblemsEditText;
    private EditText leasedPropaneEditText;
    /**
     * Stays null until it comes from the fragment arguments, the host activity's saved progress,
     * or the progress lookup (a fresh model when the progress holds none). populateFields and
     * submitProgress dereference it without a check.
     */
    private SpdsModel spdsModel = null;

    /**
     * The host activity's SellerProgress object itself, taken from ActivitySeller in onCreateView,
     * so this field and the activity share one instance. progressCallback stores the fetched
     * progress into it, and submitProgress attaches the model to it and posts its progress, so
     * changes made here are visible to the activity.
     */
    private SellerProgress sellerProgress;

    /**
     * Builds the page in a fixed order: inflate the layout, find the model, find every box and
     * attach its listener, find the text fields, fill everything from the model if one is already
     * known, then wire Next. Filling must come after both lookups and after the listeners are
     * attached, because populateFields writes to the views and its setChecked calls then reach the
     * listeners. When the model has to be fetched, filling is left to progressCallback.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.spds_part_5, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        try {
            // getArguments() returns null when the fragment was created without arguments; the
            // resulting NullPointerException lands in the catch below, is logged and reported, and
            // spdsModel stays null, so the fallbacks that follow run.
            spdsModel = getArguments().getParcelable("spds");
        } catch (Exception e) {
            Log.d("FGetBundle", e.getMessage());
            Crashlytics.logException(e);
        }

        // check for data from previous fragment, or fetch saved data
        sellerProgress = ((ActivitySeller) getHostActivity()).sellerProgress;
        // Arguments take priority: the saved progress is consulted only when they held no model
        // under "spds".
        if (spdsModel == null) {
            try {
                // With no SellerProgress on the activity, nothing is fetched or filled, and the
                // page shows only what the layout defines.
                if (sellerProgress != null) {
                    // Progress not loaded yet, so request it. The request is only queued here and
                    // spdsModel stays null, so the populateFields call below is skipped and
                    // progressCallback fills the page when the reply arrives.
                    if (sellerProgress.getProgress() == null) {
                        // A listing id is preferred over the address, the same order
                        // submitProgress follows when posting.
                        if (sellerProgress.getListing() == null) {
                            // enqueue returns at once. Retrofit on Android delivers callbacks on
                            // the main thread, which is busy running this method, so
                            // progressCallback cannot run until onCreateView has returned and
                            // every view field below has been assigned.
                            ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressAddress(sellerProgress.getAddress()).enqueue(progressCallback);
                        } else {
                            ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressId(sellerProgress.getListing()).enqueue(progressCallback);
                        }
                    } else {
                        // Existing progress without a disclosure model starts a fresh one.
                        if (sellerProgress.getProgress().getSpdsModel() != null) {
                            spdsModel = sellerProgress.getProgress().getSpdsModel();
                        } else {
                            spdsModel = new SpdsModel();
                        }
                    }
                }
            } catch (Exception e) {
                // Anything thrown while choosing or requesting the model is logged and reported,
                // and spdsModel keeps whatever value it had.
                Log.d("FGetSPDS", e.getMessage());
                Crashlytics.logException(e);
            }
        }


        // Each id looked up here must exist in spds_part_5; findViewById returns null for a
        // missing one, and the setOnCheckedChangeListener call on it below would then throw.
        poolCheckBox = view.findViewById(R.id.checkboxTypeSwimmingPool);
        spaCheckBox = view.findViewById(R.id.checkboxTypeSpa);
        hotTubCheckBox = view.findViewById(R.id.checkboxTypeHotTub);
        saunaCheckBox = view.findViewById(R.id.checkboxTypeSauna);
        waterFeatureCheckBox = view.findViewById(R.id.checkboxTypeWaterFeature);
        heatedSaunaYesCheckBox = view.findViewById(R.id.checkboxTypeHeatedSaunaYes);
        scorpionsCheckBox = view.findViewById(R.id.checkboxObservedPestsScorpions);
        rabidAnimalsCheckBox = view.findViewById(R.id.checkboxObservedPestsRabidAnimals);
        beeSwarmsCheckBox = view.findViewById(R.id.checkboxObservedPestsBeeSwarms);
        rodentsCheckBox = view.findViewById(R.id.checkboxObservedPestsRodents);
        reptilesCheckBox = view.findViewById(R.id.checkboxObservedPestsReptiles);
        bedBugsCheckBox = view.findViewById(R.id.checkboxObservedPestsBedBugs);
        observedPestsOtherCheckBox = view.findViewById(R.id.checkboxObservedPestsOther);
        typeLeasedCheckBox = view.findViewById(R.id.checkboxTypeLeased);
        typeOwnedCheckBox = view.findViewById(R.id.checkboxTypeOwned);
        typeMonitoredCheckBox = view.findViewById(R.id.checkboxTypeMonitored);
        typeOtherCheckBox = view.findViewById(R.id.checkboxTypeOther);
        smokeFireDetectionCheckBox = view.findViewById(R.id.checkboxSmokeFireDetection);
        fireSuppressionSprinklersCheckBox = view.findViewById(R.id.checkboxFireSuppressionSprinklers);
        carbonMonoxideDetectorCheckBox = view.findViewById(R.id.checkboxTypeCarbonMonoxideDetector);
        heatedSwimmingPoolYesCheckBox = view.findViewById(R.id.checkboxTypeHeatedSwimmingPoolYes);
        pastWaterHeatingProblemsYesCheckBox = view.findViewById(R.id.checkboxPastPresentWaterHeatingProblemsYes);
        pastWaterHeatingProblemsNoCheckBox = view.findViewById(R.id.checkboxPastPresentWaterHeatingProblemsNo);
        pastElectricalProblemsYesCheckBox = view.findViewById(R.id.checkboxPastPresentElectricalProblemsYes);
        pastElectricalProblemsNoCheckBox = view.findViewById(R.id.checkboxPastPresentElectricalProblemsNo);
        securitySystemYesCheckBox = view.findViewById(R.id.checkboxSecuritySystemYes);
        securitySystemNoCheckBox = view.findViewById(R.id.checkboxSecuritySystemNo);
        pastSecurityProblemsYesCheckBox = view.findViewById(R.id.checkboxPastPresentSecurityProblemsYes);
        pastSecurityProblemsNoCheckBox = view.findViewById(R.id.checkboxPastPresentSecurityProblemsNo);
        pastDetectorProblemsYesCheckBox = view.findViewById(R.id.checkboxPastPresentDetectorProblemsYes);
        pastDetectorProblemsNoCheckBox = view.findViewById(R.id.checkboxPastPresentDetectorProblemsNo);
        pastPetsYesCheckBox = view.findViewById(R.id.checkboxViewPastPresentPetsYes);
        pastPetsNoCheckBox = view.findViewById(R.id.checkboxViewPastPresentPetsNo);
        pastPestYesCheckBox = view.findViewById(R.id.checkboxViewPastPresentPestYes);
        pastPestNoCheckBox = view.findViewById(R.id.checkboxViewPastPresentPestNo);
        pastAlterationsYesCheckBox = view.findViewById(R.id.checkboxPastPresentAlterationsYes);
        pastAlterationsNoCheckBox = view.findViewById(R.id.checkboxPastPresentAlterationsNo);
        permitsYesCheckBox = view.findViewById(R.id.checkboxPermitsYes);
        permitsNoCheckBox = view.findViewById(R.id.checkboxPermitsNo);
        permitsObtainedYesCheckBox = view.findViewById(R.id.checkboxPermitsObtainedYes);
        permitsObtainedNoCheckBox = view.findViewById(R.id.checkboxPermitsObtainedNo);
        licenseWorkYesCheckBox = view.findViewById(R.id.checkboxLicenseWorkYes);
        licenseWorkNoCheckBox = view.findViewById(R.id.checkboxLicenseWorkNo);
        licenseWorkRequirementYesCheckBox = view.findViewById(R.id.checkboxLicenseWorkRequirementYes);
        licenseWorkRequirementNoCheckBox = view.findViewById(R.id.checkboxLicenseWorkRequirementNo);
        licenseWorkGrantedYesCheckBox = view.findViewById(R.id.checkboxLicenseWorkGrantedYes);
        licenseWorkGrantedNoCheckBox = view.findViewById(R.id.checkboxLicenseWorkGrantedNo);
        licenseWorkCompletedYesCheckBox = view.findViewById(R.id.checkboxLicenseWorkCompletedYes);
        licenseWorkCompletedNoCheckBox = view.findViewById(R.id.checkboxLicenseWorkCompletedNo);
        securityObstructionsYesCheckBox = view.findViewById(R.id.checkboxSecurityObstructionsYes);
        securityObstructionsNoCheckBox = view.findViewById(R.id.checkboxSecurityObstructionsNo);
        applianceProblemsYesCheckBox = view.findViewById(R.id.checkboxApplianceProblemsYes);
        applianceProblemsNoCheckBox = view.findViewById(R.id.checkboxApplianceProblemsNo);
        leasedPropaneYesCheckBox = view.findViewById(R.id.checkboxLeasedPropaneYes);
        leasedPropaneNoCheckBox = view.findViewById(R.id.checkboxLeasedPropaneNo);


        // Listeners go on before populateFields runs. CompoundButton calls its listener only when
        // setChecked actually changes the state. If the layout starts a box unchecked and the
        // saved value is 1, setChecked(true) fires that box's listener once, while
        // setChecked(false) on the same unchecked box fires nothing.
        poolCheckBox.setOnCheckedChangeListener(new PoolCheckedListener(this));
        spaCheckBox.setOnCheckedChangeListener(new SpaCheckedListener(this));
        hotTubCheckBox.setOnCheckedChangeListener(new HotTubCheckedListener(this));
        saunaCheckBox.setOnCheckedChangeListener(new SaunaCheckedListener(this));
        waterFeatureCheckBox.setOnCheckedChangeListener(new WaterFeatureCheckedListener(this));
        heatedSaunaYesCheckBox.setOnCheckedChangeListener(new HeatedSaunaCheckedListener(this));
        heatedSwimmingPoolYesCheckBox.setOnCheckedChangeListener(new HeatedSwimmingPoolCheckedListener(this));
        pastWaterHeatingProblemsYesCheckBox.setOnCheckedChangeListener(new WaterHeatingProblemsYesListener(this));
        pastWaterHeatingProblemsNoCheckBox.setOnCheckedChangeListener(new WaterHeatingProblemsNoListener(this));
        pastElectricalProblemsYesCheckBox.setOnCheckedChangeListener(new ElectricalProblemsYesListener(this));
        pastElectricalProblemsNoCheckBox.setOnCheckedChangeListener(new ElectricalProblemsNoListener(this));
        securitySystemYesCheckBox.setOnCheckedChangeListener(new SecuritySystemYesListener(this));
        securitySystemNoCheckBox.setOnCheckedChangeListener(new SecuritySystemNoListener(this));
        typeLeasedCheckBox.setOnCheckedChangeListener(new SecuritySystemLeasedCheckedListener(this));
        typeOwnedCheckBox.setOnCheckedChangeListener(new SecuritySystemOwnedCheckedListener(this));
        typeMonitoredCheckBox.setOnCheckedChangeListener(new SecuritySystemMonitoredCheckedListener(this));
        typeOtherCheckBox.setOnCheckedChangeListener(new SecuritySystemOtherCheckedListener(this));
        pastSecurityProblemsYesCheckBox.setOnCheckedChangeListener(new SecurityProblemsYesListener(this));
        pastSecurityProblemsNoCheckBox.setOnCheckedChangeListener(new SecurityProblemsNoListener(this));
        smokeFireDetectionCheckBox.setOnCheckedChangeListener(new FireDetectionCheckedListener(this));
        fireSuppressionSprinklersCheckBox.setOnCheckedChangeListener(new SprinklersCheckedListener(this));
        carbonMonoxideDetectorCheckBox.setOnCheckedChangeListener(new CarbonMonoxideDetectorCheckedListener(this));
        pastDetectorProblemsYesCheckBox.setOnCheckedChangeListener(new DetectorProblemsYesListener(this));
        pastDetectorProblemsNoCheckBox.setOnCheckedChangeListener(new DetectorProblemsNoListener(this));
        pastPetsYesCheckBox.setOnCheckedChangeListener(new PetsYesListener(this));
        pastPetsNoCheckBox.setOnCheckedChangeListener(new PetsNoListener(this));
        scorpionsCheckBox.setOnCheckedChangeListener(new ScorpionsCheckedListener(this));
        rabidAnimalsCheckBox.setOnCheckedChangeListener(new RabidAnimalsCheckedListener(this));
        beeSwarmsCheckBox.setOnCheckedChangeListener(new BeeSwarmsCheckedListener(this));
        rodentsCheckBox.setOnCheckedChangeListener(new RodentsCheckedListener(this));
        reptilesCheckBox.setOnCheckedChangeListener(new ReptilesCheckedListener(this));
        bedBugsCheckBox.setOnCheckedChangeListener(new BedBugsCheckedListener(this));
        observedPestsOtherCheckBox.setOnCheckedChangeListener(new OtherPestsCheckedListener(this));
        pastPestYesCheckBox.setOnCheckedChangeListener(new PestYesListener(this));
        pastPestNoCheckBox.setOnCheckedChangeListener(new PestNoListener(this));
        pastAlterationsYesCheckBox.setOnCheckedChangeListener(new AlterationsYesListener(this));
        pastAlterationsNoCheckBox.setOnCheckedChangeListener(new AlterationsNoListener(this));
        permitsYesCheckBox.setOnCheckedChangeListener(new PermitsYesListener(this));
        permitsNoCheckBox.setOnCheckedChangeListener(new PermitsNoListener(this));
        permitsObtainedYesCheckBox.setOnCheckedChangeListener(new PermitsObtainedYesListener(this));
        permitsObtainedNoCheckBox.setOnCheckedChangeListener(new PermitsObtainedNoListener(this));
        licenseWorkYesCheckBox.setOnCheckedChangeListener(new LicenseWorkYesListener(this));
        licenseWorkNoCheckBox.setOnCheckedChangeListener(new LicenseWorkNoListener(this));
        licenseWorkRequirementYesCheckBox.setOnCheckedChangeListener(new LicenseWorkRequirementYesListener(this));
        licenseWorkRequirementNoCheckBox.setOnCheckedChangeListener(new LicenseWorkRequirementNoListener(this));
        licenseWorkGrantedYesCheckBox.setOnCheckedChangeListener(new LicenseWorkGrantedYesListener(this));
        licenseWorkGrantedNoCheckBox.setOnCheckedChangeListener(new LicenseWorkGrantedNoListener(this));
        licenseWorkCompletedYesCheckBox.setOnCheckedChangeListener(new LicenseWorkCompletedYesListener(this));
        licenseWorkCompletedNoCheckBox.setOnCheckedChangeListener(new LicenseWorkCompletedNoListener(this));
        securityObstructionsYesCheckBox.setOnCheckedChangeListener(new SecurityObstructionsYesListener(this));
        securityObstructionsNoCheckBox.setOnCheckedChangeListener(new SecurityObstructionsNoListener(this));
        applianceProblemsYesCheckBox.setOnCheckedChangeListener(new ApplianceProblemsYesListener(this));
        applianceProblemsNoCheckBox.setOnCheckedChangeListener(new ApplianceProblemsNoListener(this));
        leasedPropaneYesCheckBox.setOnCheckedChangeListener(new LeasedPropaneYesListener(this));
        leasedPropaneNoCheckBox.setOnCheckedChangeListener(new LeasedPropaneNoListener(this));

        // Text fields are found after the listeners but before populateFields, which writes to
        // them.
        heatedWaterTypeEditText = view.findViewById(R.id.editTextHeatedWaterType);
        pastWaterHeatingProblemsEditText = view.findViewById(R.id.editTextPastPresentWaterHeatingProblems);
        pastElectricalProblemsEditText = view.findViewById(R.id.editTextPastPresentElectricalProblems);
        pastSecurityProblemsEditText = view.findViewById(R.id.editTextPastPresentSecurityProblems);
        pastDetectorProblemsEditText = view.findViewById(R.id.editTextPastPresentDetectorProblems);
        pastPetsEditText = view.findViewById(R.id.editTextPastPresentPets);
        observedPestsEditText = view.findViewById(R.id.editTextObservedPests);
        pastPestEditText = view.findViewById(R.id.editTextPastPresentPest);
        pastPestServiceProviderEditText = view.findViewById(R.id.editTextPastPresentPestNameServiceProvider);
        pastPestLastServiceDateEditText = view.findViewById(R.id.editTextPastPresentPestDateLastService);
        pastAlterationsEditText = view.findViewById(R.id.editTextPastPresentAlterations);
        permitsEditText = view.findViewById(R.id.editTextPermits);
        permitsObtainedEditText = view.findViewById(R.id.editTextPermitsObtained);
        licenseWorkEditText = view.findViewById(R.id.editTextLicenseWork);
        licenseWorkRequirementEditText = view.findViewById(R.id.editTextLicenseWorkRequirement);
        licenseWorkGrantedEditText = view.findViewById(R.id.editTextLicenseWorkGranted);
        licenseWorkCompletedEditText = view.findViewById(R.id.editTextLicenseWorkCompleted);
        securityObstructionsEditText = view.findViewById(R.id.editTextSecurityObstructions);
        applianceProblemsEditText = view.findViewById(R.id.editTextApplianceProblems);
        leasedPropaneEditText = view.findViewById(R.id.editTextLeasedPropane);
        // Null here means either the progress fetch is still pending or there was nothing to load
        // from; in both cases the views keep their layout contents for now.
        if (spdsModel != null) {
            populateFields();
        }

        // These snapshots are taken after populateFields. They hold the saved answers when the
        // model was known here, or the layout's text when the fetch is still pending. Strings are
        // immutable, so later edits in the fields do not change them.
        String heatedWaterTypeInputText = heatedWaterTypeEditText.getText().toString();
        String pastWaterHeatingProblemsInputText = pastWaterHeatingProblemsEditText.getText().toString();
        String pastElectricalProblemsInputText = pastElectricalProblemsEditText.getText().toString();
        String pastSecurityProblemsInputText = pastSecurityProblemsEditText.getText().toString();
        String pastDetectorProblemsInputText = pastDetectorProblemsEditText.getText().toString();
        String pastPetsInputText = pastPetsEditText.getText().toString();
        String observedPestsInputText = observedPestsEditText.getText().toString();
        String pastPestInputText = pastPestEditText.getText().toString();
        String pastPestServiceProviderInputText = pastPestServiceProviderEditText.getText().toString();
        String pastPestLastServiceDateInputText = pastPestLastServiceDateEditText.getText().toString();
        String pastAlterationsInputText = pastAlterationsEditText.getText().toString();
        String permitsInputText = permitsEditText.getText().toString();
        String permitsObtainedInputText = permitsObtainedEditText.getText().toString();
        String licenseWorkInputText = licenseWorkEditText.getText().toString();
        String licenseWorkRequirementInputText = licenseWorkRequirementEditText.getText().toString();
        String licenseWorkGrantedInputText = licenseWorkGrantedEditText.getText().toString();
        String licenseWorkCompletedInputText = licenseWorkCompletedEditText.getText().toString();
        String securityObstructionsInputText = securityObstructionsEditText.getText().toString();
        String applianceProblemsInputText = applianceProblemsEditText.getText().toString();
        String leasedPropaneInputText = leasedPropaneEditText.getText().toString();


        // This class never calls submitProgress itself; the click listener object built below
        // receives this fragment together with the strings.
        Button nextButton = view.findViewById(R.id.nextButton);
        // The nineteen strings are passed in the same order as the parameters of submitProgress.
        // They are the fields as read now; submitProgress itself reads the texts as they are when
        // Next is tapped. Keep both lists aligned when adding or removing a question.
        nextButton.setOnClickListener(new SpdsPartFiveNextClickListener
                (this,
                 heatedWaterTypeInputText,
                 pastWaterHeatingProblemsInputText,
                 pastElectricalProblemsInputText,
                 pastSecurityProblemsInputText,
                 pastDetectorProblemsInputText,
                 pastPetsInputText,
                 pastPestInputText,
                 pastPestServiceProviderInputText,
                 pastPestLastServiceDateInputText,
                 pastAlterationsInputText,
                 permitsInputText,
                 permitsObtainedInputText,
                 licenseWorkInputText,
                 licenseWorkRequirementInputText,
                 licenseWorkGrantedInputText,
                 licenseWorkCompletedInputText,
                 securityObstructionsInputText,
                 applianceProblemsInputText,
                 leasedPropaneInputText));

        return view;
    }

    /**
     * Callback for RetroFit API
     */
    private final Callback<SellerProgressData> progressCallback = new Callback<SellerProgressData>() {
        // Handles the progress fetch started in onCreateView. A 2xx reply replaces the progress on
        // the shared SellerProgress, takes the model from it and fills the page; any other status
        // only shows a toast and leaves spdsModel null.
        @Override
        public void onResponse(Call<SellerProgressData> call, Response<SellerProgressData> response) {
            if (response.isSuccessful() && response != null) {
                // From here on sellerProgress.getProgress() is the fetched body, which
                // submitProgress relies on when it attaches the model and posts.
                sellerProgress.setProgress(response.body());
                // A seller who has not filled in the disclosure yet gets a fresh model.
                spdsModel = response.body().getSpdsModel() != null ? response.body().getSpdsModel() : new SpdsModel();
                // Runs on the main thread after onCreateView has returned, so the view fields are
                // assigned, and its setChecked calls reach the listeners attached there just as on
                // the direct path. The strings handed to the Next listener were read before this
                // call and still hold the layout's text.
                populateFields();
            } else {
                // Non-2xx status: the page keeps what the layout defines.
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<SellerProgressData> call, Throwable t) {
            // Retrofit calls onFailure when the request could not be made or its reply could not
            // be read; the error is reported and the page keeps its layout contents.
            Crashlytics.logException(t);
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Copies every saved answer from spdsModel into the views, check boxes first and then text
     * fields. It needs spdsModel non-null and all view fields assigned. That is why onCreateView
     * calls it only after its lookups, and progressCallback only runs it after onCreateView has
     * returned.
     */
    private void populateFields() {
        // Paired questions map 1 to Yes and 0 to No. With a saved 1, Yes is checked and No
        // unchecked; with 0 it is the reverse; with any other value, say 2, both boxes end up
        // unchecked.
        pastWaterHeatingProblemsYesCheckBox.setChecked(spdsModel.getPastPresentWaterHeatingProblems() == 1);
        pastWaterHeatingProblemsNoCheckBox.setChecked(spdsModel.getPastPresentWaterHeatingProblems() == 0);
        pastElectricalProblemsYesCheckBox.setChecked(spdsModel.getPastPresentElectricalProblems() == 1);
        pastElectricalProblemsNoCheckBox.setChecked(spdsModel.getPastPresentElectricalProblems() == 0);
        securitySystemYesCheckBox.setChecked(spdsModel.getSecuritySystem() == 1);
        securitySystemNoCheckBox.setChecked(spdsModel.getSecuritySystem() == 0);
        pastSecurityProblemsYesCheckBox.setChecked(spdsModel.getPastPresentSecurityProblems() == 1);
        pastSecurityProblemsNoCheckBox.setChecked(spdsModel.getPastPresentSecurityProblems() == 0);
        pastDetectorProblemsYesCheckBox.setChecked(spdsModel.getPastPresentDetectorProblems() == 1);
        pastDetectorProblemsNoCheckBox.setChecked(spdsModel.getPastPresentDetectorProblems() == 0);
        pastPetsYesCheckBox.setChecked(spdsModel.getViewPastPresentPets() == 1);
        pastPetsNoCheckBox.setChecked(spdsModel.getViewPastPresentPets() == 0);
        pastPestYesCheckBox.setChecked(spdsModel.getViewPastPresentPest() == 1);
        pastPestNoCheckBox.setChecked(spdsModel.getViewPastPresentPest() == 0);
        pastAlterationsYesCheckBox.setChecked(spdsModel.getPastPresentAlterations() == 1);
        pastAlterationsNoCheckBox.setChecked(spdsModel.getPastPresentAlterations() == 0);
        permitsYesCheckBox.setChecked(spdsModel.getPermits() == 1);
        permitsNoCheckBox.setChecked(spdsModel.getPermits() == 0);
        permitsObtainedYesCheckBox.setChecked(spdsModel.getPermitsObtained() == 1);
        permitsObtainedNoCheckBox.setChecked(spdsModel.getPermitsObtained() == 0);
        licenseWorkYesCheckBox.setChecked(spdsModel.getLicenseWork() == 1);
        licenseWorkNoCheckBox.setChecked(spdsModel.getLicenseWork() == 0);
        licenseWorkRequirementYesCheckBox.setChecked(spdsModel.getLicenseWorkRequirement() == 1);
        licenseWorkRequirementNoCheckBox.setChecked(spdsModel.getLicenseWorkRequirement() == 0);
        licenseWorkGrantedYesCheckBox.setChecked(spdsModel.getLicenseWorkGranted() == 1);
        licenseWorkGrantedNoCheckBox.setChecked(spdsModel.getLicenseWorkGranted() == 0);
        licenseWorkCompletedYesCheckBox.setChecked(spdsModel.getLicenseWorkCompleted() == 1);
        licenseWorkCompletedNoCheckBox.setChecked(spdsModel.getLicenseWorkCompleted() == 0);
        securityObstructionsYesCheckBox.setChecked(spdsModel.getSecurityObstructions() == 1);
        securityObstructionsNoCheckBox.setChecked(spdsModel.getSecurityObstructions() == 0);
        applianceProblemsYesCheckBox.setChecked(spdsModel.getApplianceProblems() == 1);
        applianceProblemsNoCheckBox.setChecked(spdsModel.getApplianceProblems() == 0);
        leasedPropaneYesCheckBox.setChecked(spdsModel.getLeasedPropane() == 1);
        leasedPropaneNoCheckBox.setChecked(spdsModel.getLeasedPropane() == 0);
        // Single boxes are checked for 1 only; 0 or any other value clears them.
        poolCheckBox.setChecked(spdsModel.getWaterFeatureTypePool() == 1);
        spaCheckBox.setChecked(spdsModel.getWaterFeatureTypeSpa() == 1);
        hotTubCheckBox.setChecked(spdsModel.getWaterFeatureTypeHotTub() == 1);
        saunaCheckBox.setChecked(spdsModel.getWaterFeatureTypeSauna() == 1);
        waterFeatureCheckBox.setChecked(spdsModel.getWaterFeatureTypeWaterFeature() == 1);
        heatedSaunaYesCheckBox.setChecked(spdsModel.getWaterFeatureHeatedSauna() == 1);
        scorpionsCheckBox.setChecked(spdsModel.getObservedPestsScorpions() == 1);
        rabidAnimalsCheckBox.setChecked(spdsModel.getObservedPestsRabidAnimals() == 1);
        beeSwarmsCheckBox.setChecked(spdsModel.getObservedPestsBeeSwarms() == 1);
        rodentsCheckBox.setChecked(spdsModel.getObservedPestsRodents() == 1);
        reptilesCheckBox.setChecked(spdsModel.getObservedPestsReptiles() == 1);
        bedBugsCheckBox.setChecked(spdsModel.getObservedPestsBedBugs() == 1);
        observedPestsOtherCheckBox.setChecked(spdsModel.getObservedPestsOther() == 1);
        typeLeasedCheckBox.setChecked(spdsModel.getTypeSecuritySystemLeased() == 1);
        typeOwnedCheckBox.setChecked(spdsModel.getTypeSecuritySystemOwned() == 1);
        typeMonitoredCheckBox.setChecked(spdsModel.getTypeSecuritySystemMonitored() == 1);
        typeOtherCheckBox.setChecked(spdsModel.getTypeSecuritySystemOther() == 1);
        smokeFireDetectionCheckBox.setChecked(spdsModel.getSystemsDetectorsFireDetection() == 1);
        // The model's accessors are spelled FireSuppressionSprinkles while this class's field says
        // Sprinklers; submitProgress uses the same accessor pair, so the two directions stay
        // matched.
        fireSuppressionSprinklersCheckBox.setChecked(spdsModel.getSystemsDetectorsFireSuppressionSprinkles() == 1);
        carbonMonoxideDetectorCheckBox.setChecked(spdsModel.getSystemsDetectorsCarbonMonoxideDetector() == 1);
        heatedSwimmingPoolYesCheckBox.setChecked(spdsModel.getWaterFeatureHeatedSwimmingPool() == 1);

        // Each text is shown exactly as saved; TextView.setText shows a null string as an empty
        // field.
        leasedPropaneEditText.setText(spdsModel.getStringLeasedPropane());
        heatedWaterTypeEditText.setText(spdsModel.getStringHeatedWaterType());
        pastWaterHeatingProblemsEditText.setText(spdsModel.getStringPastPresentWaterHeatingProblems());
        pastElectricalProblemsEditText.setText(spdsModel.getStringPastPresentElectricalProblems());
        pastSecurityProblemsEditText.setText(spdsModel.getStringPastPresentSecurityProblems());
        pastDetectorProblemsEditText.setText(spdsModel.getStringPastPresentDetectorProblems());
        pastPetsEditText.setText(spdsModel.getStringPastPresentPets());
        observedPestsEditText.setText(spdsModel.getStringObservedPests());
        pastPestEditText.setText(spdsModel.getStringPastPresentPest());
        pastPestServiceProviderEditText.setText(spdsModel.getStringPastPresentPestNameServiceProvider());
        pastPestLastServiceDateEditText.setText(spdsModel.getStringPastPresentPestDateLastService());
        pastAlterationsEditText.setText(spdsModel.getStringPastPresentAlterations());
        permitsEditText.setText(spdsModel.getStringPermits());
        permitsObtainedEditText.setText(spdsModel.getStringPermitsObtained());
        licenseWorkEditText.setText(spdsModel.getStringLicenseWork());
        licenseWorkRequirementEditText.setText(spdsModel.getStringLicenseWorkRequirement());
        licenseWorkGrantedEditText.setText(spdsModel.getStringLicenseWorkGranted());
        licenseWorkCompletedEditText.setText(spdsModel.getStringLicenseWorkCompleted());
        securityObstructionsEditText.setText(spdsModel.getStringSecurityObstructions());
        applianceProblemsEditText.setText(spdsModel.getStringApplianceProblems());
    }

    /**
     * Writes the page's answers into spdsModel and posts the seller's whole progress, of which the
     * model is one part. It needs spdsModel and sellerProgress.getProgress() to be non-null. The
     * reply goes to submitCallback, which alone decides whether the page advances.
     */
    final void submitProgress(String heatedWaterTypeInputText,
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
        // Every flag is written back. populateFields set each one from the model through the
        // boxes' listeners, so a question the user never touched keeps its saved answer.
        spdsModel.setWaterFeatureTypePool(waterFeatureTypePool);
        spdsModel.setWaterFeatureTypeSpa(waterFeatureTypeSpa);
        spdsModel.setWaterFeatureTypeHotTub(waterFeatureTypeHotTub);
        spdsModel.setWaterFeatureTypeSauna(waterFeatureTypeSauna);
        spdsModel.setWaterFeatureTypeWaterFeature(waterFeatureTypeWaterFeature);
        spdsModel.setWaterFeatureHeatedSauna(waterFeatureHeatedSauna);
        spdsModel.setWaterFeatureHeatedSwimmingPool(waterFeatureHeatedSwimmingPool);
        spdsModel.setPastPresentWaterHeatingProblems(pastPresentWaterHeatingProblems);
        spdsModel.setPastPresentElectricalProblems(pastPresentElectricalProblems);
        spdsModel.setSecuritySystem(securitySystem);
        spdsModel.setTypeSecuritySystemLeased(typeSecuritySystemLeased);
        spdsModel.setTypeSecuritySystemOwned(typeSecuritySystemOwned);
        spdsModel.setTypeSecuritySystemMonitored(typeSecuritySystemMonitored);
        spdsModel.setTypeSecuritySystemOther(typeSecuritySystemOther);
        spdsModel.setPastPresentSecurityProblems(pastPresentSecurityProblems);
        spdsModel.setSystemsDetectorsFireDetection(systemsDetectorsFireDetection);
        spdsModel.setSystemsDetectorsFireSuppressionSprinkles(systemsDetectorsFireSuppressionSprinklers);
        spdsModel.setSystemsDetectorsCarbonMonoxideDetector(systemsDetectorsCarbonMonoxideDetector);
        spdsModel.setPastPresentDetectorProblems(pastPresentDetectorProblems);
        spdsModel.setViewPastPresentPets(viewPastPresentPets);
        spdsModel.setObservedPestsScorpions(observedPestsScorpions);
        spdsModel.setObservedPestsRabidAnimals(observedPestsRabidAnimals);
        spdsModel.setObservedPestsBeeSwarms(observedPestsBeeSwarms);
        spdsModel.setObservedPestsRodents(observedPestsRodents);
        spdsModel.setObservedPestsReptiles(observedPestsReptiles);
        spdsModel.setObservedPestsBedBugs(observedPestsBedBugs);
        spdsModel.setObservedPestsOther(observedPestsOther);
        spdsModel.setViewPastPresentPest(viewPastPresentPest);
        spdsModel.setPastPresentAlterations(pastPresentAlterations);
        spdsModel.setPermits(permits);
        spdsModel.setPermitsObtained(permitsObtained);
        spdsModel.setLicenseWork(licenseWork);
        spdsModel.setLicenseWorkRequirement(licenseWorkRequirement);
        spdsModel.setLicenseWorkGranted(licenseWorkGranted);
        spdsModel.setLicenseWorkCompleted(licenseWorkCompleted);
        spdsModel.setSecurityObstructions(securityObstructions);
        spdsModel.setApplianceProblems(applianceProblems);
        spdsModel.setLeasedPropane(leasedPropane);

        // Texts are stored as the fields hold them when Next is tapped. A blank field is saved as
        // an empty string, not as null.
        spdsModel.setStringHeatedWaterType(heatedWaterTypeEditText.getText().toString());
        spdsModel.setStringPastPresentWaterHeatingProblems(pastWaterHeatingProblemsEditText.getText().toString());
        spdsModel.setStringPastPresentElectricalProblems(pastElectricalProblemsEditText.getText().toString());
        spdsModel.setStringPastPresentSecurityProblems(pastSecurityProblemsEditText.getText().toString());
        spdsModel.setStringPastPresentDetectorProblems(pastDetectorProblemsEditText.getText().toString());
        spdsModel.setStringPastPresentPets(pastPetsEditText.getText().toString());
        spdsModel.setStringObservedPests(observedPestsEditText.getText().toString());
        spdsModel.setStringPastPresentPest(pastPestEditText.getText().toString());
        spdsModel.setStringPastPresentPestNameServiceProvider(pastPestServiceProviderEditText.getText().toString());
        spdsModel.setStringPastPresentPestDateLastService(pastPestLastServiceDateEditText.getText().toString());
        spdsModel.setStringPastPresentAlterations(pastAlterationsEditText.getText().toString());
        spdsModel.setStringPermits(permitsEditText.getText().toString());
        spdsModel.setStringPermitsObtained(permitsObtainedEditText.getText().toString());
        spdsModel.setStringLicenseWork(licenseWorkEditText.getText().toString());
        spdsModel.setStringLicenseWorkRequirement(licenseWorkRequirementEditText.getText().toString());
        spdsModel.setStringLicenseWorkGranted(licenseWorkGrantedEditText.getText().toString());
        spdsModel.setStringLicenseWorkCompleted(licenseWorkCompletedEditText.getText().toString());
        spdsModel.setStringSecurityObstructions(securityObstructionsEditText.getText().toString());
        spdsModel.setStringApplianceProblems(applianceProblemsEditText.getText().toString());
        spdsModel.setStringLeasedPropane(leasedPropaneEditText.getText().toString());

        // The model is put back into the progress before posting, so the posted body carries this
        // page's answers along with whatever else the progress already held.
        sellerProgress.getProgress().setSpdsModel(spdsModel);
        // Listing id first, address otherwise, matching the fetch in onCreateView.
        if (sellerProgress.getListing() != null) {
            // The post is asynchronous: this method returns before the server answers, and the
            // page changes only in submitCallback.
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressDataId(sellerProgress.getListing(), sellerProgress.getProgress()).enqueue(submitCallback);
        } else {
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressAddress(sellerProgress.getAddress(), sellerProgress.getProgress()).enqueue(submitCallback);
        }
    }

    /**
     * Moves on only after the server accepts the save. The fragment then advances to SpdsPart6Fragment,
     * passing the model under "spds".
     */
    private final Callback<Void> submitCallback = new Callback<Void>() {
        // Handles the save reply. Only a 2xx status moves on. Anything else keeps the user on this
        // page with a toast, and the model keeps the answers already written into it.
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                // The model is handed on under "spds", the same key this fragment reads its own
                // model from, so it carries this page's answers forward.
                Bundle args = new Bundle();
                args.putParcelable("spds", spdsModel);
                Fragment fragment = new SpdsPart6Fragment();
                fragment.setArguments(args);
                // replace swaps the page in frame_container_1, and addToBackStack records the
                // change under SPDS5, so Back restores this page rather than leaving the form.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container_1, fragment, "SPDS6")
                        .addToBackStack("SPDS5")
                        .commit();
            } else {
                // Non-2xx save: nothing advances, and tapping Next again writes the answers and
                // reposts the whole progress.
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // Network or parsing failure: the error is reported and the page stays, so the user
            // can tap Next to try again.
            Crashlytics.logException(t);
            Toast.makeText(getActivity(), "FPostSPData", Toast.LENGTH_LONG).show();
        }
    };
}
