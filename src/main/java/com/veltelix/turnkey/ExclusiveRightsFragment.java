/*
 * Shows an exclusive-rights listing contract form, fills it from saved seller progress, and on
 * submit saves the form and shows a contract preview. onCreateView binds every view first. It then
 * either fills the form at once from progress already held by sellerProgress, or requests the
 * progress from the server by listing id or by address and fills the form in loadCallback.
 * populateForm copies the model into the widgets and into the int choice codes, then attaches the
 * click listeners, which update those codes and section visibility while the user edits.
 * submitForm reads widgets and codes back into the same model, posts the progress, and swaps the
 * entry layout for a ContractPdfFragment; openContractPdf returns to the form and hands a PDF path
 * to a viewer app.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.contracts.ContractPdfFragment;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.ExclusiveRightsModel;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.io.File;
import java.util.Calendar;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ExclusiveRightsFragment extends BaseFragment {

    /**
     * Widgets and sections that the listener classes in this package read or change are
     * package-private so those classes can reach them directly; the private fields further down
     * are touched only inside this class.
     */
    RadioButton saleRadio;
    RadioButton rentalRadio;
    RadioButton saleOrRentalRadio;
    RadioButton percentSaleRadio;
    RadioButton dollarSaleRadio;
    RadioButton dollarRentalRadio;
    RadioButton percentRentalRadio;
    RadioButton lockboxYesRadio;
    RadioButton lockboxNoRadio;
    RadioButton realtorCompanyMemberRadio;
    RadioButton realtorCompanySubscriberRadio;
    CheckBox refrigeratorCheck;
    CheckBox washerCheck;
    CheckBox dryerCheck;
    CheckBox spaCheck;
    CheckBox poolCheck;
    CheckBox includedOtherCheck;
    CheckBox acceptBackupOffersCheck;
    CheckBox withholdVerbalOffersCheck;
    CheckBox withholdAllOffersCheck;
    /**
     * Choice codes written by the click listeners and read only by submitForm. saleOrRental uses 0
     * sale, 1 rental, 2 both. Lockbox uses 1 yes, 0 no. The percent/dollar fields use 0 percent, 1
     * dollar. Checkbox fields use 1 included, 0 not. All start at 0 and are set from the
     * loaded model by populateForm.
     */
    int saleOrRentalChoice = 0;
    int refrigeratorChoice = 0;
    int washerChoice = 0;
    int dryerChoice = 0;
    int spaChoice = 0;
    int poolChoice = 0;
    int includedOtherChoice = 0;
    int lockboxChoice = 0;
    /**
     * populateForm checks the member radio for code 0 and the subscriber radio for code 1.
     */
    int realtorCompanyChoice = 0;
    int acceptBackupOffersChoice = 0;
    int withholdVerbalOffersChoice = 0;
    int withholdAllOffersChoice = 0;
    int percentDollarSaleChoice = 0;
    int percentDollarRentalChoice = 0;

    /**
     * Sections whose visibility the mode and percent/dollar listeners switch between VISIBLE and
     * GONE. populateForm sets none of them, so they keep their layout-file visibility until a
     * listener fires.
     */
    LinearLayout linearLayoutSale;
    LinearLayout linearLayoutRental;
    LinearLayout linearLayoutBrokerCommission;
    LinearLayout linearLayoutRentalLease;
    LinearLayout linearLayoutRadioPercentDollarSale;
    LinearLayout linearLayoutCooperatingBrokerPercent;
    LinearLayout layoutCooperatingBrokerDollar;
    LinearLayout layoutRadioPercentDollarRental;
    LinearLayout layoutBrokerCompensationPercent;
    LinearLayout layoutBrokerCompensationDollar;
    /**
     * Headings; SaleModeClickListener shows or hides all of them except textRealtorCompany,
     * together with the sections above.
     */
    TextView textListingPrice;
    TextView textCommission;
    TextView textRadioPercentDollarSale;
    TextView textRadioPercentDollarRental;
    TextView textRealtorCompany;
    private Button nextButton;
    /**
     * contractLayout hosts the ContractPdfFragment and entryLayout holds the form; submitForm
     * moves forward from entryLayout to contractLayout, and openContractPdf moves back.
     */
    private LinearLayout contractLayout;
    private LinearLayout entryLayout;

    private EditText includedOtherExplain;
    private EditText propertyAddress;
    private EditText assessorsNumber;
    private EditText additionalPersonalPropertyExplain;
    private EditText fixturesNotIncluded;
    private EditText leasedItemsIncluded;
    private EditText nonRefundableRetainerFee;
    private EditText brokerCommissionAmount;
    private EditText rentalLeasePrice;
    private EditText cooperatingBrokerPercent;
    private EditText cooperatingBrokerDollar;
    private EditText brokerCompensationPercent;
    private EditText brokerCompensationDollar;
    private EditText holdoverRenewalCommission;
    private EditText termsDaysAfterTermination;
    private EditText withinDaysAfterExpiration;
    private EditText realtorCompany;
    private EditText additionalTerms;
    private EditText listingPriceSale;
    private EditText listingPriceRental;
    private EditText erStartDate;
    private EditText erStartDateYear;
    private EditText erEndDate;
    private EditText erEndDateYear;
    private EditText legalDescription;
    /**
     * Starts as an empty model and is replaced by loadCallback or from existing progress. populateForm reads whichever
     * instance is current when it runs.
     */
    private ExclusiveRightsModel exclusiveRights = new ExclusiveRightsModel();
    /**
     * Set from a successful load response; after a successful save, saveCallback copies it into
     * ActivitySeller.
     */
    private SellerProgressData sellerProgressData;
    /**
     * Taken from ActivitySeller in onCreateView. Its listing id, or its address when there is no
     * listing, is the key for both loading and saving, and submitForm writes the edited model into
     * its progress.
     */
    private SellerProgress sellerProgress;
    /**
     * Parts of propertyAddress split on commas by populateForm; they stay empty until a non-empty
     * address is loaded.
     */
    private String city = "";
    private String state = "";
    private String street = "";
    private String zip = "";
    /**
     * Read from the "document" argument; when non-null, its meta model is preferred over any model
     * carried by the seller progress.
     */
    private Entity<Document> document;
    private String emptyValue = "";

    /**
     * Receives the progress request made in onCreateView when nothing was cached. Only a
     * successful response with a body stores the data, hands it to sellerProgress, picks a model
     * and fills the form. An unsuccessful or empty response is ignored silently, and the form
     * stays unfilled with no listeners attached.
     */
    private final Callback<SellerProgressData> loadCallback = new Callback<SellerProgressData>() {
        @Override
        public void onResponse(Call<SellerProgressData> call, Response<SellerProgressData> response) {
            if (response.isSuccessful() && response.body() != null) {
                sellerProgressData = response.body();
                // Kept both on the fragment and in sellerProgress; submitForm writes into and
                // posts the copy reached through sellerProgress.getProgress().
                sellerProgress.setProgress(sellerProgressData);

                if (document != null) {
                    // A document argument wins over the fetched model. If neither is present, the
                    // model held before the response is kept and shown.
                    exclusiveRights = document.getValue().getMeta().getExclusiveRightsModel();
                } else if (sellerProgressData.getExclusiveRightsModel() != null) {
                    exclusiveRights = sellerProgressData.getExclusiveRightsModel();
                }
                populateForm();
            }
        }

        @Override
        public void onFailure(Call<SellerProgressData> call, Throwable t) {
            // Network or parsing failures are only logged; the form is not populated and stays
            // without listeners.
            Log.e("FListing", t.toString());
        }
    };

    /**
     * After a successful save, copies sellerProgressData into the sellerProgressData field of the
     * ActivitySeller obtained by casting r(). Failures are only logged and nothing is retried.
     */
    private final Callback<Void> saveCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                ((ActivitySeller) r()).sellerProgressData = sellerProgressData;
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    /**
     * Binds every view before any data is used, because populateForm may run synchronously further
     * down or later from loadCallback, and it needs all fields bound either way.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exclusive_rights, container, false);
        // Missing arguments or a value of another type are logged and leave document null, so the
        // form falls back to the progress model.
        try {
            document = (Entity<Document>) getArguments().getSerializable("document");
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        /** RadioButtons and CheckBoxes **/
        saleRadio = view.findViewById(R.id.TKTypeSale);
        rentalRadio = view.findViewById(R.id.TKTypeRental);
        saleOrRentalRadio = view.findViewById(R.id.TKTypeSaleAndOrRental);
        refrigeratorCheck = view.findViewById(R.id.TKIncludedRefridgerator);
        washerCheck = view.findViewById(R.id.TKIncludedWasher);
        dryerCheck = view.findViewById(R.id.TKIncludedDryer);
        spaCheck = view.findViewById(R.id.TKIncludedSpa);
        poolCheck = view.findViewById(R.id.TKIncludedPool);
        includedOtherCheck = view.findViewById(R.id.TKIncludedOther);
        lockboxYesRadio = view.findViewById(R.id.LockboxYes);
        lockboxNoRadio = view.findViewById(R.id.LockboxNo);
        percentSaleRadio = view.findViewById(R.id.radioPercentSale);
        dollarSaleRadio = view.findViewById(R.id.radioDollarSale);
        dollarRentalRadio = view.findViewById(R.id.radioDollarRental);
        percentRentalRadio = view.findViewById(R.id.radioPercentRental);
        acceptBackupOffersCheck = view.findViewById(R.id.TKAcceptBackupOffers);
        withholdVerbalOffersCheck = view.findViewById(R.id.TKWithholdVerbalOffers);
        withholdAllOffersCheck = view.findViewById(R.id.TKWithholdAllOffers);
        realtorCompanyMemberRadio = view.findViewById(R.id.TKRealtorCompanyMember);
        realtorCompanySubscriberRadio = view.findViewById(R.id.TKRealtorCompanySubscriber);

        /** Editables */
        includedOtherExplain = view.findViewById(R.id.TKIncludedOtherExplain);
        propertyAddress = view.findViewById(R.id.TKPropertyAddress);
        assessorsNumber = view.findViewById(R.id.TKAssessorsNumber);
        additionalPersonalPropertyExplain = view.findViewById(R.id.TKAdditionalPersonalPropertyExplain);
        fixturesNotIncluded = view.findViewById(R.id.TKFixturesNotIncluded);
        leasedItemsIncluded = view.findViewById(R.id.TKLeasedItemsIncluded);
        nonRefundableRetainerFee = view.findViewById(R.id.TKNonRefundableRetainerFee);
        brokerCommissionAmount = view.findViewById(R.id.TKBrokerCommissionAmount);
        rentalLeasePrice = view.findViewById(R.id.TKRentalLeasePrice);
        cooperatingBrokerPercent = view.findViewById(R.id.TKCooperatingBrokerPercent);
        cooperatingBrokerDollar = view.findViewById(R.id.CooperatingBrokerDollar);
        brokerCompensationPercent = view.findViewById(R.id.TKBrokerCompensationPercent);
        brokerCompensationDollar = view.findViewById(R.id.TKBrokerCompensationDollar);
        holdoverRenewalCommission = view.findViewById(R.id.TKHoldoverRenewalCommission);
        termsDaysAfterTermination = view.findViewById(R.id.TKTermsDaysAfterTermination);
        withinDaysAfterExpiration = view.findViewById(R.id.TKWithinDaysAfterExpiration);
        realtorCompany = view.findViewById(R.id.TKRealtorCompany);
        additionalTerms = view.findViewById(R.id.TKAdditionalTerms);
        listingPriceSale = view.findViewById(R.id.TKListingPriceSale);
        listingPriceRental = view.findViewById(R.id.TKListingPriceRental);
        erStartDate = view.findViewById(R.id.TKERStartDate);
        erStartDateYear = view.findViewById(R.id.TKERStartDateYear);
        erEndDate = view.findViewById(R.id.TKEREndDate);
        erEndDateYear = view.findViewById(R.id.TKEREndDateYear);
        legalDescription = view.findViewById(R.id.TKLegalDescription);

        /** LinearLayouts */
        linearLayoutSale = view.findViewById(R.id.linearLayoutSale);
        linearLayoutRental = view.findViewById(R.id.linearLayoutRental);
        linearLayoutBrokerCommission = view.findViewById(R.id.linearLayoutBrokerCommission);
        linearLayoutRentalLease = view.findViewById(R.id.linearLayoutRentalLease);
        linearLayoutRadioPercentDollarSale = view.findViewById(R.id.linearLayoutRadioPercentDollarSale);
        linearLayoutCooperatingBrokerPercent = view.findViewById(R.id.linearLayoutCooperatingBrokerPercent);
        layoutCooperatingBrokerDollar = view.findViewById(R.id.linearLayoutCooperatingBrokerDollar);
        layoutRadioPercentDollarRental = view.findViewById(R.id.linearLayoutRadioPercentDollarRental);
        layoutBrokerCompensationPercent = view.findViewById(R.id.linearLayoutBrokerCompensationPercent);
        layoutBrokerCompensationDollar = view.findViewById(R.id.linearLayoutBrokerCompensationDollar);

        /** TextViews */
        textListingPrice = view.findViewById(R.id.textViewListingPrice);
        textCommission = view.findViewById(R.id.textViewCommission);
        textRadioPercentDollarSale = view.findViewById(R.id.textViewRadioPercentDollarSale);
        textRadioPercentDollarRental = view.findViewById(R.id.textViewRadioPercentDollarRental);
        textRealtorCompany = view.findViewById(R.id.textViewRealtorCompany);
        /** Button */
        nextButton = view.findViewById(R.id.buttonNext);
        contractLayout = view.findViewById(R.id.layoutContract);
        entryLayout = view.findViewById(R.id.entryLayout);

        // Any exception in this block, such as a failed cast to ActivitySeller, is logged. The
        // view is still returned, but the form is unfilled and has no listeners. A null
        // sellerProgress has the same result.
        try {
            sellerProgress = ((ActivitySeller)r()).sellerProgress;
            if(sellerProgress != null) {
                // With no cached progress, the progress is fetched by listing id when known and
                // otherwise by address; submitForm uses the same key choice when saving.
                if(sellerProgress.getProgress() == null) {
                    if(sellerProgress.getListing() == null) {
                        // The response arrives later on loadCallback, after this method has
                        // already returned the view.
                        ApiUtils.getAuthed(r()).getSellerListingProgressAddress(sellerProgress.getAddress()).enqueue(loadCallback);
                    } else {
                        ApiUtils.getAuthed(r()).getSellerListingProgressId(sellerProgress.getListing()).enqueue(loadCallback);
                    }
                } else {
                    // Progress is already present, so the form is filled from it without a
                    // request. A document argument takes precedence.
                    if (document != null) {
                        exclusiveRights = document.getValue().getMeta().getExclusiveRightsModel();
                    } else if (sellerProgress.getProgress().getExclusiveRightsModel() != null) {
                        exclusiveRights = sellerProgress.getProgress().getExclusiveRightsModel();
                    }
                    populateForm();
                }
            }
        } catch(Exception e)
        {
            Crashlytics.logException(e);
        }

        return view;
    }

    /**
     * Copies the current exclusiveRights model into the widgets, then into the choice codes, then
     * attaches every listener. This is the only place listeners are set, so the form does not
     * react to clicks until it has run. Each call installs fresh listener instances.
     */
    private void populateForm() {
        // Text Fields
        includedOtherExplain.setText(exclusiveRights.getStringTKIncludedExplain());
        propertyAddress.setText(exclusiveRights.getStringTKPropertyAddress());
        //street address, city, state, zip
        if (!propertyAddress.getText().toString().equals(""))
        {
            String stringPropertyAddress = propertyAddress.getText().toString();
            StringTokenizer tokenizer = new StringTokenizer(stringPropertyAddress, ",");
            street = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            city = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            state = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            zip = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        }
        assessorsNumber.setText(exclusiveRights.getStringTKAssessorsNumber());
        additionalPersonalPropertyExplain.setText(exclusiveRights.getStringTKAdditionalPersonalPropertyExplain());
        fixturesNotIncluded.setText(exclusiveRights.getStringTKFixturesNotIncluded());
        leasedItemsIncluded.setText(exclusiveRights.getStringTKLeasedItemsIncluded());
        nonRefundableRetainerFee.setText(exclusiveRights.getStringTKNonRefundableRetainerFee());
        brokerCommissionAmount.setText(exclusiveRights.getStringTKBrokerCommissionAmount());
        rentalLeasePrice.setText(exclusiveRights.getStringTKRentalLeasePrice());
        cooperatingBrokerPercent.setText(exclusiveRights.getStringTKCooperatingBrokerPercent());
        cooperatingBrokerDollar.setText(exclusiveRights.getStringCooperatingBrokerDollar());
        brokerCompensationPercent.setText(exclusiveRights.getStringTKBrokerCompensationPercent());
        brokerCompensationDollar.setText(exclusiveRights.getStringTKBrokerCompensationDollar());
        holdoverRenewalCommission.setText(exclusiveRights.getStringTKHoldoverRenewalCommission());
        termsDaysAfterTermination.setText(exclusiveRights.getStringTKTermsDaysAfterTermination());
        withinDaysAfterExpiration.setText(exclusiveRights.getStringTKWithinDaysAfterExpiration());
        realtorCompany.setText(exclusiveRights.getStringTKRealtorCompany());
        additionalTerms.setText(exclusiveRights.getStringTKAdditionalTerms());
        listingPriceSale.setText(exclusiveRights.getTKListingPriceSale());
        listingPriceRental.setText(exclusiveRights.getTKListingPriceRental());
        erStartDate.setText(exclusiveRights.getStringERStartDate());
        erStartDateYear.setText(exclusiveRights.getStringERStartDateYear());
        erEndDate.setText(exclusiveRights.getStringEREndDate());
        erEndDateYear.setText(exclusiveRights.getStringEREndYear());
        legalDescription.setText(exclusiveRights.getStringLegalDescription());
        // RadioButtons
        saleRadio.setChecked(exclusiveRights.getSaleOrRental() == 0);
        rentalRadio.setChecked(exclusiveRights.getSaleOrRental() == 1);
        saleOrRentalRadio.setChecked(exclusiveRights.getSaleOrRental() == 2);
        lockboxYesRadio.setChecked(exclusiveRights.getLockbox() == 1);
        lockboxNoRadio.setChecked(exclusiveRights.getLockbox() == 0);
        // Percent is code 0 and dollar is code 1 for both sale and rental, the same codes the
        // Percent and Dollar click listeners write.
        percentSaleRadio.setChecked(exclusiveRights.getPercentDollarSale() == 0);
        dollarSaleRadio.setChecked(exclusiveRights.getPercentDollarSale() == 1);
        dollarRentalRadio.setChecked(exclusiveRights.getPercentDollarRental() == 1);
        percentRentalRadio.setChecked(exclusiveRights.getPercentDollarRental() == 0);
        realtorCompanyMemberRadio.setChecked(exclusiveRights.getRealtorCompany() == 0);
        realtorCompanySubscriberRadio.setChecked(exclusiveRights.getRealtorCompany() == 1);
        // Checkboxes
        refrigeratorCheck.setChecked(exclusiveRights.getRefridgerator() == 1);
        washerCheck.setChecked(exclusiveRights.getWasher() == 1);
        dryerCheck.setChecked(exclusiveRights.getDryer() == 1);
        spaCheck.setChecked(exclusiveRights.getSpa() == 1);
        poolCheck.setChecked(exclusiveRights.getPool() == 1);
        includedOtherCheck.setChecked(exclusiveRights.getIncludedOther() == 1);
        acceptBackupOffersCheck.setChecked(exclusiveRights.getAcceptBackupOffers() == 1);
        withholdVerbalOffersCheck.setChecked(exclusiveRights.getWithholdVerbalOffers() == 1);
        withholdAllOffersCheck.setChecked(exclusiveRights.getWithholdAllOffers() == 1);
        // Choice codes
        saleOrRentalChoice = exclusiveRights.getSaleOrRental();
        refrigeratorChoice = exclusiveRights.getRefridgerator();
        washerChoice = exclusiveRights.getWasher();
        dryerChoice = exclusiveRights.getDryer();
        spaChoice = exclusiveRights.getSpa();
        poolChoice = exclusiveRights.getPool();
        includedOtherChoice = exclusiveRights.getIncludedOther();
        lockboxChoice = exclusiveRights.getLockbox();
        realtorCompanyChoice = exclusiveRights.getRealtorCompany();
        acceptBackupOffersChoice = exclusiveRights.getAcceptBackupOffers();
        withholdVerbalOffersChoice = exclusiveRights.getWithholdVerbalOffers();
        withholdAllOffersChoice = exclusiveRights.getWithholdAllOffers();
        percentDollarSaleChoice = exclusiveRights.getPercentDollarSale();
        percentDollarRentalChoice = exclusiveRights.getPercentDollarRental();

        //listeners
        nextButton.setOnClickListener(new ExclusiveRightsSubmitClickListener(this));
        saleRadio.setOnClickListener(new SaleModeClickListener(this));
        rentalRadio.setOnClickListener(new RentalModeClickListener(this));
        saleOrRentalRadio.setOnClickListener(new SaleOrRentalModeClickListener(this));
        refrigeratorCheck.setOnClickListener(new RefrigeratorToggleListener(this));
        washerCheck.setOnClickListener(new WasherToggleListener(this));
        dryerCheck.setOnClickListener(new DryerToggleListener(this));
        spaCheck.setOnClickListener(new SpaToggleListener(this));
        poolCheck.setOnClickListener(new PoolToggleListener(this));
        includedOtherCheck.setOnClickListener(new IncludedOtherToggleListener(this));
        lockboxYesRadio.setOnClickListener(new LockboxYesClickListener(this));
        lockboxNoRadio.setOnClickListener(new LockboxNoClickListener(this));
        percentSaleRadio.setOnClickListener(new PercentSaleClickListener(this));
        dollarSaleRadio.setOnClickListener(new DollarSaleClickListener(this));
        dollarRentalRadio.setOnClickListener(new DollarRentalClickListener(this));
        percentRentalRadio.setOnClickListener(new PercentRentalClickListener(this));
        acceptBackupOffersCheck.setOnClickListener(new AcceptBackupOffersToggleListener(this));
        withholdVerbalOffersCheck.setOnClickListener(new WithholdVerbalOffersToggleListener(this));
        withholdAllOffersCheck.setOnClickListener(new WithholdAllOffersToggleListener(this));
        realtorCompanyMemberRadio.setOnClickListener(new ResetRightsOptionClickListener(this));
        realtorCompanySubscriberRadio.setOnClickListener(new HideOptionsClickListener(this));
    }

    /**
     * Writes the widgets and choice codes back into exclusiveRights, stores the model in the
     * cached progress, starts the save, and shows the contract preview without waiting for the
     * save reply. It dereferences sellerProgress.getProgress(), so progress must be present when
     * Next is clicked.
     */
    final void submitForm() {
        // Text fields
        exclusiveRights.setTKListingPriceSale(listingPriceSale.getText().toString());
        exclusiveRights.setTKListingPriceRental(listingPriceRental.getText().toString());
        exclusiveRights.setStringTKIncludedExplain(includedOtherExplain.getText().toString());
        exclusiveRights.setStringTKPropertyAddress(propertyAddress.getText().toString());
        exclusiveRights.setStringTKAssessorsNumber(assessorsNumber.getText().toString());
        exclusiveRights.setStringTKAdditionalPersonalPropertyExplain(additionalPersonalPropertyExplain.getText().toString());
        exclusiveRights.setStringTKFixturesNotIncluded(fixturesNotIncluded.getText().toString());
        exclusiveRights.setStringTKLeasedItemsIncluded(leasedItemsIncluded.getText().toString());
        exclusiveRights.setStringTKNonRefundableRetainerFee(nonRefundableRetainerFee.getText().toString());
        exclusiveRights.setStringTKBrokerCommissionAmount(brokerCommissionAmount.getText().toString());
        exclusiveRights.setStringTKRentalLeasePrice(rentalLeasePrice.getText().toString());
        exclusiveRights.setStringTKCooperatingBrokerPercent(cooperatingBrokerPercent.getText().toString());
        exclusiveRights.setStringCooperatingBrokerDollar(cooperatingBrokerDollar.getText().toString());
        exclusiveRights.setStringTKBrokerCompensationPercent(brokerCompensationPercent.getText().toString());
        exclusiveRights.setStringTKBrokerCompensationDollar(brokerCompensationDollar.getText().toString());
        exclusiveRights.setStringTKHoldoverRenewalCommission(holdoverRenewalCommission.getText().toString());
        exclusiveRights.setStringTKTermsDaysAfterTermination(termsDaysAfterTermination.getText().toString());
        exclusiveRights.setStringTKWithinDaysAfterExpiration(withinDaysAfterExpiration.getText().toString());
        exclusiveRights.setStringTKRealtorCompany(realtorCompany.getText().toString());
        exclusiveRights.setStringTKAdditionalTerms(additionalTerms.getText().toString());
        exclusiveRights.setStringERStartDate(erStartDate.getText().toString());
        exclusiveRights.setStringERStartDateYear(erStartDateYear.getText().toString());
        exclusiveRights.setStringEREndDate(erEndDate.getText().toString());
        exclusiveRights.setStringEREndYear(erEndDateYear.getText().toString());
        exclusiveRights.setStringLegalDescription(legalDescription.getText().toString());

        // Choices backed by the click listeners
        exclusiveRights.setSaleOrRental(saleOrRentalChoice);
        exclusiveRights.setRefridgerator(refrigeratorChoice);
        exclusiveRights.setWasher(washerChoice);
        exclusiveRights.setDryer(dryerChoice);
        exclusiveRights.setSpa(spaChoice);
        exclusiveRights.setPool(poolChoice);
        exclusiveRights.setIncludedOther(includedOtherChoice);
        exclusiveRights.setLockbox(lockboxChoice);
        exclusiveRights.setRealtorCompany(realtorCompanyChoice);
        exclusiveRights.setAcceptBackupOffers(acceptBackupOffersChoice);
        exclusiveRights.setWithholdVerbalOffers(withholdVerbalOffersChoice);
        exclusiveRights.setWithholdAllOffers(withholdAllOffersChoice);
        exclusiveRights.setPercentDollarSale(percentDollarSaleChoice);
        exclusiveRights.setPercentDollarRental(percentDollarRentalChoice);

        // The same model instance is placed in the cached progress that is posted next and is
        // passed to the preview.
        sellerProgress.getProgress().setExclusiveRightsModel(exclusiveRights);

        // Saved by listing id when one exists, otherwise by address, mirroring how onCreateView
        // loads; saveCallback handles the reply asynchronously.
        if(sellerProgress.getListing() != null) {
            ApiUtils.getAuthed(r()).postSellerListingProgressDataId(sellerProgress.getListing(), sellerProgress.getProgress()).enqueue(saveCallback);
        } else {
            ApiUtils.getAuthed(r()).postSellerListingProgressAddress(sellerProgress.getAddress(), sellerProgress.getProgress()).enqueue(saveCallback);
        }

        // The preview is built from the model just filled. It replaces whatever fragment
        // contractLayout already holds, so repeated submits keep a single preview child.
        ContractPdfFragment pdfFragment = ContractPdfFragment.newInstance(exclusiveRights);
        getChildFragmentManager().beginTransaction()
                .replace(contractLayout.getId(), pdfFragment, "exclusive rights")
                .commit();
        // Moves the screen from the form to the preview.
        ViewUtils.transitionForward(entryLayout, contractLayout, r());
    }

    /**
     * Both are set only by openContractPdf; pdfFile is assigned only when the permission checks
     * pass.
     */
    private String pdfPath;
    private File pdfFile;

    /**
     * Returns from the preview to the form, records the path, and builds a Document named
     * ERContractPdf.pdf with ContractGeneral meta of type ExclusiveRights, marked uploaded and
     * stamped with the current time. It then opens the file in a viewer app if permissions allow.
     * If either check fails, the method ends without opening anything.
     */
    public final void openContractPdf(String path) {
        ViewUtils.transitionBack(contractLayout, entryLayout, r());
        pdfPath = path;
        Document doc = new Document();
        doc.setCreated(Calendar.getInstance());
        doc.setName("ERContractPdf.pdf");
        ContractGeneral cg = new ContractGeneral();
        cg.setType("ExclusiveRights");
        cg.setUploadDate(Calendar.getInstance());
        cg.setUploaded(true);
        doc.setMeta(cg);

        // Both ViewUtils.checkPermissions and the WRITE_EXTERNAL_STORAGE grant must pass; both
        // checks use the application context from FacebookSdk.
        if(ViewUtils.checkPermissions(com.facebook.FacebookSdk.getApplicationContext(), r()) && ContextCompat.checkSelfPermission(com.facebook.FacebookSdk.getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED)) {
            pdfFile = new File(path);
            Intent target = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the viewer app open the content URI that FileProvider issues for
            // the file, which it could not read by plain path.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared in the manifest, and the path must
            // fall under that provider's configured roots; otherwise getUriForFile throws
            // IllegalArgumentException, which this method does not catch.
            Uri downloadedPdf = FileProvider.getUriForFile(r(), "com.veltelix.turnkey.provider", pdfFile);
            target.setDataAndType(downloadedPdf,"application/pdf");
            // Starting only when some activity resolves the intent avoids
            // ActivityNotFoundException when no PDF viewer is installed; in that case nothing
            // happens.
            if (target.resolveActivity(r().getPackageManager()) != null) {
                r().startActivity(target);
            }
        }
    }
}
