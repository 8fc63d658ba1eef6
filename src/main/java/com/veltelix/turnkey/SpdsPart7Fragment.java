/*
 * Shows step seven of the SPDS form and saves its answers into the seller's progress; the step is
 * a set of Yes/No check-box pairs, single check boxes and free-text notes. onCreateView looks for
 * an SpdsModel first in the arguments, then in the host's cached progress, then on the server. It
 * binds the widgets, attaches one listener per box and copies the model in through
 * populateFromModel. The listeners keep the package-private int fields current. submitProgress
 * copies those ints and the notes into the model and posts the whole progress. Once the server
 * accepts it, submitCallback opens SpdsFormFragment with the model.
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

public final class SpdsPart7Fragment extends BaseFragment {
    /**
     * Package-private so the listener classes in this package can reach the partner of a pair:
     * MineShaftsNoListener unchecks mineShaftsYes, and VicinityAirportYesListener unchecks
     * vicinityAirportNo.
     */
    CheckBox militaryFacilityYes;
    CheckBox militaryFacilityNo;
    CheckBox vicinityAirportYes;
    CheckBox vicinityAirportNo;

    CheckBox mineShaftsYes;
    CheckBox mineShaftsNo;
    CheckBox floodPlainWayYes;
    CheckBox floodPlainWayNo;
    CheckBox pastOrPresentFloodingYes;
    CheckBox pastOrPresentFloodingNo;
    CheckBox pastOrPresentWaterDamageYes;
    CheckBox pastOrPresentWaterDamageNo;
    CheckBox pastOrPresentMoldGrowthYes;
    CheckBox pastOrPresentMoldGrowthNo;
    CheckBox propertySewerConnectedYes;
    CheckBox propertySewerConnectedNo;
    CheckBox anyPortionOfPropertySewerConnectedYes;
    CheckBox anyPortionOfPropertySewerConnectedNo;
    /**
     * Three separate boxes rather than a pair; populateFromModel reads their three model values
     * independently and checks each box only when its own value is 1.
     */
    CheckBox sewerTypePublic;
    CheckBox sewerTypePrivate;
    CheckBox sewerTypePlanned;

    CheckBox propertyVerifiedSewerConnectionYes;
    CheckBox propertyVerifiedSewerConnectionNo;
    /**
     * Private: the single-box listeners shown, such as WetlandsListener, write only an int field
     * on this fragment and never reach back to a box.
     */
    private CheckBox asbestos;
    private CheckBox radonGas;
    private CheckBox leadBasedPaint;
    private CheckBox pesticides;
    private CheckBox undergroundStorageTanks;
    private CheckBox fuelChemicalStorage;
    private CheckBox superfundWqarfCercla;
    private CheckBox wetlands;
    private CheckBox naturalAreaOpenSpaces;


    /**
     * Free-text notes; populateFromModel fills them from the model's string getters, and
     * submitProgress reads them back at save time.
     */
    private EditText vicinityAirportText;
    private EditText militaryFacilityText;
    private EditText asbestosRadonLeadPaintPesticidesText;
    private EditText mineShaftsText;
    private EditText floodPlainWayText;
    private EditText pastOrPresentFloodingText;
    private EditText pastOrPresentWaterDamageText;
    private EditText pastOrPresentMoldGrowthText;
    private EditText anyPortionOfPropertySewerConnectedText;
    private EditText sewerVerifiedDateText;
    private EditText sewerNameOfProviderText;

    /**
     * Holds the host ActivitySeller's own sellerProgress object by reference. setProgress in
     * sellerProgressCallback and setSpdsModel in submitProgress therefore change the activity's
     * state too. Null when the host holds none.
     */
    private SellerProgress sellerProgress;


    /**
     * Java already zeroes int fields and nulls references; these values match what an unchecked
     * box records, so any answer whose listener never fired is submitted as 0.
     */
    public SpdsPart7Fragment() {
        super();
        this.vicinityAirportValue = 0;
        this.militaryFacilityValue = 0;
        this.asbestosValue = 0;
        this.radonValue = 0;
        this.leadBasedPaintValue = 0;
        this.pesticidesValue = 0;
        this.undergroundStorageTanksValue = 0;
        this.fuelChemicalStorageValue = 0;
        this.superfundValue = 0;
        this.wetlandsValue = 0;
        this.naturalAreaOpenSpacesValue = 0;
        this.mineShaftsValue = 0;
        this.floodPlainWayValue = 0;
        this.pastOrPresentFloodingValue = 0;
        this.pastOrPresentWaterDamageValue = 0;
        this.pastOrPresentMoldGrowthValue = 0;
        this.propertySewerConnectedValue = 0;
        this.anyPortionOfPropertySewerConnectedValue = 0;
        this.propertyVerifiedSewerConnectionValue = 0;
        this.sewerTypePublicValue = 0;
        this.sewerTypePrivateValue = 0;
        this.sewerTypePlannedValue = 0;
        this.model = null;
    }

    /**
     * Used by onCreateView only when neither the arguments nor the cached progress yield a model.
     * Retrofit on Android runs this on the main thread, so it cannot run before onCreateView has
     * returned, and the widgets it fills are already bound.
     */
    private final Callback<SellerProgressData> sellerProgressCallback = new Callback<SellerProgressData>() {

        @Override
        public final void onResponse(Call<SellerProgressData> call, Response<SellerProgressData> response) {
            if ((response.isSuccessful()) && response != null) {
                // Storing the body in the shared progress is what lets a later submitProgress pass
                // its null check and post.
                sellerProgress.setProgress(response.body());
                // A progress without an SpdsModel starts a new one, as the earlier steps do.
                model = response.body().getSpdsModel() != null ? response.body().getSpdsModel() : new SpdsModel();
                if (model != null) {
                    populateFromModel();
                }
            } else {
                // Here model and the progress both stay null and the widgets keep their layout
                // defaults. A later submitProgress stops at its guard with the same toast.
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG)
                        .show();
            }
        }

        @Override
        public final void onFailure(Call<SellerProgressData> call, Throwable throwable) {
            // A network failure leaves the same state as an unsuccessful response: no progress and
            // no model.
            Crashlytics.logException(throwable);
            Toast
                    .makeText(getActivity(), "Failed to get Image URLs",
                            Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Handles the reply to the post; only success moves on, and anything else leaves the user on
     * this step with the answers still in the widgets.
     */
    private final Callback<Void> submitCallback = new Callback<Void>() {
        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                Bundle bundle = new Bundle();
                // The model travels under "spds", the same key this fragment reads its own model
                // from in onCreateView.
                bundle.putParcelable("spds", model);
                Fragment fragment = new SpdsFormFragment();
                fragment.setArguments(bundle);
                // Replaces the content of frame_container_1 and records the transaction under
                // "SPDS7", so Back pops the next step and shows this one again.
                getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "SPDS8")
                        .addToBackStack("SPDS7").commit();
            } else {
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).
                        show();
            }
        }

        @Override
        public final void onFailure(Call<Void> call, Throwable throwable) {
            // The local model and progress already hold the new answers, because submitProgress
            // wrote them before posting; only the server copy is behind.
            Crashlytics.logException(throwable);
            Toast.makeText(getActivity(), "FPostSPData", Toast.LENGTH_LONG)
                    .show();
        }
    };

    /**
     * Copies the model into the widgets. In a Yes/No pair, 1 marks Yes and 0 marks No; any other
     * value marks neither. A single box is marked only for 1. setChecked changes the checked
     * state, so each box's OnCheckedChangeListener runs and updates the answer values.
     */
    private void populateFromModel() {
        // Yes is set before No, and CompoundButton calls its listener only when the state really
        // changes. For a value of 1, Yes turns on and its listener clears No, so the
        // No.setChecked(false) that follows changes nothing. For 0, Yes.setChecked(false) does
        // nothing if Yes is already clear, then No.setChecked(true) runs the No listener, which
        // clears Yes and records 0.
        vicinityAirportYes.setChecked(model.getVicinityAirport() == 1);
        vicinityAirportNo.setChecked(model.getVicinityAirport() == 0);
        militaryFacilityYes.setChecked(model.getMilitaryFacility() == 1);
        militaryFacilityNo.setChecked(model.getMilitaryFacility() == 0);
        mineShaftsYes.setChecked(model.getMineShafts() == 1);
        mineShaftsNo.setChecked(model.getMineShafts() == 0);
        floodPlainWayYes.setChecked(model.getFloodPlainWay() == 1);
        floodPlainWayNo.setChecked(model.getFloodPlainWay() == 0);
        pastOrPresentFloodingYes.setChecked(model.getPastOrPresentFlooding() == 1);
        pastOrPresentFloodingNo.setChecked(model.getPastOrPresentFlooding() == 0);
        pastOrPresentWaterDamageYes.setChecked(model.getPastOrPresentWaterDamage() == 1);
        pastOrPresentWaterDamageNo.setChecked(model.getPastOrPresentWaterDamage() == 0);
        pastOrPresentMoldGrowthYes.setChecked(model.getPastOrPresentMoldGrowth() == 1);
        pastOrPresentMoldGrowthNo.setChecked(model.getPastOrPresentMoldGrowth() == 0);
        propertySewerConnectedYes.setChecked(model.getPropertySewerConnected() == 1);
        propertySewerConnectedNo.setChecked(model.getPropertySewerConnected() == 0);
        anyPortionOfPropertySewerConnectedYes.setChecked(model.getAnyPortionOfPropertySewerConnected() == 1);
        anyPortionOfPropertySewerConnectedNo.setChecked(model.getAnyPortionOfPropertySewerConnected() == 0);

        propertyVerifiedSewerConnectionYes.setChecked(model.getPropertyVerifiedSewerConnection() == 1);
        propertyVerifiedSewerConnectionNo.setChecked((model.getPropertyVerifiedSewerConnection() == 0));

        // Any value other than 1 leaves the box clear. For example, a stored 2 for wetlands on a
        // fresh fragment fires no listener, so wetlandsValue keeps its 0 and submitProgress saves
        // 0.
        sewerTypePublic.setChecked(model.getSewerTypePublic() == 1);
        sewerTypePrivate.setChecked(model.getSewerTypePrivate() == 1);
        sewerTypePlanned.setChecked(model.getSewerTypePlanned() == 1);
        asbestos.setChecked(model.getPropertyPastPresentAsbestos() == 1);
        radonGas.setChecked(model.getPropertyPastPresentRadon() == 1);
        leadBasedPaint.setChecked(model.getPropertyPastPresentLeadBasedPaint() == 1);
        pesticides.setChecked(model.getPropertyPastPresentPesticides() == 1);
        undergroundStorageTanks.setChecked(model.getPropertyPastPresentUndergroundStorageTanks() == 1);
        fuelChemicalStorage.setChecked(model.getPropertyPastPresentFuelChemicalStorage() == 1);
        superfundWqarfCercla.setChecked((model.getPropertySuperfundWqarfCercla() == 1));
        wetlands.setChecked((model.getPropertyWetlands() == 1));
        naturalAreaOpenSpaces.setChecked((model.getPropertyNaturalOpenSpaces() == 1));
        // TextView.setText shows a null string as empty, so a model without a note leaves the
        // field blank.
        vicinityAirportText.setText(model.getStringVicinityAirport());
        militaryFacilityText.setText(model.getStringMilitaryFacility());
        asbestosRadonLeadPaintPesticidesText
                .setText(model.getStringPropertyPastPresentAsbestosRadonLeadPaintPesticides());
        mineShaftsText.setText(model.getStringMineShafts());
        floodPlainWayText.setText(model.getStringFloodPlainWay());
        pastOrPresentFloodingText.setText(model.getStringPastOrPresentFlooding());
        pastOrPresentWaterDamageText.setText(model.getStringPastOrPresentWaterDamage());
        pastOrPresentMoldGrowthText.setText(model.getStringPastOrPresentMoldGrowth());
        anyPortionOfPropertySewerConnectedText
                .setText(model.getStringAnyPortionOfPropertySewerConnected());
        sewerVerifiedDateText.setText(model.getStringPropertySewerVerifiedDate());
        sewerNameOfProviderText.setText(model.getStringSewerNameOfProvider());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.spds_part_7, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // getArguments() is null when the fragment was created without a bundle; the exception is
        // caught and logged, and model stays null so the lookups below run.
        try {
            model = this.getArguments().getParcelable("spds");
        } catch (Exception e) {
            Log.d("FGetBundle", e.getMessage());
            Crashlytics.logException(e);
        }

        // The cast is outside the try, so a host that is not an ActivitySeller throws
        // ClassCastException here.
        sellerProgress = ((ActivitySeller) this.getHostActivity()).sellerProgress;
        // A model from the arguments wins; only without one are the cached progress or the server
        // consulted.
        if (model == null) {
            try {
                // With no sellerProgress nothing is fetched and model stays null. The widgets then
                // keep their layout state, and submitProgress later refuses with a toast.
                if (sellerProgress != null) {
                    if (sellerProgress.getProgress() == null) {
                        // A listing id, when present, is used instead of the address;
                        // submitProgress posts with the same preference.
                        if (sellerProgress.getListing() == null) {
                            // enqueue returns at once, so model is still null when this method
                            // reaches its own populateFromModel check; filling the widgets waits
                            // for sellerProgressCallback.
                            ApiUtils.getAuthed(this.getHostActivity())
                                    .getSellerListingProgressAddress(sellerProgress.getAddress())
                                    .enqueue(sellerProgressCallback);
                        } else {

                            ApiUtils.getAuthed(this.getHostActivity())
                                    .getSellerListingProgressId(sellerProgress.getListing())
                                    .enqueue(sellerProgressCallback);
                        }
                    } else {
                        // If the cached progress has no SpdsModel, a new one is started.
                        model = sellerProgress.getProgress().getSpdsModel() != null
                                ? sellerProgress.getProgress().getSpdsModel() : new SpdsModel();
                    }

                }
            } catch (Exception e) {
                // Any exception thrown while building or enqueuing the request ends here, and
                // model stays null.
                Log.d("FGetSPDS", e.getMessage());
                Crashlytics.logException(e);
            }
        }
        // Every widget must be bound before populateFromModel runs below and before
        // sellerProgressCallback can call it, since both write into them.
        propertySewerConnectedYes = (CheckBox) view.findViewById(R.id.checkboxPropertySewerConnectedYes);
        propertySewerConnectedNo = (CheckBox) view.findViewById(R.id.checkboxPropertySewerConnectedNo);
        vicinityAirportYes = (CheckBox) view.findViewById(R.id.checkboxVicinityAirportYes);
        vicinityAirportNo = (CheckBox) view.findViewById(R.id.checkboxVicinityAirportNo);
        militaryFacilityYes = (CheckBox) view.findViewById(R.id.checkboxMilitaryFacilityYes);
        militaryFacilityNo = (CheckBox) view.findViewById(R.id.checkboxMilitaryFacilityNo);
        asbestos = (CheckBox) view.findViewById(R.id.checkboxAsbestos);
        radonGas = (CheckBox) view.findViewById(R.id.checkboxRadonGas);
        leadBasedPaint = (CheckBox) view.findViewById(R.id.checkboxLeadBasedPaint);
        pesticides = (CheckBox) view.findViewById(R.id.checkboxPesticides);
        undergroundStorageTanks = (CheckBox) view.findViewById(R.id.checkboxUndergroundStorageTanks);
        fuelChemicalStorage = (CheckBox) view.findViewById(R.id.checkboxFuelChemicalStorage);
        superfundWqarfCercla = (CheckBox) view.findViewById(R.id.checkboxSuperfund_WQARF_CERCLA);
        wetlands = (CheckBox) view.findViewById(R.id.checkboxWetlands);
        naturalAreaOpenSpaces = (CheckBox) view.findViewById(R.id.checkboxNaturalAreaOpenSpaces);

        mineShaftsYes = (CheckBox) view.findViewById(R.id.checkboxMineShaftsYes);
        mineShaftsNo = (CheckBox) view.findViewById(R.id.checkboxMineShaftsNo);
        floodPlainWayYes = (CheckBox) view.findViewById(R.id.checkboxFloodPlainWayYes);
        floodPlainWayNo = (CheckBox) view.findViewById(R.id.checkboxFloodPlainWayNo);
        pastOrPresentFloodingYes = (CheckBox) view.findViewById(R.id.checkboxPastOrPresentFloodingYes);
        pastOrPresentFloodingNo = (CheckBox) view.findViewById(R.id.checkboxPastOrPresentFloodingNo);
        pastOrPresentWaterDamageYes = (CheckBox) view.findViewById(R.id.checkboxPastOrPresentWaterDamageYes);
        pastOrPresentWaterDamageNo = (CheckBox) view.findViewById(R.id.checkboxPastOrPresentWaterDamageNo);

        pastOrPresentMoldGrowthYes = (CheckBox) view.findViewById(R.id.checkboxPastOrPresentMoldGrowthYes);
        pastOrPresentMoldGrowthNo = (CheckBox) view.findViewById(R.id.checkboxPastOrPresentMoldGrowthNo);
        anyPortionOfPropertySewerConnectedYes = (CheckBox) view
                .findViewById(R.id.checkboxAnyPortionOfPropertySewerConnectedYes);
        anyPortionOfPropertySewerConnectedNo = (CheckBox) view
                .findViewById(R.id.checkboxAnyPortionOfPropertySewerConnectedNo);
        sewerTypePublic = (CheckBox) view.findViewById(R.id.checkboxTypeSewerPublic);
        sewerTypePrivate = (CheckBox) view.findViewById(R.id.checkboxTypeSewerPrivate);
        sewerTypePlanned = (CheckBox) view.findViewById(R.id.checkboxTypeSewerPlanned);

        propertyVerifiedSewerConnectionYes = (CheckBox) view
                .findViewById(R.id.checkboxPropertyVerifiedSewerConnectionYes);
        propertyVerifiedSewerConnectionNo = (CheckBox) view.findViewById(R.id.checkboxPropertyVerifiedSewerConnectionNo);
        // Listeners are attached before populateFromModel, so its setChecked calls reach them and
        // the int fields start out matching the model. Attached afterwards, a box checked from the
        // model would still submit 0 unless the user toggled it.
        vicinityAirportYes.setOnCheckedChangeListener(new VicinityAirportYesListener(this));
        vicinityAirportNo.setOnCheckedChangeListener(new VicinityAirportNoListener(this));
        militaryFacilityYes.setOnCheckedChangeListener(new MilitaryFacilityYesListener(this));
        militaryFacilityNo.setOnCheckedChangeListener(new MilitaryFacilityNoListener(this));
        asbestos.setOnCheckedChangeListener(new AsbestosListener(this));
        radonGas.setOnCheckedChangeListener(new RadonListener(this));
        leadBasedPaint.setOnCheckedChangeListener(new LeadBasedPaintListener(this));
        pesticides.setOnCheckedChangeListener(new PesticidesListener(this));
        undergroundStorageTanks.setOnCheckedChangeListener(new UndergroundStorageTanksListener(this));
        fuelChemicalStorage.setOnCheckedChangeListener(new FuelChemicalStorageListener(this));
        superfundWqarfCercla.setOnCheckedChangeListener(new SuperfundListener(this));
        wetlands.setOnCheckedChangeListener(new WetlandsListener(this));
        naturalAreaOpenSpaces.setOnCheckedChangeListener(new OpenSpacesListener(this));
        mineShaftsYes.setOnCheckedChangeListener(new MineShaftsYesListener(this));
        mineShaftsNo.setOnCheckedChangeListener(new MineShaftsNoListener(this));
        floodPlainWayYes.setOnCheckedChangeListener(new FloodPlainWayYesListener(this));
        floodPlainWayNo.setOnCheckedChangeListener(new FloodPlainWayNoListener(this));
        pastOrPresentFloodingYes.setOnCheckedChangeListener(new PastOrPresentFloodingYesListener(this));
        pastOrPresentFloodingNo.setOnCheckedChangeListener(new PastOrPresentFloodingNoListener(this));
        pastOrPresentWaterDamageYes.setOnCheckedChangeListener(new PastOrPresentWaterDamageYesListener(this));
        pastOrPresentWaterDamageNo.setOnCheckedChangeListener(new PastOrPresentWaterDamageNoListener(this));
        pastOrPresentMoldGrowthYes.setOnCheckedChangeListener(new PastOrPresentMoldGrowthYesListener(this));
        pastOrPresentMoldGrowthNo.setOnCheckedChangeListener(new PastOrPresentMoldGrowthNoListener(this));
        propertySewerConnectedYes.setOnCheckedChangeListener(new PropertySewerConnectedYesListener(this));
        propertySewerConnectedNo.setOnCheckedChangeListener(new PropertySewerConnectedNoListener(this));
        anyPortionOfPropertySewerConnectedYes.setOnCheckedChangeListener(new AnyPortionOfPropertySewerConnectedYesListener(this));
        anyPortionOfPropertySewerConnectedNo.setOnCheckedChangeListener(new AnyPortionOfPropertySewerConnectedNoListener(this));
        propertyVerifiedSewerConnectionYes.setOnCheckedChangeListener(new PropertyVerifiedSewerConnectionYesListener(this));
        propertyVerifiedSewerConnectionNo.setOnCheckedChangeListener(new PropertyVerifiedSewerConnectionNoListener(this));
        sewerTypePublic.setOnCheckedChangeListener(new SewerTypePublicListener(this));
        sewerTypePrivate.setOnCheckedChangeListener(new SewerTypePrivateListener(this));
        sewerTypePlanned.setOnCheckedChangeListener(new SewerTypePlannedListener(this));
        // Bound before populateFromModel, which writes a model string into each of them.
        vicinityAirportText = (EditText) view.findViewById(R.id.editTextVicinityAirport);
        militaryFacilityText = (EditText) view.findViewById(R.id.editTextMilitaryFacility);
        asbestosRadonLeadPaintPesticidesText = (EditText) view
                .findViewById(R.id.editTextPropertyPastPresentAsbestosRadonLeadPaintPesticides);
        mineShaftsText = (EditText) view.findViewById(R.id.editTextMineShafts);
        floodPlainWayText = (EditText) view.findViewById(R.id.editTextFloodPlainWay);
        pastOrPresentFloodingText = (EditText) view.findViewById(R.id.editTextPastOrPresentFlooding);
        pastOrPresentWaterDamageText = (EditText) view.findViewById(R.id.editTextPastOrPresentWaterDamage);
        pastOrPresentMoldGrowthText = (EditText) view.findViewById(R.id.editTextPastOrPresentMoldGrowth);
        anyPortionOfPropertySewerConnectedText = (EditText) view
                .findViewById(R.id.editTextAnyPortionOfPropertySewerConnected);
        sewerVerifiedDateText = (EditText) view.findViewById(R.id.editTextPropertySewerVerifiedDate);
        sewerNameOfProviderText = (EditText) view.findViewById(R.id.editTextSewerNameOfProvider);
        // Runs only for a model taken from the arguments or the cached progress; a model fetched
        // from the server is applied by sellerProgressCallback instead.
        if (model != null) {
            populateFromModel();
        }
        // The strings are handed to the next button's listener as the fields read now;
        // submitProgress itself reads the notes as they are when Next is tapped.
        String vicinityAirport = vicinityAirportText.getText().toString();
        String militaryFacility = militaryFacilityText.getText().toString();
        String asbestosRadonLeadPaintPesticides = asbestosRadonLeadPaintPesticidesText.getText().toString();
        String mineShafts = mineShaftsText.getText().toString();
        String floodPlainWay = floodPlainWayText.getText().toString();
        String pastOrPresentFlooding = pastOrPresentFloodingText.getText().toString();
        String pastOrPresentWaterDamage = pastOrPresentWaterDamageText.getText().toString();
        String pastOrPresentMoldGrowth = pastOrPresentMoldGrowthText.getText().toString();
        String anyPortionOfPropertySewerConnected = anyPortionOfPropertySewerConnectedText.getText().toString();
        String sewerVerifiedDate = sewerVerifiedDateText.getText().toString();
        String sewerNameOfProvider = sewerNameOfProviderText.getText().toString();

        // The eleven strings follow submitProgress's parameter order, with mineShafts last rather
        // than in declaration order.
        Button nextButton = (Button) view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new Spds7NextButtonListener(this, vicinityAirport, militaryFacility,
                asbestosRadonLeadPaintPesticides, floodPlainWay, pastOrPresentFlooding, pastOrPresentWaterDamage,
                pastOrPresentMoldGrowth, anyPortionOfPropertySewerConnected, sewerVerifiedDate, sewerNameOfProvider,
                mineShafts));
        return view;
    }

    /**
     * Writes every answer value and note into model, attaches the model to the seller progress,
     * and posts it. Without a loaded progress there is nothing to save into, and a toast says so.
     */
    final void submitProgress(String vicinityAirport, String militaryFacility,
            String asbestosRadonLeadPaintPesticides, String floodPlainWay, String pastOrPresentFlooding,
            String pastOrPresentWaterDamage, String pastOrPresentMoldGrowth, String anyPortionOfPropertySewerConnected,
            String sewerVerifiedDate, String sewerNameOfProvider, String mineShafts) {
        // The model has nothing to be attached to without a progress, so even a model from the
        // arguments is not posted in that case.
        if (sellerProgress == null || sellerProgress.getProgress() == null) {
            Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            return;
        }
        // Answers come from the int fields the listeners keep, not from isChecked, so a box whose
        // listener never fired contributes the constructor's 0.
        model.setVicinityAirport(this.vicinityAirportValue);
        model.setMilitaryFacility(this.militaryFacilityValue);
        model.setPropertyPastPresentAsbestos(this.asbestosValue);
        model.setPropertyPastPresentRadon(this.radonValue);
        model.setPropertyPastPresentLeadBasedPaint(this.leadBasedPaintValue);
        model.setPropertyPastPresentPesticides(this.pesticidesValue);
        model.setPropertyPastPresentUndergroundStorageTanks(this.undergroundStorageTanksValue);
        model.setPropertyPastPresentFuelChemicalStorage(this.fuelChemicalStorageValue);
        model.setPropertySuperfundWqarfCercla(this.superfundValue);
        model.setPropertyWetlands(this.wetlandsValue);
        model.setPropertyNaturalOpenSpaces(this.naturalAreaOpenSpacesValue);
        model.setMineShafts(this.mineShaftsValue);
        model.setFloodPlainWay(this.floodPlainWayValue);
        model.setPastOrPresentFlooding(this.pastOrPresentFloodingValue);
        model.setPastOrPresentWaterDamage(this.pastOrPresentWaterDamageValue);
        model.setPastOrPresentMoldGrowth(this.pastOrPresentMoldGrowthValue);
        model.setPropertySewerConnected(this.propertySewerConnectedValue);
        model.setAnyPortionOfPropertySewerConnected(this.anyPortionOfPropertySewerConnectedValue);
        model.setPropertyVerifiedSewerConnection(this.propertyVerifiedSewerConnectionValue);
        model.setSewerTypePublic(this.sewerTypePublicValue);
        model.setSewerTypePrivate(this.sewerTypePrivateValue);
        model.setSewerTypePlanned(this.sewerTypePlannedValue);
        // Notes are read from the widgets at this moment, so edits made after onCreateView are
        // saved.
        model.setStringVicinityAirport(vicinityAirportText.getText().toString());
        model.setStringMilitaryFacility(militaryFacilityText.getText().toString());
        model.setStringPropertyPastPresentAsbestosRadonLeadPaintPesticides(
                asbestosRadonLeadPaintPesticidesText.getText().toString());
        model.setStringFloodPlainWay(floodPlainWayText.getText().toString());
        model.setStringPastOrPresentFlooding(pastOrPresentFloodingText.getText().toString());
        model.setStringPastOrPresentWaterDamage(pastOrPresentWaterDamageText.getText().toString());
        model.setStringPastOrPresentMoldGrowth(pastOrPresentMoldGrowthText.getText().toString());
        model.setStringAnyPortionOfPropertySewerConnected(anyPortionOfPropertySewerConnectedText.getText().toString());
        model.setStringPropertySewerVerifiedDate(sewerVerifiedDateText.getText().toString());
        model.setStringSewerNameOfProvider(sewerNameOfProviderText.getText().toString());
        model.setStringMineShafts(mineShaftsText.getText().toString());

        // The model goes into the shared progress before the post, so the activity's copy already
        // holds these answers even if the request fails.
        sellerProgress.getProgress().setSpdsModel(model);
        // Listing id first, address otherwise; both calls post the whole progress, not just this
        // step's model, and both report to submitCallback.
        if (sellerProgress.getListing() != null) {

            ApiUtils.getAuthed(this.getHostActivity())
                    .postSellerListingProgressDataId(sellerProgress.getListing(), sellerProgress.getProgress())
                    .enqueue(submitCallback);

        } else {
            ApiUtils.getAuthed(this.getHostActivity())
                    .postSellerListingProgressAddress(sellerProgress.getAddress(), sellerProgress.getProgress())
                    .enqueue(submitCallback);

        }

    }

    /**
     * Answer values written by the box listeners and read by submitProgress. For a pair, 1 means
     * Yes and 0 means No or unanswered; for a single box, 1 means checked and 0 clear. Ticking
     * mineShaftsYes sets mineShaftsValue to 1, and ticking mineShaftsNo afterwards sets it back to
     * 0.
     */
    int vicinityAirportValue;
    int militaryFacilityValue;
    int asbestosValue;
    int radonValue;
    int leadBasedPaintValue;
    int pesticidesValue;
    int undergroundStorageTanksValue;
    int fuelChemicalStorageValue;
    int superfundValue;
    int wetlandsValue;
    int naturalAreaOpenSpacesValue;
    int mineShaftsValue;
    int floodPlainWayValue;
    int pastOrPresentFloodingValue;
    int pastOrPresentWaterDamageValue;
    int pastOrPresentMoldGrowthValue;
    int propertySewerConnectedValue;
    int anyPortionOfPropertySewerConnectedValue;
    int propertyVerifiedSewerConnectionValue;
    int sewerTypePublicValue;
    int sewerTypePrivateValue;
    int sewerTypePlannedValue;
    /**
     * Null until onCreateView or sellerProgressCallback resolves it; submitCallback parcels this
     * same object into the next step.
     */
    private SpdsModel model;
}
