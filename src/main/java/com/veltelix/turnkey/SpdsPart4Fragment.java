/*
 * Runs the fourth page of the seller's SPDS form, which covers roof, structure damage,
 * wood-destroying insects, heating and cooling, plumbing, sprinkler and water treatment questions
 * as check boxes plus free-text detail fields. onCreateView looks for the SpdsModel to show in
 * three places: the fragment arguments, the hosting ActivitySeller's progress, or the progress
 * fetched from the server. It fills the form through populateForm once that model is at hand.
 * Every box gets a listener that is handed this fragment, and the Next button's listener is built
 * with the same string list that saveFormData takes. saveFormData copies the int answers and the
 * detail texts into the model, hangs the model on the shared progress and posts that progress.
 * Only a successful post lets saveProgressCallback replace this page with SpdsPartFiveFragment,
 * passing the model on under the same "spds" key this page reads.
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

/**
 * Extends BaseFragment, whose getHostContext supplies the Context for every API call and most
 * toasts. That context must be an ActivitySeller, or the cast in onCreateView fails before any
 * view is bound.
 */
public final class SpdsPart4Fragment extends BaseFragment {

    /**
     * The hosting ActivitySeller's own progress object, taken by reference and not copied.
     * setProgress in sellerProgressCallback and setSpdsModel in saveFormData therefore change what
     * the activity holds. When this is null, onCreateView starts no fetch and saveFormData stops
     * with a toast.
     */
    private SellerProgress sellerProgress;
    private Button nextButton;

    /**
     * The answers this page edits. It is set from the "spds" argument, from the progress's own
     * model, or from the fetched progress, and it stays null only when none of those paths yields
     * one. While it is null, onCreateView does not call populateForm.
     */
    private SpdsModel spdsModel = null;

    // ROOF
    CheckBox roofRepairsYes;
    CheckBox roofRepairsNo;

    /**
     * Each Yes/No pair in this class stands for one int answer. populateForm ticks the Yes box for
     * 1 and the No box for 0, so a stored 2 or -1 leaves both boxes of the pair clear.
     * roofWarrantyTransferable also has a detail text, while roofWarranty has none.
     */
    CheckBox roofWarrantyYes;
    CheckBox roofWarrantyNo;
    CheckBox roofWarrantyTransferableYes;
    CheckBox roofWarrantyTransferableNo;

    CheckBox interiorProblemsYes;
    CheckBox interiorProblemsNo;

    CheckBox cracksSettlingYes;
    CheckBox cracksSettlingNo;

    CheckBox chimneyFireplaceProblemsYes;
    CheckBox chimneyFireplaceProblemsNo;

    // STRUCTURE DAMAGE

    private CheckBox structureDamageFloodCheckBox;
    /**
     * The seven damage causes, flood through other, are single boxes with no No partners. Each is
     * backed by its own int and is checked only when that int is 1. One shared text,
     * structureDamageDetails, holds the details for all of them.
     */
    private CheckBox structureDamageFireCheckBox;
    private CheckBox structureDamageWindCheckBox;
    private CheckBox structureDamageExpansiveSoilCheckBox;
    private CheckBox structureDamageWaterCheckBox;
    private CheckBox structureDamageHailCheckBox;
    private CheckBox structureDamageOtherCheckBox;

    // WOOD-DESTROYING INSECTS

    CheckBox pastPresenceTermitesYes;
    CheckBox pastPresenceTermitesNo;

    CheckBox currentPresenceTermitesYes;
    CheckBox currentPresenceTermitesNo;

    CheckBox pastPresentDamageTermitesYes;
    CheckBox pastPresentDamageTermitesNo;

    CheckBox pastPresentTermiteTreatmentYes;
    CheckBox pastPresentTermiteTreatmentNo;

    /**
     * The warranty and whether it can be transferred are asked as two separate pairs with two
     * ints. The provider name has no box of its own and is kept only as text in
     * termiteTreatmentProviderDetails.
     */
    CheckBox termiteTreatmentWarrantyYes;
    CheckBox termiteTreatmentWarrantyNo;
    CheckBox termiteTreatmentWarrantyTransferableYes;
    CheckBox termiteTreatmentWarrantyTransferableNo;

    // HEATING AND COOLING SYSTEMS

    CheckBox pastPresentProblemsHeatingCoolingYes;
    /**
     * Heating and cooling have one Yes/No pair, for problems. The heating type, cooling type and
     * their approximate ages exist only as detail texts, so they have no int and no box.
     */
    CheckBox pastPresentProblemsHeatingCoolingNo;

    // PLUMBING SYSTEMS

    CheckBox typePipesYes; // TypePipes -> YES
    CheckBox typePipesNo; // TypePipes -> NO
    /**
     * Plumbing and water pressure problems are ordinary Yes/No pairs. The pipe type above is the
     * one question in this group with both a pair, backed by the typePipes int, and a detail text,
     * typePipesDetails.
     */
    CheckBox pastPresentPlumbingProblemsYes;
    CheckBox pastPresentPlumbingProblemsNo;
    CheckBox pastPresentWaterPressureProblemsYes;
    CheckBox pastPresentWaterPressureProblemsNo;
    /**
     * Gas, solar and electric have no No boxes. Each is stored in its own int (waterHeaterTypeGas,
     * waterHeaterTypeSolar and waterHeaterTypeElectric) and is ticked on screen only when that int
     * is 1.
     */
    CheckBox typeGas;
    CheckBox typeSolar;
    CheckBox typeElectric;
    CheckBox pastPresentHeaterProblemsYes;
    CheckBox pastPresentHeaterProblemsNo;


    // LANDSCAPING AND SPRINKLER SYSTEMS
    CheckBox typeWateringSystemAutomaticTimer;
    /**
     * Automatic timer, manual and both are three separate boxes, each tied to its own int and
     * ticked only when that int is 1. Watering problems that follow form a normal Yes/No pair.
     */
    CheckBox typeWateringSystemManual;
    CheckBox typeWateringSystemBoth;
    CheckBox pastPresentWateringProblemsYes;
    CheckBox pastPresentWateringProblemsNo;

    // WATER TREATMENT SYSTEMS
    CheckBox typeWaterFiltration;
    /**
     * Filtration, reverse osmosis, softener and other are single boxes, each stored in its own int
     * rather than folded into one choice value.
     */
    CheckBox typeReverseOsmosis;
    CheckBox typeWaterSoftener;
    CheckBox waterTreatmentSystemTypeOtherCheckBox;
    /**
     * Owned and leased are not a Yes/No pair. Each has its own int, waterTreatmentOwnerOwnedValue
     * and waterTreatmentOwnerLeasedValue, and populateForm ticks each only on 1, so a model with
     * both at 0 shows neither box ticked.
     */
    CheckBox waterTreatmentSystemOwnerOwned;
    CheckBox waterTreatmentSystemOwnerLeased;
    CheckBox pastPresentWaterTreatmentProblemsYes;
    CheckBox pastPresentWaterTreatmentProblemsNo;



