/*
 * Shows and saves a form page of yes/no checkbox pairs, facility-type boxes and free-text fields
 * about sewer problems and an on-site wastewater facility. onCreateView finds an SpdsModel in the
 * arguments, in the cached seller progress, or by fetching the progress from the server, and
 * populateForm then copies the model into the views. Box listeners keep the int choice fields in
 * step with the ticks. saveForm copies those choices and the texts back into the model and posts
 * the whole progress, so it needs the views from onCreateView and a loaded progress.
 */
package com.veltelix.turnkey;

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

public final class SpdsFormFragment extends BaseFragment
{
    /**
     * These hold the free-text answers; saveForm copies each one into the model through getText,
     * and populateForm sets them back.
     */
    private EditText pastPresentSewerText;
    private EditText lastInspectionDateText;
    private EditText initialsBuyerSellerText;
    private EditText contractorNameText;
    private EditText maintenanceContractText;
    private EditText installationYearText;
    private EditText alternativeSystemTypeText;
    private EditText pastOrPresentFacilityText;
    private EditText contractorPhoneText;
    private EditText initialsSellerText;
    private EditText signatureSellerText;
    private EditText repairsAlterationsText;
    private EditText otherInformationText;
    private EditText signatureBuyerSellerText;
    /**
     * The boxes are package-private so the box listeners in this package can untick the other box
     * of a pair.
     */
    CheckBox sewerYesBox;
    CheckBox sewerNoBox;
    CheckBox wasteWaterYesBox;
    CheckBox wasteWaterNoBox;
    CheckBox conventionalSepticBox;
    CheckBox alternativeSystemBox;
    CheckBox maintenanceYesBox;
    CheckBox maintenanceNoBox;
    CheckBox repairsYesBox;
    CheckBox repairsNoBox;
    CheckBox pastOrPresentYesBox;
    CheckBox pastOrPresentNoBox;
    /**
     * Each choice field holds the value the box listeners last wrote, or its starting 0, so a pair
     * no listener has touched saves as 0.
     */
    int sewerProblemsChoice = 0;
    int wasteWaterChoice = 0;
    int conventionalSepticChoice = 0;
    int alternativeSystemChoice = 0;
    int maintenanceContractChoice = 0;
    int repairsAlterationsChoice = 0;
    int pastOrPresentChoice = 0;
    /**
     * The model stays null until the arguments, the cached progress or loadCallback supply one;
     * populateForm and saveForm both dereference it.
     */
    private SpdsModel spdsModel = null;
    /**
     * Taken from the host ActivitySeller in onCreateView; its progress is what saveForm posts.
     */
    private SellerProgress sellerProgress;

