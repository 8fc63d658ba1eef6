/*
 * Shows and edits the financing part of a buyer's property offer, then saves it to the server.
 * onCreateView takes the offer and its ids from the fragment arguments and starts a background
 * fetch of the listing. It then binds every widget, copies the model's integer choice codes into
 * fields and its strings into the widgets, and wires the listeners. saveOffer copies the widget
 * text and those code fields back into the same model, parses the offer amount and sends the whole
 * offer with updateOfferBuyer; on success offerSaveCallback moves on to OfferDetailsFragment.
 * onActivityResult can fill the offer amount from a recommended price, and onBackPressed returns
 * to MakeOfferBuyerInfoFragment, carrying the model.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one MakeOfferModel for the fragment's lifetime: onCreateView reads from it, saveOffer
 * writes into it, and onBackPressed hands it on. Every widget field is assigned in onCreateView,
 * so saveOffer and the listeners depend on the view having been created first.
 */
public final class MakeOfferFinancingFragment extends BaseFragment {
    /**
     * These widgets, like the private ones below, are null until onCreateView has looked them up;
     * the casts there require the layout to use these exact view types for each id.
     */
    RadioButton appraisalFeeAppliedCoeYes;
    RadioButton appraisalFeeAppliedCoeNo;
    RadioButton earnestMoneyPersonalCheck;
    RadioButton earnestMoneyWireTransfer;
    RadioButton earnestMoneyOther;
    RadioButton homeWarrantyBuyer;
    RadioButton homeWarrantySeller;
    RadioButton prorationsYes;
    RadioButton prorationsNo;
    RadioButton assessmentLiensSeller;
    RadioButton assessmentLiensBuyer;
    FancyToggleButton planPaymentCash;
    FancyToggleButton planPaymentLoan;
    private EditText homeWarrantyAmount;
    private EditText warrantyBuyerInitials;
    private EditText earnestMoneyOtherText;
    private EditText earnestMoney;
    private EditText titleEscrowName;
    private EditText titleEscrowPhone;
    private EditText escrowTitleCity;
    private EditText escrowTitleState;
    private EditText escrowTitleZip;
    private EditText escrowTitleEmail;
    private EditText escrowTitleFax;
    private EditText escrowDateMonth;
    private EditText escrowDateDay;
    private EditText escrowDateYear;
    private EditText prorationsAssessmentsDescription;
    private EditText warrantyCostExceed;
    private AutoCompleteTextView escrowTitleAddress;
    private CheckBox homeWarrantyPaidRejectedBox;
    /**
     * The offer parcelled in under the "propertyOffer" argument. It owns makeOfferModel, gets the
     * parsed offer value in saveOffer, and is the body of the update request.
     */
    private PropertyOffer propertyOffer;
    /**
     * Set only by listingCallback after a successful response with a body; it stays null before
     * that response arrives and after any failure.
     */
    Listing listing;
    /**
     * Read with Bundle.getLong, which gives 0 when the key is missing; with offerId it addresses
     * the update request in saveOffer and the details fragment opened after a successful save.
     */
    private Long listingId;
    private Long offerId;
    private FancyToggleButton offerNotSure, downPaymentNotSure, earnestMoneyNotSure;
    private RadioButton offerDepositedEscrow, offerDepositedBroker, coeYes, coeNo;
    /**
     * sellerAdditionalCoverage is not among these fields: it stays a local in onCreateView and
     * reaches saveOffer only as a parameter.
     */
    private EditText offerAmount, loanTypeOtherText,totalLoanAmount, totalLoanSource, additionalSourceOfCash3,
            additionalSourceOfCash4, additionalSourceOfCash5, appraisalPaidOtherText, sellerRepairLimit, downPayment, downPaymentSource,
            sellerContributionPercent,sellerContributionDollar,  homeWarrantyIssuedBy;
    FancyToggleButton loanTypeConventional,  loanTypeVa, loanTypeNotSure, loanTypeFha,
            loanTypeUsda, loanTypeAssumption, loanTypeSellerCarryback, loanTypeOther, prequalifiedYes, prequalifiedNotYet, askSellerNone,
            askSellerCustom, askSellerNotSure, homeWarrantyPlanYes, homeWarrantyPlanNo, homeWarrantyNotSure, homeWarrantyPaymentBuyer,
            homeWarrantyPaymentSeller, homeWarrantySplit, escrowYes, escrowNotYet;
    RadioButton appraisalPaidBuyer, appraisalPaidSeller, appraisalPaidOther;
    /**
     * onActivityResult acts only on a result carrying this request code together with RESULT_OK.
     */
    private final int REQUEST_CODE = 11;
    /**
     * Intent extra key from which onActivityResult reads the recommended price as a double.
     */
    private String recommendedPriceKey = "recommendedPrice";
    /**
     * Choice codes copied from the model in onCreateView. saveOffer writes these fields back, not
     * the buttons' states, so a choice reaches the model only through them.
     */
    int offerNotSureValue = 0, planPaymentValue = 0, warrantyPlanValue = 0, loanTypeValue = 0,
            appraisalPaidValue = 0, appraisalFeeAppliedCoeValue = 0;
    /**
     * Loaded from the model and written back by saveOffer; no widget in this class sets them, so
     * their stored values pass through a save as they were.
     */
    private int appraisalRepairLimit = 0, pestControlLimit = 0;
    int downPaymentNotSureValue = 0;
    /**
     * saveOffer writes this one value to both the with- and the without-pre-qualification flags of
     * the model.
     */
    private int financingCheckbox = 0;
    int askSellerValue = 0, checkboxHomeWarrantyBuyerValue = 0,
            checkboxHomeWarrantySellerValue = 0, homeWarrantyPaymentValue = 0,
            escrowValue = 0, earnestMoneyValue = 0;
    /**
     * Unlike the code fields above, saveOffer recomputes these three from their widgets' checked
     * state just before writing them to the model.
     */
    private int offerDeposited = 0, coe, homeWarrantyPaidRejected;
    int assessmentLiensSellerFlag = 0, assessmentLiensBuyerFlag = 0;
    int prorationsAssessmentsValue = 0, prequalifiedValue = 0;
    private int homeWarrantyPlan = 0;
    /**
     * The one model shared by every step here; it comes from propertyOffer and the same instance
     * is written back to it.
     */
    private MakeOfferModel makeOfferModel = null;