    /**
     * Unlike the boxes, the EditTexts are private. populateForm writes them from the model's
     * string getters, and saveFormData reads them back when it runs. Their current text, not any
     * int, is what reaches the model's string setters.
     */
    private EditText roofRepairsDetails;                            // String roofRepairs
    private EditText roofWarrantyTransferableDetails;               // String roofWarrantyTransferable
    private EditText interiorProblemsDetails;                       // String interiorPorblems
    private EditText cracksSettlingDetails;                         // String cracksSettling
    private EditText chimneyFireplaceProblemsDetails;               // String chimneyFireplaceProblems
    private EditText structureDamageDetails;                        // String structureDamageDetails
    private EditText pastPresentDamageTermitesDetails;              // String pastPresentDamageTermites
    private EditText pastPresentTermiteTreatmentDetails;            // String pastPresentTermiteTreatmentDetails
    private EditText termiteTreatmentProviderDetails;               // String termiteTreatmentProvider
    private EditText heatingTypeDetails;                            // String heatingType
    private EditText approxAgeHeatingDetails;                       // String approxAgeHeating
    private EditText coolingTypeDetails;                            // String coolingType
    private EditText approxAgeCoolingDetails;                       // String approxAgeCooling
    private EditText pastPresentProblemsHeatingCoolingDetails;      // String pastPresentProblemsHeatingCooling
    private EditText typePipesDetails;                              // String typePipes
    private EditText pastPresentPlumbingProblemsDetails;            // String pastPresentPlumbingProblems
    private EditText pastPresentWaterPressureProblemsDetails;       // String pastPresentWaterPressureProblems
    private EditText typeHeaterDetails;                             // String typeHeater
    private EditText pastPresentHeaterProblemsDetails;              // String pastPresentHeaterProblems
    private EditText pastPresentWateringProblemsDetails;            // String pastPresentWateringProblems
    private EditText pastPresentWaterTreatmentProblemsDetails;      // String pastPresentWaterTreatmentProblems

    /**
     * Int answers that saveFormData copies into the model as they stand. They start at 0, the
     * value populateForm reads as No. Like the boxes, they are package-private, so code in this
     * package that holds the fragment, such as the listeners built with it, can reach them.
     * populateForm sets only the boxes and never these ints directly.
     */
    int roofRepairs = 0;
    int roofWarranty = 0;
    int roofWarrantyTransferable = 0;
    int interiorProblems = 0;
    int cracksSettling = 0;
    int chimneyFireplaceProblems = 0;
    int structureDamageFloodValue = 0;
    int structureDamageFireValue = 0;
    int structureDamageWindValue = 0;
    int structureDamageExpansiveSoilValue = 0;
    int structureDamageWaterValue = 0;
    int structureDamageHailValue = 0;
    int structureDamageOtherValue = 0;
    int pastPresenceTermite = 0;
    int currentPresenceTermite = 0;
    int pastPresentTermiteDamage = 0;
    int pastPresentTermiteTreatment = 0;
    int termiteTreatmentWarranty = 0;
    int termiteTreatmentWarrantyTransferable = 0;
    int pastPresentProblemsHeatingCooling = 0;
    int typePipes = 0;
    int pastPresentPlumbingProblems = 0;
    int pastPresentWaterPressureProblems = 0;
    /**
     * The heater ints are declared electric, solar, gas, the reverse of the box order above.
     * saveFormData pairs each one with its setter by name, so this order carries no meaning.
     */
    int waterHeaterTypeElectric = 0;
    int waterHeaterTypeSolar = 0;
    int waterHeaterTypeGas = 0;
    int pastPresentHeaterProblems = 0;
    int wateringSystemTypeAutomaticTimer = 0;
    int wateringSystemTypeManual = 0;
    int wateringSystemTypeBoth = 0;
    int pastPresentWateringProblems = 0;
    int waterTreatmentSystemTypeWaterFiltration = 0;
    int waterTreatmentSystemTypeReverseOsmosis = 0;
    int waterTreatmentSystemTypeWaterSoftener = 0;
    int waterTreatmentSystemTypeOther = 0;
    int waterTreatmentOwnerLeasedValue = 0;
    int waterTreatmentOwnerOwnedValue = 0;
    int pastPresentWaterTreatmentProblems = 0;

