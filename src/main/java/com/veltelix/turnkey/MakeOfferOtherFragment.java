/*
 * Edits the remaining terms of a buyer's offer and saves them: lead-based paint answers, on-site
 * wastewater, initials and the final signature block. newInstance packs the listing id, the offer
 * id and the PropertyOffer into the arguments. onCreateView reads them back, copies the offer's
 * MakeOfferModel into the radios and text fields, and wires the select listeners and the next
 * button. The select listeners keep priorSelection and wasteWaterSelection in step with the
 * radios. saveOffer writes those codes and every field's text back into the model, attaches it to
 * the offer and sends it, and updateCallback opens the review screen on success.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MakeOfferOtherFragment extends BaseFragment {

    /**
     * Package-private so the Select listeners can check and uncheck these radios directly.
     */
    RadioButton priorYesRadio, priorNoRadio, sewerRadio, septicRadio, alternativeRadio;

    private EditText leadPaintDaysInput, riskAssessmentDaysInput, priorTo1978Input, after1978Input,
            buyWarrantiesInput, sewerMaterialInput, swimmingPoolInput, dueDiligenceInput,
            additionalTermsInput, brokerResponsibilityInput, buyerSignatureInput, buyerSignatureDateInput,
            buyerNamePrintedInput;

    private AutoCompleteTextView buyerAddressInput;

    /**
     * Read from the arguments in onCreateView; used as the ids in the update request and passed on
     * to the review screen.
     */
    private Long listingId, offerId;
    private PropertyOffer offer;
    // wasteWaterSelection: 0 = sewer, 1 = septic, 2 = alternative
    int priorSelection = 0, wasteWaterSelection = 0;

    /**
     * Taken from the offer in onCreateView; saveOffer writes into this same object and sets it
     * back on the offer.
     */
    private MakeOfferModel offerModel = null;

    /**
     * The three keys put here must match the ones onCreateView reads with getParcelable and
     * getLong.
     */
    public static MakeOfferOtherFragment newInstance(long listingId, long offerId, PropertyOffer offer) {
        Bundle arguments = new Bundle();
        arguments.putLong("listingId", listingId);
        arguments.putLong("offerId", offerId);
        arguments.putParcelable("propertyOffer", offer);

        MakeOfferOtherFragment fragment = new MakeOfferOtherFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_offer_other, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // An exception while reading the arguments is logged and reported to Crashlytics without
        // being rethrown.
        try {
            offer = getArguments().getParcelable("propertyOffer");
            listingId = getArguments().getLong("listingId");
            offerId = getArguments().getLong("offerId");
        } catch (Exception ex) {
            Log.d("FGetBundle", ex.getMessage());
            Crashlytics.logException(ex);
        }

        // Both selection fields start from the stored codes, so saving without touching a radio
        // writes the same codes back.
        offerModel = offer.getMakeOfferModel();
        priorSelection = offerModel.getlBPPrior();
        wasteWaterSelection = offerModel.getOnSiteWasteWater();

        priorYesRadio = (RadioButton) view.findViewById(R.id.radioButtonLBPPriorYes);
        priorNoRadio = (RadioButton) view.findViewById(R.id.radioButtonLBPPriorNo);
        leadPaintDaysInput = (EditText) view.findViewById(R.id.editTextLBPDays);
        riskAssessmentDaysInput = (EditText) view.findViewById(R.id.editTextRiskAssessmentDays);
        buyWarrantiesInput = (EditText) view.findViewById(R.id.editTextBuyerNotRelyingVerbal);

        sewerRadio = (RadioButton) view.findViewById(R.id.radioButtonOnSiteWastewaterSewer);
        septicRadio = (RadioButton) view.findViewById(R.id.radioButtonOnSiteWastewaterSeptic);
        alternativeRadio = (RadioButton) view.findViewById(R.id.radioButtonOnSiteWastewaterAlternative);
        sewerMaterialInput = (EditText) view.findViewById(R.id.editTextSewerConnectionBuyerInitial);

        additionalTermsInput = (EditText) view.findViewById(R.id.editTextAdditionalTermsAndConditionsInitial);
        priorTo1978Input = (EditText) view.findViewById(R.id.editTextPremisesPrior1978Initial);
        after1978Input = (EditText) view.findViewById(R.id.editTextPremisesAfter1978Initial);
        brokerResponsibilityInput = (EditText) view.findViewById(R.id.editTextBuyerRemoveBrokerResponsibilityInitial);

        buyerSignatureInput = (EditText) view.findViewById(R.id.editTextFinalAgreementBuyerSignature);
        swimmingPoolInput = (EditText) view.findViewById(R.id.editTextSwimmingPoolBuyerInitial);
        dueDiligenceInput = (EditText) view.findViewById(R.id.editTextBuyerDueDiligenceReleaseInitial);
        buyerSignatureInput = (EditText) view.findViewById(R.id.editTextFinalAgreementBuyerSignature);
        buyerSignatureDateInput = (EditText) view.findViewById(R.id.editTextFinalAgreementBuyerSignatureDate);
        buyerNamePrintedInput = (EditText) view.findViewById(R.id.editTextFinalAgreementBuyerNamePrinted);
        buyerAddressInput = (AutoCompleteTextView) view.findViewById(R.id.editTextFinalAgreementBuyerAddress);

        // Radio state is restored with setChecked, using the codes the select listeners store: 1
        // for yes, 0 for no.
        priorYesRadio.setChecked(offerModel.getlBPPrior() == 1);
        // A stored code other than 0 or 1 leaves both radios unchecked, while priorSelection keeps
        // that code until one is clicked.
        priorNoRadio.setChecked(offerModel.getlBPPrior() == 0);

        // Wastewater codes map 0 to sewer, 1 to septic and 2 to alternative, as the select
        // listeners store them; a stored 3 would leave all three unchecked.
        sewerRadio.setChecked(offerModel.getOnSiteWasteWater() == 0);
        septicRadio.setChecked(offerModel.getOnSiteWasteWater() == 1);
        alternativeRadio.setChecked(offerModel.getOnSiteWasteWater() == 2);

        // Each text field is filled from a model getter and written back through the matching
        // setter in saveOffer.
        leadPaintDaysInput.setText(offerModel.getStringSellerLeadBasedPaintDays());
        riskAssessmentDaysInput.setText(offerModel.getStringRiskAssessmentDays());
        priorTo1978Input.setText(offerModel.getStringPriorTo1978LBP());
        after1978Input.setText(offerModel.getStringPost1978LBP());

        buyWarrantiesInput.setText(offerModel.getStringBuyWarranties());
        sewerMaterialInput.setText(offerModel.getStringSewerConnectionMaterial());
        swimmingPoolInput.setText(offerModel.getStringSwimmingPoolRegulation());
        dueDiligenceInput.setText(offerModel.getStringBrokerRelease());
        additionalTermsInput.setText(offerModel.getStringAdditionalTermsAndConditionsAgent());
        brokerResponsibilityInput.setText(offerModel.getStringBuyerRemoveBrokerResponsibilityInitial());

        buyerSignatureInput.setText(offerModel.getStringFinalAgreementBuyerSignature());
        buyerNamePrintedInput.setText(offerModel.getStringFinalAgreementBuyerSignatureNamePrinted());
        buyerSignatureDateInput.setText(offerModel.getStringBuyerSignatureDate());
        buyerAddressInput.setText(offerModel.getStringFinalAgreementBuyerAddress());

        // Each radio has its own listener that checks itself, unchecks its siblings and stores its
        // code, which keeps the radios and the selection fields in step.
        priorNoRadio.setOnClickListener(new SelectPriorNoListener(this));
        priorYesRadio.setOnClickListener(new SelectPriorYesListener(this));
        sewerRadio.setOnClickListener(new SelectSewerListener(this));
        septicRadio.setOnClickListener(new SelectSepticListener(this));
        alternativeRadio.setOnClickListener(new SelectAlternativeListener(this));


        // The next button saves through NextButtonListener, which calls saveOffer.
        Button confirmButton = (Button) view.findViewById(R.id.nextButton);
        confirmButton.setOnClickListener(new NextButtonListener(this));


        return view;
    }

    /**
     * Reads every field as text, where an empty field gives an empty string. It writes the text
     * and the two selection codes into offerModel, attaches the model to the offer and sends an
     * authenticated update for listingId and offerId. The request runs asynchronously, so the
     * result only shows up in updateCallback.
     */
    final void saveOffer() {
        String priorDays, riskDays, buyWarranties;
        String sewerMaterial, additionalTerms, buyerSignature, signatureDate;
        String namePrinted, buyerAddress, after1978, priorTo1978;
        String swimmingPool, dueDiligence, brokerResponsibility;

        priorDays = leadPaintDaysInput.getText().toString();
        riskDays = riskAssessmentDaysInput.getText().toString();
        buyWarranties = buyWarrantiesInput.getText().toString();

        sewerMaterial = sewerMaterialInput.getText().toString();
        additionalTerms = additionalTermsInput.getText().toString();
        buyerSignature = buyerSignatureInput.getText().toString();
        signatureDate = buyerSignatureDateInput.getText().toString();
        namePrinted = buyerNamePrintedInput.getText().toString();
        buyerAddress = buyerAddressInput.getText().toString();
        priorTo1978 = priorTo1978Input.getText().toString();
        after1978 = after1978Input.getText().toString();
        swimmingPool = swimmingPoolInput.getText().toString();
        dueDiligence = dueDiligenceInput.getText().toString();
        brokerResponsibility = brokerResponsibilityInput.getText().toString();


        // The codes come from the selection fields that the listeners update, not from reading the
        // radios here.
        offerModel.setlBPPrior(priorSelection);
        offerModel.setOnSiteWasteWater(wasteWaterSelection);
        offerModel.setStringSellerLeadBasedPaintDays(priorDays);
        offerModel.setStringRiskAssessmentDays(riskDays);
        offerModel.setStringBuyWarranties(buyWarranties);

        offerModel.setStringSewerConnectionMaterial(sewerMaterial);
        offerModel.setStringAdditionalTermsAndConditionsAgent(additionalTerms);
        offerModel.setStringFinalAgreementBuyerSignature(buyerSignature);
        offerModel.setStringFinalAgreementBuyerSignatureNamePrinted(namePrinted);
        offerModel.setStringBuyerSignatureDate(signatureDate);
        offerModel.setStringFinalAgreementBuyerAddress(buyerAddress);
        offerModel.setStringPost1978LBP(after1978);
        offerModel.setStringPriorTo1978LBP(priorTo1978);
        offerModel.setStringSwimmingPoolRegulation(swimmingPool);
        offerModel.setStringBrokerRelease(dueDiligence);
        offerModel.setStringBuyerRemoveBrokerResponsibilityInitial(brokerResponsibility);


        // The model must be set on the offer before the request, because the offer object is what
        // gets sent.
        offer.setMakeOfferModel(offerModel);

        ApiUtils.getAuthed(getAuthContext()).updateOfferBuyer(listingId, offerId, offer).enqueue(updateCallback);

    }

    /**
     * Handles the update result; a single instance held in this field serves every save.
     */
    private final Callback<Void> updateCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // The reply can arrive after the fragment has been removed, and returning early keeps
            // getActivity and getFragmentManager from being used without a host.
            if (!isAdded()) return;
            if (response.isSuccessful()) {
                // On a successful response, the review screen replaces this one with the same ids
                // and offer and goes on the back stack under "Financing", so back returns here.
                ReviewOfferFragment fragment = ReviewOfferFragment.newInstance(listingId, offerId, offer);
                // commitAllowingStateLoss lets the transaction go through even if the activity has
                // already saved its state by the time the reply arrives.
                getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "Review Offer")
                        .addToBackStack("Financing").commitAllowingStateLoss();
            } else {
                // On an unsuccessful response, a short toast is shown and the screen stays put.
                Toast.makeText(getActivity(), "Failed to Save Draft of Offer", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // A transport failure is only logged to Crashlytics, and the screen stays as it is.
            Crashlytics.log(t.toString());

        }
    };
}