    /**
     * Retrofit delivers Android callbacks on the main thread, so this runs after onCreateView has
     * returned and the views populateForm writes are already found.
     */
    private final Callback<SellerProgressData> loadCallback = new Callback<SellerProgressData>()
    {
        @Override
        public final void onResponse(final Call<SellerProgressData> call, final Response<SellerProgressData> response)
        {
            if(response.isSuccessful() && response != null)
            {
                // Stores the fetched data on the shared seller progress, whose getProgress
                // saveForm checks before posting.
                sellerProgress.setProgress(response.body());

                // A progress without an SpdsModel starts a new one, as the earlier pages do.
                spdsModel = response.body().getSpdsModel() != null ? response.body().getSpdsModel() : new SpdsModel();

                if(spdsModel != null)
                {
                    populateForm();
                }
            }
            else
            {
                // An unsuccessful response leaves the form empty and spdsModel unchanged.
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onFailure(final Call<SellerProgressData> call, final Throwable t)
        {
            // A network or conversion failure is logged and the form stays empty.
            Crashlytics.logException(t);

            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Answers the post made by saveForm; only a successful response leaves the page, by showing
     * the home search on the host activity.
     */
    private final Callback<Void> saveCallback = new Callback<Void>()
    {
        @Override
        public final void onResponse(final Call<Void> call, final Response<Void> response)
        {
            if(response.isSuccessful())
            {
                ((ActivitySeller)getHostActivity()).showHomeSearch();
            }
            else
            {
                // An error status keeps the user on the page with the entered values still in the
                // views.
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onFailure(final Call<Void> call, final Throwable t)
        {
            // The failure is logged like a load failure, and the user stays on the page.
            Crashlytics.logException(t);

            Toast.makeText(getActivity(), "FPostSPData", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View viewContent = inflater.inflate(R.layout.spds_part_8, container, false);

        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        this.setHasOptionsMenu(true);

        try
        {
            // A missing arguments bundle throws here; the catch logs it, and the lookup falls
            // through to the seller progress.
            spdsModel = getArguments().getParcelable("spds");
        }
        catch(Exception ex)
        {
            Log.d("FGetBundle", ex.getMessage());
            Crashlytics.logException(ex);
        }

        // The cast assumes the host is an ActivitySeller, as saveForm and saveCallback also do.
        sellerProgress = ((ActivitySeller)getHostActivity()).sellerProgress;
        if(spdsModel == null)
        {
            try
            {

                // Without a seller progress nothing is loaded and the form stays empty.
                if(sellerProgress != null)
                {
                    // With no cached progress yet, this fetches it by listing id when there is one
                    // and by address otherwise, and loadCallback populates the form.
                    if(sellerProgress.getProgress() == null)
                    {
                        if(sellerProgress.getListing() == null)
                        {
                            ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressAddress(sellerProgress.getAddress()).enqueue(loadCallback);
                        }
                        else
                        {
                            ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressId(sellerProgress.getListing()).enqueue(loadCallback);
                        }
                    }
                    else
                    {
                        // A cached progress without an SpdsModel starts a new one.
                        spdsModel = sellerProgress.getProgress().getSpdsModel() != null
                                ? sellerProgress.getProgress().getSpdsModel() : new SpdsModel();
                    }
                }
            }
            catch(Exception ex)
            {
                // Any failure while choosing or starting the fetch is logged, and the page still
                // shows, empty.
                Log.d("FGetSPDS", ex.getMessage());
                Crashlytics.logException(ex);
            }
        }

        // Views are found after the model lookup but before populateForm needs them.
        pastPresentSewerText = (EditText)viewContent.findViewById(R.id.editTextPastPresentProblemsSewer);
        alternativeSystemTypeText = (EditText)viewContent.findViewById(R.id.editTextFacilityAlternativeSystemType);
        maintenanceContractText = (EditText)viewContent.findViewById(R.id.editTextFacilityMaintenanceContract);
        contractorNameText = (EditText)viewContent.findViewById(R.id.editTextContractorContractorName);
        contractorPhoneText = (EditText)viewContent.findViewById(R.id.editTextContractorPhoneNumber);
        installationYearText = (EditText)viewContent.findViewById(R.id.editTextApproxYearFacilityInstalled);
        repairsAlterationsText = (EditText)viewContent.findViewById(R.id.editTextRepairsAlterationsFacility);
        pastOrPresentFacilityText = (EditText)viewContent.findViewById(R.id.editTextPastOrPresentFacility);
        lastInspectionDateText = (EditText)viewContent.findViewById(R.id.editTextLastDateFacilityInspection);
        otherInformationText = (EditText)viewContent.findViewById(R.id.editTextOtherInformation);
        initialsBuyerSellerText = (EditText)viewContent.findViewById(R.id.editTextInitialsBuyerSeller);
        signatureBuyerSellerText = (EditText)viewContent.findViewById(R.id.editTextSignatureBuyerSeller);
        initialsSellerText = (EditText)viewContent.findViewById(R.id.editTextInitialsSeller);
        signatureSellerText = (EditText)viewContent.findViewById(R.id.editTextSignatureSeller);

        sewerYesBox = (CheckBox)viewContent.findViewById(R.id.checkboxPastPresentProblemsSewerYes);
        sewerNoBox = (CheckBox)viewContent.findViewById(R.id.checkboxPastPresentProblemsSewerNo);
        wasteWaterYesBox = (CheckBox)viewContent.findViewById(R.id.checkboxPropertyOnSiteWasteWaterTreatmentFacilityYes);
        wasteWaterNoBox = (CheckBox)viewContent.findViewById(R.id.checkboxPropertyOnSiteWasteWaterTreatmentFacilityNo);
        conventionalSepticBox = (CheckBox)viewContent.findViewById(R.id.checkboxFacilityConventionalSepticSystem);
        alternativeSystemBox = (CheckBox)viewContent.findViewById(R.id.checkboxFacilityAlternativeSystem);
        maintenanceYesBox = (CheckBox)viewContent.findViewById(R.id.checkboxFacilityMaintenanceContractYes);
        maintenanceNoBox = (CheckBox)viewContent.findViewById(R.id.checkboxFacilityMaintenanceContractNo);
        repairsYesBox = (CheckBox)viewContent.findViewById(R.id.checkboxRepairsAlterationsFacilityYes);
        repairsNoBox = (CheckBox)viewContent.findViewById(R.id.checkboxRepairsAlterationsFacilityNo);
        pastOrPresentYesBox = (CheckBox)viewContent.findViewById(R.id.checkboxPastOrPresentFacilityYes);
        pastOrPresentNoBox = (CheckBox)viewContent.findViewById(R.id.checkboxPastOrPresentFacilityNo);


        // Listeners go on before populateForm runs, because populateForm only ticks boxes and
        // relies on the listeners to set the choice fields, as traced for the sewer pair there.
        sewerYesBox.setOnCheckedChangeListener(new SewerYesListener(this));


        sewerNoBox.setOnCheckedChangeListener(new SewerNoListener(this));


        wasteWaterYesBox.setOnCheckedChangeListener(new WasteWaterYesListener(this));


        wasteWaterNoBox.setOnCheckedChangeListener(new WasteWaterNoListener(this));


        conventionalSepticBox.setOnCheckedChangeListener(new ConventionalSepticListener(this));


        alternativeSystemBox.setOnCheckedChangeListener(new AlternativeSystemListener(this));


        maintenanceYesBox.setOnCheckedChangeListener(new MaintenanceYesListener(this));


        maintenanceNoBox.setOnCheckedChangeListener(new MaintenanceNoListener(this));


        repairsYesBox.setOnCheckedChangeListener(new RepairsYesListener(this));


        repairsNoBox.setOnCheckedChangeListener(new RepairsNoListener(this));


        pastOrPresentYesBox.setOnCheckedChangeListener(new PastOrPresentYesListener(this));


        pastOrPresentNoBox.setOnCheckedChangeListener(new PastOrPresentNoListener(this));

        Button btnNext = (Button)viewContent.findViewById(R.id.nextButton);

        btnNext.setOnClickListener(new SpdsFormSaveClickListener(this));

        // This covers models from the arguments or the cached progress; a fetched model is
        // populated by loadCallback instead.
        if(spdsModel != null)
        {
            populateForm();
        }

        return viewContent;
    }

    /**
     * Copies the choices and text fields into spdsModel and posts the whole progress. Without a
     * loaded progress there is nothing to save into, and a toast says so.
     */
    final void saveForm()
    {
        if(sellerProgress == null || sellerProgress.getProgress() == null)
        {
            Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            return;
        }
        // Writes the seven choice fields as the listeners last left them.
        spdsModel.setPastPresentSewerProblems(sewerProblemsChoice);
        spdsModel.setPropertyOnSiteWasteWaterTreatmentFacility(wasteWaterChoice);
        spdsModel.setFacilityTypeConventional(conventionalSepticChoice);
        spdsModel.setFacilityTypeAlternative(alternativeSystemChoice);
        spdsModel.setFacilityMaintenanceContract(maintenanceContractChoice);
        spdsModel.setFacilityRepairsAlterations(repairsAlterationsChoice);
        spdsModel.setPastOrPresentFacility(pastOrPresentChoice);
        // Text fields are copied as typed; an empty field saves an empty string, never null.
        spdsModel.setStringPastPresentProblemsSewer(pastPresentSewerText.getText().toString());
        spdsModel.setStringFacilityAlternativeSystemType(alternativeSystemTypeText.getText().toString());
        spdsModel.setStringFacilityMaintenanceContract(maintenanceContractText.getText().toString());
        spdsModel.setStringContractorContractorName(contractorNameText.getText().toString());
        spdsModel.setStringContractorPhoneNumber(contractorPhoneText.getText().toString());
        spdsModel.setStringApproxYearFacilityInstalled(installationYearText.getText().toString());
        spdsModel.setStringRepairsAlterationsFacility(repairsAlterationsText.getText().toString());
        spdsModel.setStringPastOrPresentFacility(pastOrPresentFacilityText.getText().toString());
        spdsModel.setStringLastDateFacilityInspection(lastInspectionDateText.getText().toString());
        spdsModel.setOtherInformation(otherInformationText.getText().toString());
        spdsModel.setSignatureBuyerSeller(signatureBuyerSellerText.getText().toString());
        spdsModel.setInitialsSeller(initialsSellerText.getText().toString());
        spdsModel.setSignatureSeller(signatureSellerText.getText().toString());
        spdsModel.setSetInitialsBuyerSeller(initialsBuyerSellerText.getText().toString());

        // Attaches the model to the progress object, which is what gets posted.
        sellerProgress.getProgress().setSpdsModel(spdsModel);

        ((ActivitySeller)getHostActivity()).sellerProgressData.setEventInitialPaperwork(true);

        // Records an achievement with the time in whole seconds (5,999 ms becomes 5), the host
        // activity's account id and the fixed arguments shown.
        AnalyticsEvents.unlockAchievement(System.currentTimeMillis() / 1000L, ((ActivitySeller)getHostActivity()).account.getId(),
                2, "SELLER", ((TurnKeyScreen)getHostActivity()).getAnalytics());

        // Uses the same choice as loading: post by listing id when present, otherwise by address;
        // saveCallback handles the reply.
        if(sellerProgress.getListing() != null)
        {
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressDataId(sellerProgress.getListing(), sellerProgress.getProgress()).enqueue(saveCallback);
        }
        else
        {
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressAddress(sellerProgress.getAddress(), sellerProgress.getProgress()).enqueue(saveCallback);
        }
    }

    /**
     * Copies spdsModel into the views; it needs the views found in onCreateView and a non-null
     * model.
     */
    private void populateForm()
    {
        // Each pair is ticked from one int: 1 ticks Yes and 0 ticks No, so a value such as 2
        // leaves both unticked. On a fresh view, sewer 1 fires SewerYesListener, which unticks No
        // (whose listener ignores unticks) and stores 1; the next call, setChecked(false) on an
        // already unticked No, fires nothing.
        sewerYesBox.setChecked(spdsModel.getPastPresentSewerProblems() == 1);
        sewerNoBox.setChecked(spdsModel.getPastPresentSewerProblems() == 0);
        wasteWaterYesBox.setChecked(spdsModel.getPropertyOnSiteWasteWaterTreatmentFacility() == 1);
        wasteWaterNoBox.setChecked(spdsModel.getPropertyOnSiteWasteWaterTreatmentFacility() == 0);
        // The two type boxes are independent here; each is ticked only for a value of 1.
        conventionalSepticBox.setChecked(spdsModel.getFacilityTypeConventional() == 1);
        alternativeSystemBox.setChecked(spdsModel.getFacilityTypeAlternative() == 1);
        maintenanceYesBox.setChecked(spdsModel.getFacilityMaintenanceContract() == 1);
        maintenanceNoBox.setChecked(spdsModel.getFacilityMaintenanceContract() == 0);
        repairsYesBox.setChecked(spdsModel.getFacilityRepairsAlterations() == 1);
        repairsNoBox.setChecked(spdsModel.getFacilityRepairsAlterations() == 0);
        pastOrPresentYesBox.setChecked(spdsModel.getPastOrPresentFacility() == 1);
        pastOrPresentNoBox.setChecked(spdsModel.getPastOrPresentFacility() == 0);

        // Texts are set after the boxes; these setText calls fire no box listeners.
        pastPresentSewerText.setText(spdsModel.getStringPastPresentProblemsSewer());
        alternativeSystemTypeText.setText(spdsModel.getStringFacilityAlternativeSystemType());
        maintenanceContractText.setText(spdsModel.getStringFacilityMaintenanceContract());
        contractorNameText.setText(spdsModel.getStringContractorContractorName());
        contractorPhoneText.setText(spdsModel.getStringContractorPhoneNumber());
        installationYearText.setText(spdsModel.getStringApproxYearFacilityInstalled());
        repairsAlterationsText.setText(spdsModel.getStringRepairsAlterationsFacility());
        pastOrPresentFacilityText.setText(spdsModel.getStringPastOrPresentFacility());
        lastInspectionDateText.setText(spdsModel.getStringLastDateFacilityInspection());
        otherInformationText.setText(spdsModel.getOtherInformation());
        initialsBuyerSellerText.setText(spdsModel.getSetInitialsBuyerSeller());
        signatureBuyerSellerText.setText(spdsModel.getSignatureBuyerSeller());
        initialsSellerText.setText(spdsModel.getInitialsSeller());
        signatureSellerText.setText(spdsModel.getSignatureSeller());
    }
}