    /**
     * Inflates spds_part_4, settles which SpdsModel to show, binds every view, attaches the box
     * listeners, fills the form if the model is ready and wires the Next button. The steps must
     * stay in this order. Views are found before anything touches them, and populateForm comes
     * only after the text fields are bound because it writes both boxes and EditTexts.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself. Passing true would attach the view here and make inflate return container
        // instead of the page.
        final View spdsPart4View = inflater.inflate(R.layout.spds_part_4, container, false);
        super.onCreate(savedInstanceState);

        // Opts this fragment into the host activity's options menu callbacks.
        setHasOptionsMenu(true);

        // A fragment created without arguments gets null from getArguments, so getParcelable
        // throws. The catch logs the exception and reports it, and spdsModel stays null, which
        // sends the code on to the progress lookup below.
        try {
            final Bundle bundle = this.getArguments();
            spdsModel = bundle.getParcelable("spds");
        } catch (Exception e) {
            Log.d("FGetBundle", e.getMessage());
            Crashlytics.logException(e);
        }

        // This line sits outside the try. If the host context is not an ActivitySeller, the cast
        // throws ClassCastException and the view is never returned. The field is read once per
        // onCreateView, so from then on the fragment works on the activity's own progress object.
        sellerProgress = ((ActivitySeller) getHostContext()).sellerProgress;
        if (spdsModel == null) {
            // No model passed in: take it from the seller's progress or load it from the server.
            try {
                // When sellerProgress itself is null, nothing is loaded.
                if (sellerProgress != null) {
                    // With no progress loaded yet, the page fetches it. The form stays empty until
                    // sellerProgressCallback runs, because spdsModel is still null and
                    // populateForm below is skipped.
                    if (sellerProgress.getProgress() == null) {
                        // The listing id is used when present, and the address otherwise.
                        // saveFormData makes the same choice when it posts.
                        if (sellerProgress.getListing() == null) {
                            final Call<SellerProgressData> call = ApiUtils.getAuthed(this.getHostContext()).getSellerListingProgressAddress(sellerProgress.getAddress());
                            // enqueue returns at once. The response arrives later through
                            // sellerProgressCallback, which Retrofit delivers on the main thread
                            // on Android.
                            call.enqueue(sellerProgressCallback);
                        } else {
                            final Call<SellerProgressData> call = ApiUtils.getAuthed(this.getHostContext()).getSellerListingProgressId(sellerProgress.getListing());
                            call.enqueue(sellerProgressCallback);
                        }
                    } else {
                        // A progress without an SPDS model starts a new one.
                        spdsModel = sellerProgress.getProgress().getSpdsModel() != null
                                ? sellerProgress.getProgress().getSpdsModel() : new SpdsModel();
                    }
                }

            } catch (Exception e) {
                // Any exception thrown in the lookup is logged and sent to Crashlytics. spdsModel
                // then stays null and populateForm is not called from here.
                Log.d("FGetSPDS", e.getMessage());
                Crashlytics.logException(e);
            }
        }

        // Every id must exist in spds_part_4. findViewById returns null for a missing id, and the
        // listener setup below would then throw NullPointerException.
        roofRepairsYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxRoofRepairsYes);
        roofRepairsNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxRoofRepairsNo);
        roofWarrantyYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxRoofWarrantyYes);
        roofWarrantyNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxRoofWarrantyNo);
        roofWarrantyTransferableYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxRoofWarrantyTransferableYes);
        roofWarrantyTransferableNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxRoofWarrantyTransferableNo);
        interiorProblemsYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxInteriorProblemsYes);
        interiorProblemsNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxInteriorProblemsNo);
        cracksSettlingYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxCracksSettlingYes);
        cracksSettlingNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxCracksSettlingNo);
        chimneyFireplaceProblemsYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxChimneyFireplaceProblemsYes);
        chimneyFireplaceProblemsNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxChimneyFireplaceProblemsNo);
        structureDamageFloodCheckBox = (CheckBox) spdsPart4View.findViewById(R.id.checkboxStructureDamageFlood);
        structureDamageFireCheckBox = (CheckBox) spdsPart4View.findViewById(R.id.checkboxStructureDamageFire);
        structureDamageWindCheckBox = (CheckBox) spdsPart4View.findViewById(R.id.checkboxStructureDamageWind);
        structureDamageExpansiveSoilCheckBox = (CheckBox) spdsPart4View.findViewById(R.id.checkboxStructureDamageExpansiveSoil);
        structureDamageWaterCheckBox = (CheckBox) spdsPart4View.findViewById(R.id.checkboxStructureDamageWater);
        structureDamageHailCheckBox = (CheckBox) spdsPart4View.findViewById(R.id.checkboxStructureDamageHail);
        structureDamageOtherCheckBox = (CheckBox) spdsPart4View.findViewById(R.id.checkboxStructureDamageOther);
        // Here, and for termite treatment, the No box is looked up before the Yes box. The order
        // has no effect because listeners are attached only after all boxes are found.
        pastPresenceTermitesNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresenceTermitesNo);
        pastPresenceTermitesYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresenceTermitesYes);
        currentPresenceTermitesYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxCurrentPresenceTermitesYes);
        currentPresenceTermitesNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxCurrentPresenceTermitesNo);
        pastPresentDamageTermitesYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentDamageTermitesYes);
        pastPresentDamageTermitesNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentDamageTermitesNo);
        pastPresentTermiteTreatmentNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentTermiteTreatmentNo);
        pastPresentTermiteTreatmentYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentTermiteTreatmentYes);
        termiteTreatmentWarrantyYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTermiteTreatmentWarrantyYes);
        termiteTreatmentWarrantyNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTermiteTreatmentWarrantyNo);
        termiteTreatmentWarrantyTransferableYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTermiteTreatmentWarrantyTransferableYes);
        termiteTreatmentWarrantyTransferableNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTermiteTreatmentWarrantyTransferableNo);
        pastPresentProblemsHeatingCoolingYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentProblemsHeatingCoolingYes);
        pastPresentProblemsHeatingCoolingNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentProblemsHeatingCoolingNo);
        typePipesYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypePipesYes);
        typePipesNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypePipesNo);
        pastPresentPlumbingProblemsYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentPlumbingProblemsYes);
        pastPresentPlumbingProblemsNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentPlumbingProblemsNo);
        pastPresentWaterPressureProblemsYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentWaterPressureProblemsYes);
        pastPresentWaterPressureProblemsNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentWaterPressureProblemsNo);
        typeGas = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeGas);
        typeSolar = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeSolar);
        typeElectric = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeElectric);
        pastPresentHeaterProblemsYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentHeaterProblemsYes);
        pastPresentHeaterProblemsNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentHeaterProblemsNo);
        typeWateringSystemAutomaticTimer = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeWateringSystemAutomaticTimer);
        typeWateringSystemManual = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeWateringSystemManual);
        typeWateringSystemBoth = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeWateringSystemBoth);
        typeWaterFiltration = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeWaterFiltration);
        typeReverseOsmosis = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeReverseOsmosis);
        typeWaterSoftener = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeWaterSoftener);
        pastPresentWateringProblemsYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentWateringProblemsYes);
        pastPresentWateringProblemsNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentWateringProblemsNo);
        waterTreatmentSystemTypeOtherCheckBox = (CheckBox) spdsPart4View.findViewById(R.id.checkboxWaterTreatmentSystemTypeOther);
        waterTreatmentSystemOwnerOwned = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeWaterTreatmentSystemOwnerOwned);
        waterTreatmentSystemOwnerLeased = (CheckBox) spdsPart4View.findViewById(R.id.checkboxTypeWaterTreatmentSystemOwnerLeased);
        pastPresentWaterTreatmentProblemsYes = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentWaterTreatmentProblemsYes);
        pastPresentWaterTreatmentProblemsNo = (CheckBox) spdsPart4View.findViewById(R.id.checkboxPastPresentWaterTreatmentProblemsNo);

        // Checkbox event listeners

        roofRepairsYes.setOnCheckedChangeListener(new RoofRepairsYesListener(this));
        // Every listener is built with this fragment, which gives it a path back to the
        // package-private boxes and ints. None is attached until every box has been found.
        roofRepairsNo.setOnCheckedChangeListener(new RoofRepairsNoListener(this));
        roofWarrantyYes.setOnCheckedChangeListener(new RoofWarrantyYesListener(this));
        roofWarrantyNo.setOnCheckedChangeListener(new RoofWarrantyNoListener(this));
        roofWarrantyTransferableYes.setOnCheckedChangeListener(new RoofWarrantyTransferableYesListener(this));
        roofWarrantyTransferableNo.setOnCheckedChangeListener(new RoofWarrantyTransferableNoListener(this));
        interiorProblemsYes.setOnCheckedChangeListener(new InteriorProblemsYesListener(this));
        interiorProblemsNo.setOnCheckedChangeListener(new InteriorProblemsNoListener(this));
        cracksSettlingYes.setOnCheckedChangeListener(new CracksSettlingYesListener(this));
        cracksSettlingNo.setOnCheckedChangeListener(new CracksSettlingNoListener(this));
        chimneyFireplaceProblemsYes.setOnCheckedChangeListener(new ChimneyFireplaceProblemsYesListener(this));
        chimneyFireplaceProblemsNo.setOnCheckedChangeListener(new ChimneyFireplaceProblemsNoListener(this));
        structureDamageFloodCheckBox.setOnCheckedChangeListener(new StructureDamageFloodListener(this));
        structureDamageFireCheckBox.setOnCheckedChangeListener(new StructureDamageFireListener(this));
        structureDamageWindCheckBox.setOnCheckedChangeListener(new StructureDamageWindListener(this));
        structureDamageExpansiveSoilCheckBox.setOnCheckedChangeListener(new StructureDamageExpansiveSoilListener(this));
        structureDamageWaterCheckBox.setOnCheckedChangeListener(new StructureDamageWaterListener(this));
        structureDamageHailCheckBox.setOnCheckedChangeListener(new StructureDamageHailListener(this));
        structureDamageOtherCheckBox.setOnCheckedChangeListener(new StructureDamageOtherListener(this));
        pastPresenceTermitesYes.setOnCheckedChangeListener(new PastPresenceTermiteYesListener(this));
        pastPresenceTermitesNo.setOnCheckedChangeListener(new PastPresenceTermiteNoListener(this));
        currentPresenceTermitesYes.setOnCheckedChangeListener(new CurrentPresenceTermiteYesListener(this));
        currentPresenceTermitesNo.setOnCheckedChangeListener(new CurrentPresenceTermiteNoListener(this));
        pastPresentDamageTermitesYes.setOnCheckedChangeListener(new PastPresentTermiteDamageYesListener(this));
        pastPresentDamageTermitesNo.setOnCheckedChangeListener(new PastPresentTermiteDamageNoListener(this));
        pastPresentTermiteTreatmentYes.setOnCheckedChangeListener(new PastPresentTermiteTreatmentYesListener(this));
        pastPresentTermiteTreatmentNo.setOnCheckedChangeListener(new PastPresentTermiteTreatmentNoListener(this));
        termiteTreatmentWarrantyYes.setOnCheckedChangeListener(new TermiteTreatmentWarrantyYesListener(this));
        termiteTreatmentWarrantyNo.setOnCheckedChangeListener(new TermiteTreatmentWarrantyNoListener(this));
        termiteTreatmentWarrantyTransferableYes.setOnCheckedChangeListener(new TermiteTreatmentWarrantyTransferableYesListener(this));
        termiteTreatmentWarrantyTransferableNo.setOnCheckedChangeListener(new TermiteTreatmentWarrantyTransferableNoListener(this));
        pastPresentProblemsHeatingCoolingYes.setOnCheckedChangeListener(new PastPresentProblemsHeatingCoolingYesListener(this));
        pastPresentProblemsHeatingCoolingNo.setOnCheckedChangeListener(new PastPresentProblemsHeatingCoolingNoListener(this));
        typePipesYes.setOnCheckedChangeListener(new TypePipesYesListener(this));
        typePipesNo.setOnCheckedChangeListener(new TypePipesNoListener(this));
        pastPresentPlumbingProblemsYes.setOnCheckedChangeListener(new PastPresentPlumbingProblemsYesListener(this));
        pastPresentPlumbingProblemsNo.setOnCheckedChangeListener(new PastPresentPlumbingProblemsNoListener(this));
        pastPresentWaterPressureProblemsYes.setOnCheckedChangeListener(new PastPresentWaterPressureProblemsYesListener(this));
        pastPresentWaterPressureProblemsNo.setOnCheckedChangeListener(new PastPresentWaterPressureProblemsNoListener(this));
        // The three heater-type boxes get listeners named for the water heater types, which ties
        // typeGas, typeSolar and typeElectric to the heater answers.
        typeGas.setOnCheckedChangeListener(new WaterHeaterGasListener(this));
        typeSolar.setOnCheckedChangeListener(new WaterHeaterSolarListener(this));
        typeElectric.setOnCheckedChangeListener(new WaterHeaterElectricListener(this));
        pastPresentHeaterProblemsYes.setOnCheckedChangeListener(new PastPresentHeaterProblemsYesListener(this));
        pastPresentHeaterProblemsNo.setOnCheckedChangeListener(new PastPresentHeaterProblemsNoListener(this));
        typeWateringSystemAutomaticTimer.setOnCheckedChangeListener(new WateringSystemAutomaticTimerListener(this));
        typeWateringSystemManual.setOnCheckedChangeListener(new WateringSystemManualListener(this));
        typeWateringSystemBoth.setOnCheckedChangeListener(new WateringSystemBothListener(this));
        pastPresentWateringProblemsYes.setOnCheckedChangeListener(new PastPresentWateringProblemsYesListener(this));
        pastPresentWateringProblemsNo.setOnCheckedChangeListener(new PastPresentWateringProblemsNoListener(this));
        typeWaterFiltration.setOnCheckedChangeListener(new WaterTreatmentFiltrationListener(this));
        typeReverseOsmosis.setOnCheckedChangeListener(new WaterTreatmentReverseOsmosisListener(this));
        typeWaterSoftener.setOnCheckedChangeListener(new WaterTreatmentSoftenerListener(this));
        waterTreatmentSystemTypeOtherCheckBox.setOnCheckedChangeListener(new WaterTreatmentOtherListener(this));
        // Owned and leased get one listener each rather than a shared pair listener, in line with
        // their two separate ints.
        waterTreatmentSystemOwnerOwned.setOnCheckedChangeListener(new WaterTreatmentOwnedListener(this));
        waterTreatmentSystemOwnerLeased.setOnCheckedChangeListener(new WaterTreatmentLeasedListener(this));
        pastPresentWaterTreatmentProblemsYes.setOnCheckedChangeListener(new PastPresentWaterTreatmentProblemsYesListener(this));
        pastPresentWaterTreatmentProblemsNo.setOnCheckedChangeListener(new PastPresentWaterTreatmentProblemsNoListener(this));

        // Text fields


        roofRepairsDetails = (EditText) spdsPart4View.findViewById(R.id.editTextRoofRepairs);
        // Detail texts are bound after the listeners but before populateForm, which sets their
        // text.
        roofWarrantyTransferableDetails = (EditText) spdsPart4View.findViewById(R.id.editTextRoofWarrantyTransferable);
        interiorProblemsDetails = (EditText) spdsPart4View.findViewById(R.id.editTextInteriorProblems);
        cracksSettlingDetails = (EditText) spdsPart4View.findViewById(R.id.editTextCracksSettling);
        chimneyFireplaceProblemsDetails = (EditText) spdsPart4View.findViewById(R.id.editTextChimneyFireplaceProblems);
        structureDamageDetails = (EditText) spdsPart4View.findViewById(R.id.editTextStructureDamage);
        pastPresentDamageTermitesDetails = (EditText) spdsPart4View.findViewById(R.id.editTextPastPresentDamageTermites);
        pastPresentTermiteTreatmentDetails = (EditText) spdsPart4View.findViewById(R.id.editTextPastPresentTermiteTreatment);
        termiteTreatmentProviderDetails = (EditText) spdsPart4View.findViewById(R.id.editTextTermiteTreatmentProvider);
        heatingTypeDetails = (EditText) spdsPart4View.findViewById(R.id.editTextHeatingType);
        approxAgeHeatingDetails = (EditText) spdsPart4View.findViewById(R.id.editTextApproxAgeHeating);
        coolingTypeDetails = (EditText) spdsPart4View.findViewById(R.id.editTextCoolingType);
        approxAgeCoolingDetails = (EditText) spdsPart4View.findViewById(R.id.editTextApproxAgeCooling);
        pastPresentProblemsHeatingCoolingDetails = (EditText) spdsPart4View.findViewById(R.id.editTextPastPresentProblemsHeatingCooling);
        typePipesDetails = (EditText) spdsPart4View.findViewById(R.id.editTextTypePipes);
        pastPresentPlumbingProblemsDetails = (EditText) spdsPart4View.findViewById(R.id.editTextPastPresentPlumbingProblems);
        pastPresentWaterPressureProblemsDetails = (EditText) spdsPart4View.findViewById(R.id.editTextPastPresentWaterPressureProblems);
        typeHeaterDetails = (EditText) spdsPart4View.findViewById(R.id.editTextTypeHeater);
        pastPresentHeaterProblemsDetails = (EditText) spdsPart4View.findViewById(R.id.editTextPastPresentHeaterProblems);
        pastPresentWateringProblemsDetails = (EditText) spdsPart4View.findViewById(R.id.editTextPastPresentWateringProblems);
        pastPresentWaterTreatmentProblemsDetails = (EditText) spdsPart4View.findViewById(R.id.editTextPastPresentWaterTreatmentProblems);
        // populateForm runs here only when a model is already in hand. When the model is still
        // being fetched, sellerProgressCallback calls it later. Because the listeners are attached
        // above, its setChecked calls fire them for every box whose checked state changes.
        if (spdsModel != null) {
            populateForm();
        }

        // These texts are read once, right after the fields are bound, and the resulting strings
        // are handed to the next button's listener; saveFormData itself reads the details as they
        // are when Next is tapped.
        String stringRoofRepairs = roofRepairsDetails.getText().toString();
        String stringRoofWarrantyTransferable = roofWarrantyTransferableDetails.getText().toString();
        String stringInteriorPorblems = interiorProblemsDetails.getText().toString();
        String stringCracksSettling = cracksSettlingDetails.getText().toString();
        String stringChimneyFireplaceProblems = chimneyFireplaceProblemsDetails.getText().toString();
        String stringStructureDamageDetails = structureDamageDetails.getText().toString();
        String stringPastPresentDamageTermites = pastPresentDamageTermitesDetails.getText().toString();
        String stringPastPresentTermiteTreatmentDetails = pastPresentTermiteTreatmentDetails.getText().toString();
        String stringTermiteTreatmentProvider = termiteTreatmentProviderDetails.getText().toString();
        String stringHeatingType = heatingTypeDetails.getText().toString();
        String stringApproxAgeHeating = approxAgeHeatingDetails.getText().toString();
        String stringCoolingType = coolingTypeDetails.getText().toString();
        String stringApproxAgeCooling = approxAgeCoolingDetails.getText().toString();
        String stringPastPresentProblemsHeatingCooling = pastPresentProblemsHeatingCoolingDetails.getText().toString();
        String stringTypePipes = typePipesDetails.getText().toString();
        String stringPastPresentPlumbingProblems = pastPresentPlumbingProblemsDetails.getText().toString();
        String stringPastPresentWaterPressureProblems = pastPresentWaterPressureProblemsDetails.getText().toString();
        String stringTypeHeater = typeHeaterDetails.getText().toString();
        String stringPastPresentHeaterProblems = pastPresentHeaterProblemsDetails.getText().toString();
        String stringPastPresentWateringProblems = pastPresentWateringProblemsDetails.getText().toString();
        String stringPastPresentWaterTreatmentProblems = pastPresentWaterTreatmentProblemsDetails.getText().toString();



        nextButton = (Button) spdsPart4View.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new SpdsPart4NextClickListener(this, stringRoofRepairs, stringRoofWarrantyTransferable,
                                                                         stringInteriorPorblems, stringCracksSettling,
                                                                         stringChimneyFireplaceProblems, stringStructureDamageDetails,
                                                                         stringPastPresentDamageTermites, stringPastPresentTermiteTreatmentDetails,
                                                                         stringTermiteTreatmentProvider, stringHeatingType,
                                                                         stringApproxAgeHeating, stringCoolingType,
                                                                         stringApproxAgeCooling, stringPastPresentProblemsHeatingCooling,
                                                                         stringTypePipes, stringPastPresentPlumbingProblems,
                                                                         stringPastPresentWaterPressureProblems, stringTypeHeater,
                                                                         stringPastPresentHeaterProblems, stringPastPresentWateringProblems,
                                                                         stringPastPresentWaterTreatmentProblems));
        return spdsPart4View;
    }

    /**
     * Copies every answer on this page into spdsModel, attaches the model to the seller's progress
     * and posts the whole progress to the server. Without a loaded progress there is nothing to
     * save into, and a toast says so.
     */
    final void saveFormData(final String stringRoofRepairs,
                            final String stringRoofWarrantyTransferable,
                            final String stringInteriorProblems,
                            final String stringCracksSettling,
                            final String stringChimneyFireplaceProblems,
                            final String stringStructureDamage,
                            final String stringPastPresentDamageTermites,
                            final String stringPastPresentTermiteTreatment,
                            final String stringTermiteTreatmentProvider,
                            final String stringHeatingType,
                            final String stringApproxAgeHeating,
                            final String stringCoolingType,
                            final String stringApproxAgeCooling,
                            final String stringPastPresentProblemsHeatingCooling,
                            final String stringTypePipes,
                            final String stringPastPresentPlumbingProblems,
                            final String stringPastPresentWaterPressureProblems,
                            final String stringTypeHeater,
                            final String stringPastPresentHeaterProblems,
                            final String stringPastPresentWateringProblems,
                            final String stringPastPresentWaterTreatmentProblems) {
        // A missing progress means no fetch has succeeded yet, or the fetch failed in
        // sellerProgressCallback. The toast then ends the attempt with nothing posted, so the user
        // stays on this page.
        if (sellerProgress == null || sellerProgress.getProgress() == null) {
            Toast.makeText(getHostContext(), "No Data Found!", Toast.LENGTH_LONG).show();
            return;
        }

        // The int answers are copied field by field with no checks, so whatever value an int
        // holds, including one other than 0 or 1, is stored unchanged. The setter names are used
        // as the model declares them.
        spdsModel.setRoofRepairs(roofRepairs);
        spdsModel.setRoofWarranty(roofWarranty);
        spdsModel.setRoofWarrantyTranferable(roofWarrantyTransferable);
        spdsModel.setInteriorProblems(interiorProblems);
        spdsModel.setCracksSettling(cracksSettling);
        spdsModel.setChimneyFireplaceProblems(chimneyFireplaceProblems);


        // Structure damage causes are stored independently, one int for each cause, with no
        // combined value.
        spdsModel.setStructureDamageFlood(structureDamageFloodValue);
        spdsModel.setStructureDamageFire(structureDamageFireValue);
        spdsModel.setStructureDamageWind(structureDamageWindValue);
        spdsModel.setStructureDamageExpansiveSoil(structureDamageExpansiveSoilValue);
        spdsModel.setStructureDamageWater(structureDamageWaterValue);
        spdsModel.setStructureDamageHail(structureDamageHailValue);
        spdsModel.setStructureDamageOther(structureDamageOtherValue);

        // Termite, heating and cooling, and plumbing ints follow the same 1/0 Yes/No convention
        // that populateForm reads back.
        spdsModel.setPastPresenceTermite(pastPresenceTermite);
        spdsModel.setCurrentPresenceTermite(currentPresenceTermite);
        spdsModel.setPastPresentTermiteDamage(pastPresentTermiteDamage);
        spdsModel.setPastPresentTermiteTreatment(pastPresentTermiteTreatment);
        spdsModel.setTermiteTreatmentWarranty(termiteTreatmentWarranty);
        spdsModel.setTermiteTreatmentWarrantyTransferable(termiteTreatmentWarrantyTransferable);
        spdsModel.setPastPresentProblemsHeatingCooling(pastPresentProblemsHeatingCooling);
        spdsModel.setTypePipes(typePipes);
        spdsModel.setPastPresentPlumbingProblems(pastPresentPlumbingProblems);
        spdsModel.setPastPresentWaterPressureProblems(pastPresentWaterPressureProblems);
        // Type ints for the heater, watering and water treatment groups are copied one per box, so
        // the model holds one int for each checkbox in those groups.
        spdsModel.setWaterHeaterTypeElectic(waterHeaterTypeElectric);
        spdsModel.setWaterHeaterTypeSolar(waterHeaterTypeSolar);
        spdsModel.setWaterHeaterTypeGas(waterHeaterTypeGas);
        spdsModel.setPastPresentHeaterProblems(pastPresentHeaterProblems);
        spdsModel.setWateringSystemTypeAutomaticTimer(wateringSystemTypeAutomaticTimer);
        spdsModel.setWateringSystemTypeManual(wateringSystemTypeManual);
        spdsModel.setWateringSystemTypeBoth(wateringSystemTypeBoth);
        spdsModel.setPastPresentWateringProblems(pastPresentWateringProblems);
        spdsModel.setWaterTreamentSystemTypeWaterFiltration(waterTreatmentSystemTypeWaterFiltration);
        spdsModel.setWaterTreamentSystemTypeReverseOsmosis(waterTreatmentSystemTypeReverseOsmosis);
        spdsModel.setWaterTreamentSystemTypeWaterSoftener(waterTreatmentSystemTypeWaterSoftener);
        spdsModel.setWaterTreamentSystemTypeOther(waterTreatmentSystemTypeOther);
        spdsModel.setWaterTreatmentOwnerLeased(waterTreatmentOwnerLeasedValue);
        spdsModel.setWaterTreatmentOwnerOwned(waterTreatmentOwnerOwnedValue);
        spdsModel.setPastPresentWaterTreatmentProblems(pastPresentWaterTreatmentProblems);

        // Detail strings are stored as the fields hold them when Next is tapped, empty ones included.
        spdsModel.setStringRoofRepairs(roofRepairsDetails.getText().toString());
        spdsModel.setStringRoofWarrantyTransferable(roofWarrantyTransferableDetails.getText().toString());
        spdsModel.setStringInteriorProblems(interiorProblemsDetails.getText().toString());
        spdsModel.setStringCracksSettling(cracksSettlingDetails.getText().toString());
        spdsModel.setStringChimneyFireplaceProblems(chimneyFireplaceProblemsDetails.getText().toString());
        spdsModel.setStringStructureDamage(structureDamageDetails.getText().toString());

        spdsModel.setStringPastPresentDamageTermites(pastPresentDamageTermitesDetails.getText().toString());
        spdsModel.setStringPastPresentTermiteTreatment(pastPresentTermiteTreatmentDetails.getText().toString());
        spdsModel.setStringTermiteTreatmentProvider(termiteTreatmentProviderDetails.getText().toString());
        spdsModel.setStringHeatingType(heatingTypeDetails.getText().toString());
        spdsModel.setStringApproxAgeHeating(approxAgeHeatingDetails.getText().toString());
        spdsModel.setStringCoolingType(coolingTypeDetails.getText().toString());
        spdsModel.setStringApproxAgeCooling(approxAgeCoolingDetails.getText().toString());
        spdsModel.setStringPastPresentProblemsHeatingCooling(pastPresentProblemsHeatingCoolingDetails.getText().toString());
        spdsModel.setStringTypePipes(typePipesDetails.getText().toString());
        spdsModel.setStringPastPresentPlumbingProblems(pastPresentPlumbingProblemsDetails.getText().toString());
        spdsModel.setStringPastPresentWaterPressureProblems(pastPresentWaterPressureProblemsDetails.getText().toString());
        spdsModel.setStringTypeHeater(typeHeaterDetails.getText().toString());
        spdsModel.setStringPastPresentHeaterProblems(pastPresentHeaterProblemsDetails.getText().toString());
        spdsModel.setStringPastPresentWateringProblems(pastPresentWateringProblemsDetails.getText().toString());
        spdsModel.setStringPastPresentWaterTreatmentProblems(pastPresentWaterTreatmentProblemsDetails.getText().toString());


        // The model is set on the activity's shared progress before the post is sent, so the
        // progress keeps the new answers even if the post later fails. The request body is the
        // whole progress, not just this page's model.
        sellerProgress.getProgress().setSpdsModel(spdsModel);

        // This is the same key choice as the fetch in onCreateView: the listing id if set,
        // otherwise the address.
        if (sellerProgress.getListing() != null) // ID present
        {
            final Call<Void> call = ApiUtils.getAuthed(this.getHostContext()).postSellerListingProgressDataId(sellerProgress.getListing(), sellerProgress.getProgress());
            // saveProgressCallback decides whether the page moves on. Until it runs, the user can
            // still tap Next again.
            call.enqueue(saveProgressCallback);
        } else {
            final Call<Void> call = ApiUtils.getAuthed(this.getHostContext()).postSellerListingProgressAddress(sellerProgress.getAddress(), sellerProgress.getProgress());
            call.enqueue(saveProgressCallback);
        }

    }