    /**
     * Builds the form in a fixed order: arguments, then the model, then widget lookups, then
     * values copied into fields and widgets, and listeners last. Each widget must be found before
     * it is filled, and the model must be read before either.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_make_offer_financing, container, false);
        super.onCreate(savedInstanceState);
        // Registers this fragment to take part in the host's options menu.
        setHasOptionsMenu(true);

        // Argument reads are guarded; if the fragment has no arguments, getArguments() returns
        // null and the resulting exception is logged and reported here instead of escaping,
        // leaving propertyOffer and the ids as they were.
        try {
            propertyOffer = getArguments().getParcelable("propertyOffer");
            listingId = getArguments().getLong("listingId");
            offerId = getArguments().getLong("offerId");
        } catch (Exception ex) {
            Log.d("FGetBundle", ex.getMessage());
            Crashlytics.logException(ex);
        }

        //Reference widgets
        makeOfferModel = propertyOffer.getMakeOfferModel();

        // The listing request runs in the background; nothing in onCreateView waits for it, and
        // its result reaches the listing field only through listingCallback.
        Call<Entity<Listing>> listingCall = ApiUtils.getAuthed(getHostActivity()).getListing(listingId);
        listingCall.enqueue(listingCallback);

        view.findViewById(R.id.textViewStreetAddress);
        // The offer amount text is later read by saveOffer, which strips grouping separators, and
        // written by onActivityResult in the same grouped form.
        offerAmount = (EditText) view.findViewById(R.id.editTextOffer);
        offerNotSure = ((FancyToggleButton) view.findViewById(R.id.fancyButtonOfferNotSure));

        homeWarrantyPlanYes = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantyPlanYes));

        planPaymentCash = ((FancyToggleButton) view.findViewById(R.id.fancyButtonPlanPaymentCash));
        planPaymentLoan = ((FancyToggleButton) view.findViewById(R.id.fancyButtonPlanPaymentLoan));

        askSellerNone = ((FancyToggleButton) view.findViewById(R.id.fancyButtonAskSellerNone));
        askSellerCustom = ((FancyToggleButton) view.findViewById(R.id.fancyButtonAskSellerCustom));
        askSellerNotSure = ((FancyToggleButton) view.findViewById(R.id.fancyButtonAskSellerNotSure));

        homeWarrantyPlanNo = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantyPlanNo));
        homeWarrantyNotSure = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantyNotSure));

        earnestMoneyNotSure = (FancyToggleButton) view.findViewById(R.id.fancyButtonEarnestMoneyNotSure);

        escrowYes = (FancyToggleButton) view.findViewById(R.id.fancyButtonEscrowYes);
        escrowNotYet = (FancyToggleButton) view.findViewById(R.id.fancyButtonEscrowNotYet);

        earnestMoney = (EditText) view.findViewById(R.id.editTextEarnestMoney);

        view.findViewById(R.id.textViewLoanType);

        view.findViewById(R.id.linearLayoutLoanType);
        view.findViewById(R.id.linearLayoutLoanType2);
        view.findViewById(R.id.textViewAppraisalRepairLimit);
        view.findViewById(R.id.linearLayoutAppraisalRepairLimit);

        loanTypeConventional = ((FancyToggleButton) view.findViewById(R.id.fancyButtonLoanTypeConventional));

        loanTypeVa = ((FancyToggleButton) view.findViewById(R.id.fancyButtonLoanTypeVA));
        loanTypeNotSure = ((FancyToggleButton) view.findViewById(R.id.fancyButtonLoanTypeNotSure));
        loanTypeFha = ((FancyToggleButton) view.findViewById(R.id.fancyButtonLoanTypeFHA));
        loanTypeUsda = ((FancyToggleButton) view.findViewById(R.id.fancyButtonLoanTypeUSDA));
        loanTypeAssumption = ((FancyToggleButton) view.findViewById(R.id.fancyButtonLoanTypeAssumption));
        loanTypeSellerCarryback = ((FancyToggleButton) view.findViewById(R.id.fancyButtonLoanTypeSellerCarryback));
        loanTypeOther = ((FancyToggleButton) view.findViewById(R.id.fancyButtonLoanTypeOther));

        view.findViewById(R.id.linearLayoutLoanTypeOther);
        loanTypeOtherText = (EditText) view.findViewById(R.id.editTextLoanTypeOther);

        totalLoanAmount = (EditText) view.findViewById(R.id.editTextTotalLoanAmount);

        totalLoanSource = (EditText) view.findViewById(R.id.editTextTotalLoanSource);

        additionalSourceOfCash3 = (EditText) view.findViewById(R.id.editTextAdditionalSourceOfCash3);
        additionalSourceOfCash4 = (EditText) view.findViewById(R.id.editTextAdditionalSourceOfCash4);
        additionalSourceOfCash5 = (EditText) view.findViewById(R.id.editTextAdditionalSourceOfCash5);

        view.findViewById(R.id.textViewAppraisalPaid);
        view.findViewById(R.id.linearLayoutAppraisalPaid);
        appraisalPaidBuyer = (RadioButton) view.findViewById(R.id.radioButtonAppraisalPaidBuyer);
        appraisalPaidSeller = (RadioButton) view.findViewById(R.id.radioButtonAppraisalPaidSeller);
        appraisalPaidOther = (RadioButton) view.findViewById(R.id.radioButtonAppraisalPaidOther);

        view.findViewById(R.id.linearLayoutAppraisalPaidOther);
        appraisalPaidOtherText = (EditText) view.findViewById(R.id.editTextAppraisalPaidOther);

        view.findViewById(R.id.textViewAppraisalFeesSellerConcessions);
        view.findViewById(R.id.linearLayoutAppraisalFeesSellerConcessions);
        appraisalFeeAppliedCoeYes = (RadioButton) view.findViewById(R.id.radioButtonAppraisalFeeAppliedCOEYes);
        appraisalFeeAppliedCoeNo = (RadioButton) view.findViewById(R.id.radioButtonAppraisalFeeAppliedCOENo);

        view.findViewById(R.id.textViewSellerRepairLimit);
        sellerRepairLimit = (EditText) view.findViewById(R.id.editTextSellerRepairLimit);

        view.findViewById(R.id.textViewPestControlLimit);
        view.findViewById(R.id.linearLayoutPestControlLimit);

        downPayment = (EditText) view.findViewById(R.id.editTextDownPayment);
        downPaymentSource = (EditText) view.findViewById(R.id.editTextDownPaymentSource);

        view.findViewById(R.id.textViewSellerContribution);
        sellerContributionPercent = (EditText) view.findViewById(R.id.editTextSellerContributionPercent);
        sellerContributionDollar = (EditText) view.findViewById(R.id.editTextSellerContributionDollar);

        // These lookups use the same ids as the earlier ones, so they assign the same view
        // instances again.
        homeWarrantyNotSure = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantyNotSure));
        homeWarrantyPlanNo = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantyPlanNo));
        homeWarrantyPlanYes = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantyPlanYes));

        view.findViewById(R.id.linearLayoutSellerAdditionalCoverage);
        // Kept as a local rather than a field; the next-button listener receives it, and saveOffer
        // takes it as a parameter to read its text.
        final EditText sellerAdditionalCoverage = (EditText) view.findViewById(R.id.editTextSellerAdditionalCoverage);

        view.findViewById(R.id.linearLayoutHomeWarrantyIssuedBy);
        homeWarrantyIssuedBy = (EditText) view.findViewById(R.id.editTextHomeWarrantyIssuedBy);

        view.findViewById(R.id.textViewHomeWarrantyPlan);
        view.findViewById(R.id.linearLayoutHomeWarrantyPlan);

        view.findViewById(R.id.textViewHomeWarrantyAmount);
        homeWarrantyAmount = (EditText) view.findViewById(R.id.editTextHomeWarrantyAmount);

        view.findViewById(R.id.textViewEscrowTitleName);
        titleEscrowName = (EditText) view.findViewById(R.id.editTextTitleEscrowName);

        view.findViewById(R.id.textViewEscrowTitlePhone);
        titleEscrowPhone = (EditText) view.findViewById(R.id.editTextTitleEscrowPhone);

        warrantyBuyerInitials = (EditText) view.findViewById(R.id.editTextWarrantyBuyerInitials);

        prequalifiedYes = ((FancyToggleButton) view.findViewById(R.id.fancyButtonPrequalifiedYes));
        prequalifiedNotYet = ((FancyToggleButton) view.findViewById(R.id.fancyButtonPrequalifiedNotYet));

        homeWarrantyPaymentSeller = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantyPaymentSeller));
        homeWarrantyPaymentBuyer = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantyPaymentBuyer));
        homeWarrantySplit = ((FancyToggleButton) view.findViewById(R.id.fancyButtonHomeWarrantySplit));


        downPaymentNotSure = ((FancyToggleButton) view.findViewById(R.id.fancyButtonDownPaymentNotSure));

        view.findViewById(R.id.linearLayoutPaymentLoanCash);
        view.findViewById(R.id.textViewPaymentLoanCash);
        view.findViewById(R.id.linearLayoutAskSeller);
        view.findViewById(R.id.textViewAskSeller);
        view.findViewById(R.id.linearLayoutDownPayment);
        view.findViewById(R.id.textViewDownPayment);
        view.findViewById(R.id.textViewHomeWarrantyPlanDesired);
        view.findViewById(R.id.linearLayoutHomeWarrantyPlanDesired);

        view.findViewById(R.id.linearLayoutEscrow);
        view.findViewById(R.id.textViewEscrow);

        view.findViewById(R.id.textViewEarnestMoney);
        view.findViewById(R.id.linearLayoutEarnestMoney);

        homeWarrantyPaidRejectedBox = (CheckBox) view.findViewById(R.id.checkBoxHomeWarrantyPaidRejected);

        view.findViewById(R.id.linearLayoutEarnestMoneyType);
        earnestMoneyPersonalCheck = (RadioButton) view.findViewById(R.id.radioButtonEarnestMoneyPersonalCheck);
        earnestMoneyWireTransfer = (RadioButton) view.findViewById(R.id.radioButtonEarnestMoneyWireTransfer);
        earnestMoneyOther = (RadioButton) view.findViewById(R.id.radioButtonEarnestMoneyOther);

        view.findViewById(R.id.linearLayoutEarnestMoneyOther);
        earnestMoneyOtherText = (EditText) view.findViewById(R.id.editTextEarnestMoneyOther);

        view.findViewById(R.id.linearLayoutOfferDepositedWith);
        offerDepositedEscrow = (RadioButton) view.findViewById(R.id.radioButtonOfferDepositedWithEscrow);
        offerDepositedBroker = (RadioButton) view.findViewById(R.id.radioButtonOfferDepositedWithBroker);

        view.findViewById(R.id.linearLayoutEscrowTitleAddress);

        // The escrow address gets suggestions from AutoCompleteAdapter, attached just before the
        // listeners are wired.
        escrowTitleAddress = (AutoCompleteTextView) view.findViewById(R.id.editTextEscrowTitleAddress);

        view.findViewById(R.id.linearLayoutEscrowTitleCity);
        escrowTitleCity = (EditText) view.findViewById(R.id.editTextEscrowTitleCity);

        view.findViewById(R.id.linearLayoutEscrowTitleState);
        escrowTitleState = (EditText) view.findViewById(R.id.editTextEscrowTitleState);

        view.findViewById(R.id.linearLayoutEscrowTitleZip);
        escrowTitleZip = (EditText) view.findViewById(R.id.editTextEscrowTitleZip);

        view.findViewById(R.id.linearLayoutEscrowTitleEmail);
        escrowTitleEmail = (EditText) view.findViewById(R.id.editTextEscrowTitleEmail);

        view.findViewById(R.id.linearLayoutEscrowTitleFax);
        escrowTitleFax = (EditText) view.findViewById(R.id.editTextEscrowTitleFax);

        view.findViewById(R.id.textViewCOE);
        view.findViewById(R.id.linearLayoutCOE);
        coeYes = (RadioButton) view.findViewById(R.id.radioButtonCOEYes);
        coeNo = (RadioButton) view.findViewById(R.id.radioButtonCOENo);

        escrowDateMonth = (EditText) view.findViewById(R.id.editTextEscrowDateMonth);
        escrowDateDay = (EditText) view.findViewById(R.id.editTextEscrowDateDay);
        escrowDateYear = (EditText) view.findViewById(R.id.editTextEscrowDateYear);

        prorationsNo = (RadioButton) view.findViewById(R.id.radioButtonProrationsNo);
        prorationsYes = (RadioButton) view.findViewById(R.id.radioButtonProrationsYes);
        assessmentLiensSeller = (RadioButton) view.findViewById(R.id.radioButtonAssessmentLiensSeller);
        assessmentLiensBuyer = (RadioButton) view.findViewById(R.id.radioButtonAssessmentLiensBuyer);
        prorationsAssessmentsDescription = (EditText) view.findViewById(R.id.editTextProrationsAssessments);

        homeWarrantyBuyer = (RadioButton) view.findViewById(R.id.radioButtonHomeWarrantyBuyer);
        homeWarrantySeller = (RadioButton) view.findViewById(R.id.radioButtonHomeWarrantySeller);
        warrantyCostExceed = (EditText) view.findViewById(R.id.editTextWarrantyCostExceed);

        //Auto-Complete Implementation
        escrowTitleAddress.setAdapter(new AutoCompleteAdapter(getActivity(), R.layout.list_item_auto_complete));

        // The next button's listener is given this fragment and the local coverage field, which is
        // the only way saveOffer can reach that field.
        View.OnClickListener nextListener = new ShowEditTextClickListener(this, sellerAdditionalCoverage);
        Button nextButton = (Button) view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(nextListener);

        //Default values
        loanTypeValue = makeOfferModel.getLoanType();
        // Each stored choice code is copied into its field here; the buttons are set from the
        // model further down, and a later saveOffer writes whatever these fields then hold.
        planPaymentValue = makeOfferModel.getPlanPayment();
        appraisalPaidValue = makeOfferModel.getAppraisalPaid();
        appraisalFeeAppliedCoeValue = makeOfferModel.getAppraisalFeeAppliedCOE();
        appraisalRepairLimit = makeOfferModel.getAppraisalRepairLimit();
        pestControlLimit = makeOfferModel.getPestControlLimit();
        prequalifiedValue = makeOfferModel.getPrequalified();
        askSellerValue = makeOfferModel.getAskSeller();
        homeWarrantyPlan = makeOfferModel.getHomeWarrantyPlan();
        checkboxHomeWarrantyBuyerValue = makeOfferModel.getCheckboxHomeWarrantyBuyer();
        checkboxHomeWarrantySellerValue = makeOfferModel.getCheckboxHomeWarrantySeller();
        homeWarrantyPaymentValue = makeOfferModel.getHomeWarrantyPayment();
        offerDeposited = makeOfferModel.getOfferDeposited();
        escrowValue = makeOfferModel.getEscrow();
        prorationsAssessmentsValue = makeOfferModel.getCheckboxProrationsAssessments();
        assessmentLiensSellerFlag = makeOfferModel.getCheckboxAssessmentLiensSeller();
        assessmentLiensBuyerFlag = makeOfferModel.getCheckboxAssessmentLiensBuyer();
        offerNotSureValue = makeOfferModel.getOfferNotSure();
        warrantyPlanValue = makeOfferModel.getWarrantyPlan();
        downPaymentNotSureValue = makeOfferModel.getDownPaymentNotSure();
        earnestMoneyValue = makeOfferModel.getEarnestMoney();
        coe = makeOfferModel.getCOE();

        //Make Offer Financials
        offerAmount.setText(makeOfferModel.getStringOffer());
        // Strings from the model fill the text widgets directly; saveOffer reads these widgets
        // back, so any text left unchanged is saved as it was loaded.
        totalLoanAmount.setText(makeOfferModel.getStringTotalLoanAmount());
        totalLoanSource.setText(makeOfferModel.getStringTotalLoanSource());
        additionalSourceOfCash3.setText(makeOfferModel.getStringAdditionalSourceOfCash3());
        additionalSourceOfCash4.setText(makeOfferModel.getStringAdditionalSourceOfCash4());
        additionalSourceOfCash5.setText(makeOfferModel.getStringAdditionalSourceOfCash5());
        appraisalPaidOtherText.setText(makeOfferModel.getStringAppraisalFeeOtherDescription());
        sellerRepairLimit.setText(makeOfferModel.getStringSellerRepairLimit());
        downPayment.setText(makeOfferModel.getStringDownPayment());
        downPaymentSource.setText(makeOfferModel.getStringDownPaymentSource());
        sellerContributionPercent.setText(makeOfferModel.getStringSellerConcessionPercentage());
        sellerContributionDollar.setText(makeOfferModel.getStringSellerConcessionDollar());
        homeWarrantyIssuedBy.setText(makeOfferModel.getStringWarrantyProvider());
        homeWarrantyAmount.setText(makeOfferModel.getStringHomeWarrantyAmount());
        warrantyBuyerInitials.setText(makeOfferModel.getStringWarrantyBuyerInitials());
        earnestMoney.setText(makeOfferModel.getStringEarnestMoney());
        earnestMoneyOtherText.setText(makeOfferModel.getStringEarnestPersonalOtherDescription());
        titleEscrowName.setText(makeOfferModel.getStringEscrowCompany());
        titleEscrowPhone.setText(makeOfferModel.getStringEscrowPhone());
        escrowTitleCity.setText(makeOfferModel.getStringEscrowCity());
        escrowTitleState.setText(makeOfferModel.getStringEscrowState());
        escrowTitleZip.setText(makeOfferModel.getStringEscrowZip());
        escrowTitleEmail.setText(makeOfferModel.getStringEscrowEmail());
        escrowTitleFax.setText(makeOfferModel.getStringEscrowFax());
        escrowTitleAddress.setText(makeOfferModel.getStringEscrowAddress());
        sellerAdditionalCoverage.setText(makeOfferModel.getStringSellerAdditionalCoverage());

        // When no escrow company is saved yet, the escrow contact is prefilled from the buyer's
        // events. The phone, address and email set just above are overwritten with the event
        // values, while city, state, zip and fax keep the model's values.
        if(makeOfferModel.getStringEscrowCompany().equals("")){
            // The cast requires the host activity to be an ActivityBuyer; any other host throws a
            // ClassCastException here.
            BuyerInfo info = ((ActivityBuyer)getHostActivity()).buyerInfo;
            titleEscrowName.setText(info.getEvents().getEscrowCompanyName());
            // A non-empty prefilled name marks escrow as chosen: escrowValue becomes 1, which
            // saveOffer then stores. An empty event name leaves the loaded code unchanged.
            if(titleEscrowName.length() > 0){
                escrowValue = 1;
            }
            titleEscrowPhone.setText(info.getEvents().getEscrowCompanyPhone());
            escrowTitleAddress.setText(info.getEvents().getEscrowCompanyAddress());
            escrowTitleEmail.setText(info.getEvents().getEscrowCompanyEmail());
        }

        // The escrow date is kept as three separate text parts, month, day and year, and saved
        // back as three separate strings without any date check.
        escrowDateMonth.setText(makeOfferModel.getStringEscrowDateMonth());
        escrowDateDay.setText(makeOfferModel.getStringEscrowDateDay());
        escrowDateYear.setText(makeOfferModel.getStringEscrowDateYear());
        prorationsAssessmentsDescription.setText(makeOfferModel.getStringProrationsAssessmentsDescription());
        warrantyCostExceed.setText(makeOfferModel.getStringWarrantyCostExceed());
        loanTypeOtherText.setText(makeOfferModel.getStringFinancingOtherDescription());

        //initialize all fancy buttons
        offerNotSure.setSelected(makeOfferModel.getOfferNotSure() == 1);
        // Plan payment codes: 0 selects cash and 1 selects loan. Any other stored value leaves
        // both buttons unselected.
        planPaymentCash.setSelected(makeOfferModel.getPlanPayment() == 0);
        planPaymentLoan.setSelected(makeOfferModel.getPlanPayment() == 1);
        // Loan type codes: 0 conventional, 1 VA, 2 FHA, 3 USDA, 4 assumption, 5 seller carryback,
        // 6 other, 7 not sure. Exactly one button is selected for 0 to 7, and none for any other
        // value.
        loanTypeConventional.setSelected(makeOfferModel.getLoanType() == 0);
        loanTypeVa.setSelected(makeOfferModel.getLoanType() == 1);
        loanTypeFha.setSelected(makeOfferModel.getLoanType() == 2);
        loanTypeNotSure.setSelected(makeOfferModel.getLoanType() == 7);
        loanTypeUsda.setSelected(makeOfferModel.getLoanType() == 3);
        loanTypeAssumption.setSelected(makeOfferModel.getLoanType() == 4);
        loanTypeSellerCarryback.setSelected(makeOfferModel.getLoanType() == 5);
        loanTypeOther.setSelected(makeOfferModel.getLoanType() == 6);
        // Pre-qualification code 1 selects yes and 0 selects not yet.
        prequalifiedYes.setSelected(makeOfferModel.getPrequalified() == 1);
        prequalifiedNotYet.setSelected(makeOfferModel.getPrequalified() == 0);
        downPaymentNotSure.setSelected(makeOfferModel.getDownPaymentNotSure() == 1);
        // Ask-seller codes: 0 none, 1 custom, 2 not sure.
        askSellerNone.setSelected(makeOfferModel.getAskSeller() == 0);
        askSellerCustom.setSelected(makeOfferModel.getAskSeller() == 1);
        askSellerNotSure.setSelected(makeOfferModel.getAskSeller() == 2);
        // These three buttons follow the model's warranty plan code, 1 yes, 0 no, 2 not sure,
        // which is the value kept in warrantyPlanValue rather than in homeWarrantyPlan.
        homeWarrantyPlanYes.setSelected(makeOfferModel.getWarrantyPlan() == 1);
        homeWarrantyPlanNo.setSelected(makeOfferModel.getWarrantyPlan() == 0);
        homeWarrantyNotSure.setSelected(makeOfferModel.getWarrantyPlan() == 2);
        // Warranty payment codes: 0 buyer, 1 seller, 2 split.
        homeWarrantyPaymentBuyer.setSelected(makeOfferModel.getHomeWarrantyPayment() == 0);
        homeWarrantyPaymentSeller.setSelected(makeOfferModel.getHomeWarrantyPayment() == 1);
        homeWarrantySplit.setSelected(makeOfferModel.getHomeWarrantyPayment() == 2);
        // Escrow code 1 selects yes and 0 selects not yet; the buttons read the model's stored
        // code.
        escrowYes.setSelected(makeOfferModel.getEscrow() == 1);
        escrowNotYet.setSelected(makeOfferModel.getEscrow() == 0);

        // Appraisal payer codes for the radio buttons: 0 buyer, 1 seller, 2 other.
        appraisalPaidBuyer.setChecked(makeOfferModel.getAppraisalPaid() == 0);
        appraisalPaidSeller.setChecked(makeOfferModel.getAppraisalPaid() == 1);
        appraisalPaidOther.setChecked(makeOfferModel.getAppraisalPaid() == 2);

        // Code 1 checks yes and 0 checks no for applying the appraisal fee at close of escrow.
        appraisalFeeAppliedCoeYes.setChecked(makeOfferModel.getAppraisalFeeAppliedCOE() == 1);
        appraisalFeeAppliedCoeNo.setChecked(makeOfferModel.getAppraisalFeeAppliedCOE() == 0);

        // Earnest money codes: 0 personal check, 1 wire transfer, 2 other; code 2 also selects the
        // earnest-money not-sure toggle below.
        earnestMoneyPersonalCheck.setChecked(makeOfferModel.getEarnestMoney() == 0);
        earnestMoneyWireTransfer.setChecked(makeOfferModel.getEarnestMoney() == 1);
        earnestMoneyOther.setChecked(makeOfferModel.getEarnestMoney() == 2);
        // Deposit holder code 0 checks escrow and 1 checks broker; saveOffer later reads these two
        // buttons directly.
        offerDepositedEscrow.setChecked(makeOfferModel.getOfferDeposited() == 0);
        offerDepositedBroker.setChecked(makeOfferModel.getOfferDeposited() == 1);

        // Close of escrow code 1 checks yes and 0 checks no; saveOffer reads these buttons back in
        // the same way.
        coeYes.setChecked(makeOfferModel.getCOE() == 1);
        coeNo.setChecked(makeOfferModel.getCOE() == 0);
        // The checkbox is stored as 1 when checked and 0 otherwise; saveOffer recomputes it from
        // the box.
        homeWarrantyPaidRejectedBox.setChecked(makeOfferModel.getHomeWarrantyPaidRejected() == 1);

        // Buyer and seller warranty flags are separate 0/1 values, so both, either or neither can
        // load as checked.
        homeWarrantyBuyer.setChecked(makeOfferModel.getCheckboxHomeWarrantyBuyer() == 1);
        homeWarrantySeller.setChecked(makeOfferModel.getCheckboxHomeWarrantySeller() == 1);

        // Prorations code 1 checks yes and 0 checks no.
        prorationsYes.setChecked(makeOfferModel.getCheckboxProrationsAssessments() == 1);
        prorationsNo.setChecked(makeOfferModel.getCheckboxProrationsAssessments() == 0);

        // Lien flags are separate 0/1 values for buyer and seller, like the warranty flags above.
        assessmentLiensBuyer.setChecked(makeOfferModel.getCheckboxAssessmentLiensBuyer() == 1);
        assessmentLiensSeller.setChecked(makeOfferModel.getCheckboxAssessmentLiensSeller() == 1);

        /// Schedule Switches
        earnestMoneyNotSure.setSelected(makeOfferModel.getEarnestMoney() == 2);

        /// Click Listeners
        offerNotSure.setToggleListener(new OfferNotSureFocusListener(this));
        // The offer not-sure button gets both a toggle listener and a click listener, each holding
        // this fragment.
        offerNotSure.setOnClickListener(new OfferNotSureClickListener(this));

        // Cash and loan each get their own listener class.
        planPaymentCash.setToggleListener(new PlanPaymentFocusListener(this));
        planPaymentLoan.setToggleListener(new PlanPaymentLoanToggleListener(this));

        downPaymentNotSure.setToggleListener(new DownPaymentNotSureFocusListener(this));

        // One listener instance is shared by all three ask-seller buttons, so it must work out
        // which of them fired.
        final ChoiceGroupFocusListener choiceGroupListener = new ChoiceGroupFocusListener(this);
        sellerContributionDollar.setOnTouchListener(NoOpTouchListener.INSTANCE);


        // The three ask-seller buttons share the listener created above.
        askSellerNone.setToggleListener(choiceGroupListener);
        askSellerCustom.setToggleListener(choiceGroupListener);
        askSellerNotSure.setToggleListener(choiceGroupListener);

        // Yes and no each get their own listener, while not-sure uses a click listener instead of
        // a toggle listener.
        homeWarrantyPlanYes.setToggleListener(new HomeWarrantyPlanYesFocusListener(this));
        homeWarrantyPlanNo.setToggleListener(new HomeWarrantyPlanNoFocusListener(this));
        homeWarrantyNotSure.setOnClickListener(new ResetSelectionClickListener(this));

        // Warranty buyer and seller radios each get a click listener holding this fragment.
        homeWarrantyBuyer.setOnClickListener(new SelectFirstOptionClickListener(this));
        homeWarrantySeller.setOnClickListener(new SelectSecondOptionClickListener(this));
        sellerAdditionalCoverage.setOnTouchListener(IgnoreTouchListener.instance);
        homeWarrantyIssuedBy.setOnTouchListener(SilentTouchListener.instance);
        earnestMoney.setOnTouchListener(QuietTouchListener.instance);

        // Each earnest money type has its own click listener, and the not-sure toggle gets
        // another.
        earnestMoneyPersonalCheck.setOnClickListener(new SelectPersonalCheckClickListener(this));
        earnestMoneyWireTransfer.setOnClickListener(new SelectWireTransferClickListener(this));
        earnestMoneyOther.setOnClickListener(new SelectOtherEarnestMoneyClickListener(this));
        earnestMoneyNotSure.setToggleListener(new EarnestMoneyOtherFocusListener(this));
        // These two radios are kept exclusive by hand: a click on one unchecks the other, so at
        // most one stays checked through user clicks.
        offerDepositedEscrow.setOnClickListener(v -> offerDepositedBroker.setChecked(false));
        offerDepositedBroker.setOnClickListener(v -> offerDepositedEscrow.setChecked(false));
        // Close of escrow yes and no are paired the same way as the deposit holder buttons above.
        coeYes.setOnClickListener(v -> coeNo.setChecked(false));
        coeNo.setOnClickListener(v -> coeYes.setChecked(false));

        // Escrow yes and not yet have separate listeners, each holding this fragment.
        escrowYes.setToggleListener(new EscrowValueOneFocusListener(this));
        escrowNotYet.setToggleListener(new EscrowValueZeroFocusListener(this));

        titleEscrowName.setOnTouchListener(DisabledTouchListener.instance);

        // Each loan type button gets its own listener class, one for each code from 0 to 7.
        loanTypeConventional.setToggleListener(new LoanTypeConventionalListener(this));
        loanTypeVa.setToggleListener(new LoanTypeVaListener(this));
        loanTypeFha.setToggleListener(new LoanTypeFhaListener(this));
        loanTypeNotSure.setToggleListener(new LoanTypeNotSureListener(this));
        loanTypeUsda.setToggleListener(new LoanTypeUsdaListener(this));
        loanTypeAssumption.setToggleListener(new LoanTypeAssumptionListener(this));
        loanTypeSellerCarryback.setToggleListener(new LoanTypeSellerCarrybackListener(this));
        loanTypeOther.setToggleListener(new LoanTypeOtherListener(this));

        loanTypeOtherText.setOnTouchListener(BlankTouchListener.instance);

        // Each appraisal payer radio gets its own click listener.
        appraisalPaidBuyer.setOnClickListener(new SelectAppraisalBuyerClickListener(this));
        appraisalPaidSeller.setOnClickListener(new SelectAppraisalSellerClickListener(this));
        appraisalPaidOther.setOnClickListener(new SelectAppraisalOtherClickListener(this));
        appraisalPaidOtherText.setOnTouchListener(BlankTouchListener.instance);

        // The appraisal-fee yes and no radios get separate click listeners.
        appraisalFeeAppliedCoeNo.setOnClickListener(new AppraisalFeeNoClickListener(this));
        appraisalFeeAppliedCoeYes.setOnClickListener(new AppraisalFeeYesClickListener(this));

        // Each warranty payment option, buyer, seller or split, gets its own toggle listener.
        homeWarrantyPaymentBuyer.setToggleListener(new HomeWarrantyBuyerToggleListener(this));
        homeWarrantyPaymentSeller.setToggleListener(new HomeWarrantySellerToggleListener(this));
        homeWarrantySplit.setToggleListener(new HomeWarrantySplitToggleListener(this));

        // Prorations yes and no get separate click listeners.
        prorationsYes.setOnClickListener(new ProrationsYesClickListener(this));
        prorationsNo.setOnClickListener(new ProrationsNoClickListener(this));

        // Lien seller and buyer radios get separate click listeners.
        assessmentLiensSeller.setOnClickListener(new AssessmentLiensSellerClickListener(this));
        assessmentLiensBuyer.setOnClickListener(new AssessmentLiensBuyerClickListener(this));

        // Pre-qualification buttons use click listeners, not toggle listeners.
        prequalifiedYes.setOnClickListener(new PrequalifiedYesSelectListener(this));
        prequalifiedNotYet.setOnClickListener(new PrequalifiedNotYetSelectListener(this));

        // The returned view is the inflated layout with every widget filled and wired.
        return view;
    }

    /**
     * Copies the form into makeOfferModel and sends the offer. Text comes from the widgets, most
     * choices come from the code fields, and three codes are recomputed from their widgets; then
     * the offer amount is parsed and the update request is enqueued. The caller must pass the
     * seller coverage field, because it is not kept as a field.
     */
    final void saveOffer(EditText sellerAdditionalCoverage) {
        // All widget text is read up front as plain strings; an empty widget gives "", which is
        // stored as is.
        String offer = offerAmount.getText().toString();
        String financingOtherDescription = loanTypeOtherText.getText().toString();
        String totalLoanAmountText = totalLoanAmount.getText().toString();
        String totalLoanSourceText = totalLoanSource.getText().toString();
        String additionalSourceOfCash3Text = additionalSourceOfCash3.getText().toString();
        String additionalSourceOfCash4Text = additionalSourceOfCash4.getText().toString();
        String additionalSourceOfCash5Text = additionalSourceOfCash5.getText().toString();
        String appraisalPaidOtherDescription = appraisalPaidOtherText.getText().toString();
        String downPaymentText = downPayment.getText().toString();
        String downPaymentSourceText = downPaymentSource.getText().toString();
        String sellerContributionPercentText = sellerContributionPercent.getText().toString();
        String sellerContributionDollarText = sellerContributionDollar.getText().toString();
        String warrantyProviderText = homeWarrantyIssuedBy.getText().toString();
        String titleEscrowNameText = titleEscrowName.getText().toString();
        String titleEscrowPhoneText = titleEscrowPhone.getText().toString();
        String escrowTitleAddressText = escrowTitleAddress.getText().toString();
        String escrowTitleEmailText = escrowTitleEmail.getText().toString();
        String escrowTitleFaxText = escrowTitleFax.getText().toString();
        String earnestMoneyText = earnestMoney.getText().toString();
        String earnestMoneyOtherText = this.earnestMoneyOtherText.getText().toString();
        String sellerAdditionalCoverageText = sellerAdditionalCoverage.getText().toString();
        String escrowDateMonthText = escrowDateMonth.getText().toString();
        String escrowDateDayText = escrowDateDay.getText().toString();
        String escrowDateYearText = escrowDateYear.getText().toString();
        String prorationsAssessmentsText = prorationsAssessmentsDescription.getText().toString();
        String warrantyCostExceedText = warrantyCostExceed.getText().toString();

        // Code fields are written unchecked, so a value outside a field's range is saved and on
        // the next load selects no button.
        makeOfferModel.setOfferNotSure(offerNotSureValue);
        makeOfferModel.setPlanPayment(planPaymentValue);
        makeOfferModel.setWarrantyPlan(warrantyPlanValue);
        makeOfferModel.setLoanType(loanTypeValue);
        makeOfferModel.setAppraisalPaid(appraisalPaidValue);
        makeOfferModel.setAppraisalFeeAppliedCOE(appraisalFeeAppliedCoeValue);
        makeOfferModel.setAppraisalRepairLimit(appraisalRepairLimit);
        makeOfferModel.setPestControlLimit(pestControlLimit);
        makeOfferModel.setPrequalified(prequalifiedValue);
        // The same financingCheckbox value goes into both pre-qualification flags.
        makeOfferModel.setCheckboxFinancedWithPreQual(financingCheckbox);
        makeOfferModel.setCheckboxFinancedWithoutPreQual(financingCheckbox);
        makeOfferModel.setDownPaymentNotSure(downPaymentNotSureValue);
        makeOfferModel.setStringDownPaymentSource(downPaymentSourceText);
        makeOfferModel.setAskSeller(askSellerValue);
        makeOfferModel.setHomeWarrantyPlan(homeWarrantyPlan);
        makeOfferModel.setHomeWarrantyPayment(homeWarrantyPaymentValue);
        makeOfferModel.setEarnestMoney(earnestMoneyValue);
        makeOfferModel.setStringEarnestPersonalOtherDescription(earnestMoneyOtherText);
        // Broker checked gives 1, otherwise escrow checked gives 0, otherwise the loaded code
        // stays. For example, with neither radio checked and a loaded value of 1, the model keeps
        // 1.
        offerDeposited = offerDepositedBroker.isChecked() ? 1 : offerDepositedEscrow.isChecked() ? 0 : offerDeposited;
        makeOfferModel.setOfferDeposited(offerDeposited);
        makeOfferModel.setEscrow(escrowValue);
        // Same rule as the deposit holder: coeYes gives 1, coeNo gives 0, and with neither checked
        // the loaded code stays.
        coe = coeYes.isChecked() ? 1 : coeNo.isChecked() ? 0 : coe;
        makeOfferModel.setCOE(coe);
        // The checkbox always decides this value, 1 when checked and 0 when not, whatever was
        // loaded.
        homeWarrantyPaidRejected = homeWarrantyPaidRejectedBox.isChecked() ? 1 : 0;
        makeOfferModel.setHomeWarrantyPaidRejected(homeWarrantyPaidRejected);
        makeOfferModel.setCheckboxHomeWarrantyBuyer(checkboxHomeWarrantyBuyerValue);
        makeOfferModel.setCheckboxHomeWarrantySeller(checkboxHomeWarrantySellerValue);
        makeOfferModel.setCheckboxAssessmentLiensBuyer(assessmentLiensBuyerFlag);
        makeOfferModel.setCheckboxAssessmentLiensSeller(assessmentLiensSellerFlag);
        // The offer is stored as the raw text, grouping commas included; only the parsed copy
        // below becomes propertyOffer's value.
        makeOfferModel.setStringOffer(offer);
        makeOfferModel.setStringFinancingOtherDescription(financingOtherDescription);
        makeOfferModel.setStringTotalLoanAmount(totalLoanAmountText);
        makeOfferModel.setStringTotalLoanSource(totalLoanSourceText);
        makeOfferModel.setStringAdditionalSourceOfCash3(additionalSourceOfCash3Text);
        makeOfferModel.setStringAdditionalSourceOfCash4(additionalSourceOfCash4Text);
        makeOfferModel.setStringAdditionalSourceOfCash5(additionalSourceOfCash5Text);
        makeOfferModel.setStringAppraisalFeeOtherDescription(appraisalPaidOtherDescription);
        makeOfferModel.setStringDownPayment(downPaymentText);
        makeOfferModel.setStringSellerConcessionPercentage(sellerContributionPercentText);
        makeOfferModel.setStringSellerConcessionDollar(sellerContributionDollarText);
        makeOfferModel.setStringWarrantyProvider(warrantyProviderText);
        makeOfferModel.setStringEscrowCompany(titleEscrowNameText);
        makeOfferModel.setStringEscrowPhone(titleEscrowPhoneText);
        makeOfferModel.setStringEscrowAddress(escrowTitleAddressText);
        makeOfferModel.setStringEscrowEmail(escrowTitleEmailText);
        makeOfferModel.setStringEscrowFax(escrowTitleFaxText);
        makeOfferModel.setStringEscrowCity(escrowTitleCity.getText().toString());
        makeOfferModel.setStringEscrowState(escrowTitleState.getText().toString());
        makeOfferModel.setStringEscrowZip(escrowTitleZip.getText().toString());
        makeOfferModel.setStringSellerRepairLimit(sellerRepairLimit.getText().toString());
        makeOfferModel.setStringHomeWarrantyAmount(homeWarrantyAmount.getText().toString());
        makeOfferModel.setStringWarrantyBuyerInitials(warrantyBuyerInitials.getText().toString());
        makeOfferModel.setStringEarnestMoney(earnestMoneyText);
        makeOfferModel.setStringSellerAdditionalCoverage(sellerAdditionalCoverageText);
        makeOfferModel.setStringEscrowDateMonth(escrowDateMonthText);
        makeOfferModel.setStringEscrowDateDay(escrowDateDayText);
        makeOfferModel.setStringEscrowDateYear(escrowDateYearText);
        makeOfferModel.setCheckboxProrationsAssessments(prorationsAssessmentsValue);
        makeOfferModel.setStringProrationsAssessmentsDescription(prorationsAssessmentsText);
        makeOfferModel.setStringWarrantyCostExceed(warrantyCostExceedText);
        // Tags the model with this fragment's listing id before it is attached to the offer.
        makeOfferModel.setListingID(this.listingId);

        // The model is attached before the amount is parsed, so after a parse failure
        // propertyOffer already holds the new model even though no request is sent.
        propertyOffer.setMakeOfferModel(makeOfferModel);

        // The offer is typed with grouping commas or the locale's grouping separator, so these are
        // stripped before parsing: "250,000" becomes 250000. Empty text skips the parse. Text that
        // still fails, such as a decimal or anything above Integer.MAX_VALUE, throws here; it is
        // logged, a message is shown and the save below is not sent.
        try {
            // With empty offer text, setValue is not called and propertyOffer keeps its previous
            // value.
            if (offerAmount.length() > 0) {
                propertyOffer.setValue(Integer.valueOf(offerAmount.getText().toString().replace(",", "")
                        .replace(String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator()), "")));
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Toast.makeText(getActivity(), "Invalid offer amount", Toast.LENGTH_SHORT).show();
            return;
        }

        // The update is addressed by the ids from the arguments and sends the whole offer; the
        // response goes to offerSaveCallback.
        Call<Void> saveCall = ApiUtils.getAuthed(getHostActivity()).updateOfferBuyer(this.listingId, this.offerId, propertyOffer);
        saveCall.enqueue(offerSaveCallback);
    }