    /**
     * Sets every box and detail field of this page from spdsModel, which must be non-null;
     * onCreateView checks it and the fetch callback sets it before calling. Boxes are set with
     * setChecked, so the listener of any box whose state changes fires. Texts are set with
     * setText.
     */
    private void populateForm() {
        // For a Yes/No pair, 1 ticks Yes and clears No, and 0 clears Yes and ticks No. Any other
        // value, say 2, clears both boxes. In every pair, Yes is set before No.
        roofRepairsYes.setChecked(spdsModel.getRoofRepairs() == 1 ? true : false);
        roofRepairsNo.setChecked(spdsModel.getRoofRepairs() == 0 ? true : false);
        roofWarrantyYes.setChecked(spdsModel.getRoofWarranty() == 1 ? true : false);
        roofWarrantyNo.setChecked(spdsModel.getRoofWarranty() == 0 ? true : false);
        roofWarrantyTransferableYes.setChecked(spdsModel.getRoofWarrantyTranferable() == 1 ? true : false);
        roofWarrantyTransferableNo.setChecked(spdsModel.getRoofWarrantyTranferable() == 0 ? true : false);
        interiorProblemsYes.setChecked(spdsModel.getInteriorProblems() == 1 ? true : false);
        interiorProblemsNo.setChecked(spdsModel.getInteriorProblems() == 0 ? true : false);
        cracksSettlingYes.setChecked(spdsModel.getCracksSettling() == 1 ? true : false);
        cracksSettlingNo.setChecked(spdsModel.getCracksSettling() == 0 ? true : false);
        chimneyFireplaceProblemsYes.setChecked(spdsModel.getChimneyFireplaceProblems() == 1 ? true : false);
        chimneyFireplaceProblemsNo.setChecked(spdsModel.getChimneyFireplaceProblems() == 0 ? true : false);

        // The termite answers, including the two warranty pairs, use the same pair rule.
        pastPresenceTermitesYes.setChecked(spdsModel.getPastPresenceTermite() == 1 ? true : false);
        pastPresenceTermitesNo.setChecked(spdsModel.getPastPresenceTermite() == 0 ? true : false);
        currentPresenceTermitesYes.setChecked(spdsModel.getCurrentPresenceTermite() == 1 ? true : false);
        currentPresenceTermitesNo.setChecked(spdsModel.getCurrentPresenceTermite() == 0 ? true : false);
        pastPresentDamageTermitesYes.setChecked(spdsModel.getPastPresentTermiteDamage() == 1 ? true : false);
        pastPresentDamageTermitesNo.setChecked(spdsModel.getPastPresentTermiteDamage() == 0 ? true : false);
        pastPresentTermiteTreatmentYes.setChecked(spdsModel.getPastPresentTermiteTreatment() == 1 ? true : false);
        pastPresentTermiteTreatmentNo.setChecked(spdsModel.getPastPresentTermiteTreatment() == 0 ? true : false);
        termiteTreatmentWarrantyYes.setChecked(spdsModel.getTermiteTreatmentWarranty() == 1 ? true : false);
        termiteTreatmentWarrantyNo.setChecked(spdsModel.getTermiteTreatmentWarranty() == 0 ? true : false);
        termiteTreatmentWarrantyTransferableYes.setChecked(spdsModel.getTermiteTreatmentWarrantyTransferable() == 1 ? true : false);
        termiteTreatmentWarrantyTransferableNo.setChecked(spdsModel.getTermiteTreatmentWarrantyTransferable() == 0 ? true : false);

        pastPresentProblemsHeatingCoolingYes.setChecked(spdsModel.getPastPresentProblemsHeatingCooling() == 1 ? true : false);
        pastPresentProblemsHeatingCoolingNo.setChecked(spdsModel.getPastPresentProblemsHeatingCooling() == 0 ? true : false);

        // typePipes is read with the pair rule. Its detail text is restored separately below,
        // along with the other texts.
        typePipesYes.setChecked(spdsModel.getTypePipes() == 1 ? true : false);
        typePipesNo.setChecked(spdsModel.getTypePipes() == 0 ? true : false);
        pastPresentPlumbingProblemsYes.setChecked(spdsModel.getPastPresentPlumbingProblems() == 1 ? true : false);
        pastPresentPlumbingProblemsNo.setChecked(spdsModel.getPastPresentPlumbingProblems() == 0 ? true : false);
        pastPresentWaterPressureProblemsYes.setChecked(spdsModel.getPastPresentWaterPressureProblems() == 1 ? true : false);
        pastPresentWaterPressureProblemsNo.setChecked(spdsModel.getPastPresentWaterPressureProblems() == 0 ? true : false);

        // Heater types have no No box. A 0 leaves that type unselected, and ticking one type
        // clears the others.
        typeGas.setChecked(spdsModel.getWaterHeaterTypeGas() == 1 ? true : false);
        typeSolar.setChecked(spdsModel.getWaterHeaterTypeSolar() == 1 ? true : false);
        typeElectric.setChecked(spdsModel.getWaterHeaterTypeElectic() == 1 ? true : false);

        pastPresentHeaterProblemsYes.setChecked(spdsModel.getPastPresentHeaterProblems() == 1 ? true : false);
        pastPresentHeaterProblemsNo.setChecked(spdsModel.getPastPresentHeaterProblems() == 0 ? true : false);

        // Like the heater types, watering types are ticked on 1 and otherwise set unchecked. Each
        // box follows only its own int.
        typeWateringSystemAutomaticTimer.setChecked(spdsModel.getWateringSystemTypeAutomaticTimer() == 1 ? true : false);
        typeWateringSystemManual.setChecked(spdsModel.getWateringSystemTypeManual() == 1 ? true : false);
        typeWateringSystemBoth.setChecked(spdsModel.getWateringSystemTypeBoth() == 1 ? true : false);

        pastPresentWateringProblemsYes.setChecked(spdsModel.getPastPresentWateringProblems() == 1 ? true : false);
        pastPresentWateringProblemsNo.setChecked(spdsModel.getPastPresentWateringProblems() == 0 ? true : false);

        // setChecked(false) on a box that is already clear changes nothing and fires no listener.
        // Only boxes that actually flip reach their listeners.
        typeWaterFiltration.setChecked(spdsModel.getWaterTreamentSystemTypeWaterFiltration() == 1 ? true : false);
        typeReverseOsmosis.setChecked(spdsModel.getWaterTreamentSystemTypeReverseOsmosis() == 1 ? true : false);
        typeWaterSoftener.setChecked(spdsModel.getWaterTreamentSystemTypeWaterSoftener() == 1 ? true : false);
        waterTreatmentSystemTypeOtherCheckBox.setChecked(spdsModel.getWaterTreamentSystemTypeOther() == 1 ? true : false);
        // Owned and leased each follow their own int, so both boxes show ticked when both are 1 in
        // the model.
        waterTreatmentSystemOwnerOwned.setChecked(spdsModel.getWaterTreatmentOwnerOwned() == 1 ? true : false);
        waterTreatmentSystemOwnerLeased.setChecked(spdsModel.getWaterTreatmentOwnerLeased() == 1 ? true : false);

        pastPresentWaterTreatmentProblemsYes.setChecked(spdsModel.getPastPresentWaterTreatmentProblems() == 1 ? true : false);
        pastPresentWaterTreatmentProblemsNo.setChecked(spdsModel.getPastPresentWaterTreatmentProblems() == 0 ? true : false);

        // Structure damage boxes are the last boxes set. Each follows its own int, with no
        // pairing.
        structureDamageFloodCheckBox.setChecked(spdsModel.getStructureDamageFlood() == 1 ? true : false);
        structureDamageFireCheckBox.setChecked(spdsModel.getStructureDamageFire() == 1 ? true : false);
        structureDamageWindCheckBox.setChecked(spdsModel.getStructureDamageWind() == 1 ? true : false);
        structureDamageExpansiveSoilCheckBox.setChecked(spdsModel.getStructureDamageExpansiveSoil() == 1 ? true : false);
        structureDamageWaterCheckBox.setChecked(spdsModel.getStructureDamageWater() == 1 ? true : false);
        structureDamageHailCheckBox.setChecked(spdsModel.getStructureDamageHail() == 1 ? true : false);
        structureDamageOtherCheckBox.setChecked(spdsModel.getStructureDamageOther() == 1 ? true : false);

        // Texts are restored after all the boxes. A null string from the model shows as an empty
        // field, because TextView treats null text as empty.
        roofRepairsDetails.setText(spdsModel.getStringRoofRepairs());
        roofWarrantyTransferableDetails.setText(spdsModel.getStringRoofWarrantyTransferable());
        interiorProblemsDetails.setText(spdsModel.getStringInteriorProblems());
        cracksSettlingDetails.setText(spdsModel.getStringCracksSettling());
        chimneyFireplaceProblemsDetails.setText(spdsModel.getStringChimneyFireplaceProblems());
        structureDamageDetails.setText(spdsModel.getStringStructureDamage());

        pastPresentDamageTermitesDetails.setText(spdsModel.getStringPastPresentDamageTermites());
        pastPresentTermiteTreatmentDetails.setText(spdsModel.getStringPastPresentTermiteTreatment());
        termiteTreatmentProviderDetails.setText(spdsModel.getStringTermiteTreatmentProvider());
        heatingTypeDetails.setText(spdsModel.getStringHeatingType());
        approxAgeHeatingDetails.setText(spdsModel.getStringApproxAgeHeating());
        coolingTypeDetails.setText(spdsModel.getStringCoolingType());
        approxAgeCoolingDetails.setText(spdsModel.getStringApproxAgeCooling());
        pastPresentProblemsHeatingCoolingDetails.setText(spdsModel.getStringPastPresentProblemsHeatingCooling());
        typePipesDetails.setText(spdsModel.getStringTypePipes());
        pastPresentPlumbingProblemsDetails.setText(spdsModel.getStringPastPresentPlumbingProblems());
        pastPresentWaterPressureProblemsDetails.setText(spdsModel.getStringPastPresentWaterPressureProblems());
        typeHeaterDetails.setText(spdsModel.getStringTypeHeater());
        pastPresentHeaterProblemsDetails.setText(spdsModel.getStringPastPresentHeaterProblems());
        pastPresentWateringProblemsDetails.setText(spdsModel.getStringPastPresentWateringProblems());
        pastPresentWaterTreatmentProblemsDetails.setText(spdsModel.getStringPastPresentWaterTreatmentProblems());
    }