    /**
     * Fills the offer amount from a price returned by the activity started with REQUEST_CODE; any
     * other result only goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing extra gives 0.0, which is shown as "0".
            double recommendedPrice = data.getDoubleExtra(recommendedPriceKey, 0.0);
            // Formats with grouping and no decimals, rounding half to even: 249999.6 becomes
            // "250,000", with the default locale's grouping separator. saveOffer strips that
            // separator before it parses the amount.
            DecimalFormat df = new DecimalFormat("###,###");
            offerAmount.setText(df.format(recommendedPrice));
        }
    }

    /**
     * Handles the save response: success moves forward in the flow; a failed status shows a
     * message and the user stays on this screen.
     */
    private final Callback<Void> offerSaveCallback = new Callback<Void>() {
        @Override public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()){
                // The details fragment gets the same ids and the offer that now holds the saved
                // model.
                Fragment contactInfo = OfferDetailsFragment.newInstance(listingId, offerId, propertyOffer);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces the content of the same container this fragment occupies, under the
                // same tag that onBackPressed uses.
                fragmentTransaction.replace(R.id.frame_container_1, contactInfo, "Contract Schedule");
                // Adding to the back stack under "Financing" lets Back pop the details screen and
                // return here.
                fragmentTransaction.addToBackStack("Financing");
                fragmentTransaction.commit();
            } else {
                // A response with a non-success status shows the same message as a network
                // failure.
                Toast.makeText(getActivity(), "Failed to Save Draft of Offer", Toast.LENGTH_SHORT).show();
            }
        }

        // A network failure is logged and a message is shown. The user stays on this screen.
        @Override public void onFailure(Call<Void> call, Throwable e) {
            Crashlytics.log(e.toString());
            Toast.makeText(getActivity(), "Failed to Save Draft of Offer", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stores the fetched listing; nothing else in this class waits for it.
     */
    private final Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>() {
        @Override public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {
            // Only a successful response with a non-null body updates the listing; otherwise the
            // field keeps its earlier value.
            if (response.isSuccessful() && response.body() != null) {
                listing = response.body().getValue();
            }
        }

        // A failed fetch is only logged; listing stays as it was and the user sees nothing.
        @Override public void onFailure(Call<Entity<Listing>> call, Throwable e) {
            Crashlytics.log(e.toString());
        }
    };

    /**
     * Goes back to the buyer-info step by replacing this fragment and handing it makeOfferModel.
     * Widgets are not read here, so edits made since the last saveOffer are not copied into the
     * model.
     */
    @Override public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        // The model is passed under the key "makeoffer".
        bundle.putParcelable("makeoffer", makeOfferModel);

        Fragment newFragment = new MakeOfferBuyerInfoFragment();
        newFragment.setArguments(bundle);

        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This replace is not added to the back stack, unlike the forward move after a successful
        // save.
        fragmentTransaction.replace(R.id.frame_container_1, newFragment, "Contract Schedule");
        fragmentTransaction.commit();

        // Returns true in every case, after the replace has been committed.
        return true;
    }
}