    /**
     * Handles the progress fetch started in onCreateView. On success it stores the body as the
     * activity's progress, takes or creates that progress's SpdsModel, and fills the form. After
     * an error status or a failure the progress stays unset, so a later Next tap ends at the toast
     * in saveFormData.
     */
    private final Callback<SellerProgressData> sellerProgressCallback = new Callback<SellerProgressData>() {
        @Override
        public void onResponse(final Call<SellerProgressData> call, final Response<SellerProgressData> response) {
            // isSuccessful covers HTTP 2xx. Any other status goes to the toast branch and leaves
            // the form blank.
            if (response.isSuccessful()) {
                if (response != null) {
                    // This writes into the activity's shared progress object, so saveFormData and
                    // any later reader of the activity's progress see the fetched progress.
                    sellerProgress.setProgress(response.body());
                    // A progress without an SPDS model starts a new one, as the earlier pages do.
                    spdsModel = response.body().getSpdsModel() != null ? response.body().getSpdsModel() : new SpdsModel();
                    // The views are bound by now. The callback is delivered on the main thread,
                    // which cannot run it until onCreateView has returned.
                    populateForm();
                }
            } else {
                Toast.makeText(getHostContext(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(final Call<SellerProgressData> call, final Throwable t) {
            // The throwable goes to Crashlytics and the user sees a toast. No retry is made, so
            // the page stays empty unless onCreateView runs again.
            Crashlytics.logException(t);
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Handles the save posted by saveFormData. Only a 2xx response moves on to part five. An error
     * status or a network failure keeps this page on screen with a toast.
     */
    private final Callback<Void> saveProgressCallback = new Callback<Void>() {
        @Override
        public void onResponse(final Call<Void> call, final Response<Void> response) {
            if (response.isSuccessful()) {
                final Bundle bundle = new Bundle();
                // This uses the same "spds" key this page reads from its own arguments, so part
                // five receives the model that was just saved.
                bundle.putParcelable("spds", spdsModel);
                final Fragment nextFragment = new SpdsPartFiveFragment();
                nextFragment.setArguments(bundle);
                // replace swaps this page out of frame_container_1 under the tag "SPDS5".
                // addToBackStack("SPDS4") lets Back undo that transaction and bring this page
                // back.
                getFragmentManager().beginTransaction().replace(R.id.frame_container_1, nextFragment, "SPDS5").addToBackStack("SPDS4").commit();
            } else {
                Toast.makeText(getHostContext(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(final Call<Void> call, final Throwable t) {
            // The progress still holds the new model set in saveFormData. Tapping Next again
            // recopies the answers and posts the progress once more.
            Crashlytics.logException(t);
            Toast.makeText(getActivity(), "FPostSPData", Toast.LENGTH_LONG).show();
        }
    };
}
