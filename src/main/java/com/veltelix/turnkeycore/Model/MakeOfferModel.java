/*
 * Holds the whole state of a make-offer form: a listingID, many int and Integer fields named as
 * checkboxes or choices, typed entries kept as Strings, a few doubles and one boolean. Getters and
 * setters only store and return values; nothing here validates a field or links one to another.
 * The object is parcelled as one Gson JSON string through JsonParcel, so each field name is its
 * JSON key and null fields are left out. Defaults come from the field initialisers, and these run
 * again when CREATOR reads the model back, before the JSON values are applied.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class MakeOfferModel implements Parcelable {
    /**
     * Starts at 0, not null, like every Integer here written with "= 0"; a boxed getter therefore
     * returns 0 on a fresh form.
     */
    private Integer aboveGroundSpaHotTub = 0;
    /**
     * Primitive int fields start at 0 and cannot hold null; a key missing from the JSON also
     * leaves them 0.
     */
    private int appraisalFeeAppliedCOE;
    private int appraisalPaid;
    private int appraisalRepairLimit;
    private int askSeller;
    /**
     * This and the next two Integers have no initialiser, so they are null until set, and their
     * getters return null on a fresh form.
     */
    private Integer buyerContractDependedntHomeSale;
    /**
     * Null, 0 and any other value are three distinct states here; after a parcel round trip null
     * stays null, because Gson neither writes nor fills the key.
     */
    private Integer buyerCurrentAddressListed;
    private Integer buyerPurchasingWithSomeone;
    /**
     * The JSON key is "COE" exactly as the field is written, while the accessors are getCOE and
     * setCOE.
     */
    private int COE;
    /**
     * These three use "checkBox" while the rest use "checkbox"; each JSON key follows its own
     * spelling, so code that reads the JSON must match it.
     */
    private int checkBoxAgreeFocus;
    private int checkBoxProvisionsFocus;
    private int checkBoxReviewedFocus;
    private Integer checkboxAdditionalClause = 0;
    private int checkboxAsIdentified;
    private int checkboxAssessmentLiensBuyer;
    private int checkboxAssessmentLiensSeller;
    private Integer checkboxBuyerContingency = 0;
    /**
     * This field, checkboxCounterOfferAttached and checkboxOfferRejected have getters but no
     * setters, so in the shown code they change only through Gson's read in CREATOR.
     */
    private int checkboxCheckForKeys;
    private int checkboxCounterOfferAttached;
    private Integer checkboxHOA = 0;
    private int checkboxHomeWarrantyBuyer;
    private int checkboxHomeWarrantySeller;
    private Integer checkboxLeadBasedPaint = 0;
    private Integer checkboxLoanAssumption = 0;
    private int checkboxOfferRejected;
    private Integer checkboxOtherAddenda = 0;
    private int checkboxProrationsAssessments;
    private Integer checkboxSellerFinancing = 0;
    private Integer checkboxShortSale = 0;
    private Integer checkboxWasteWaterTreatment = 0;
    private Integer checkboxWaterWell = 0;
    private Integer customInclusions = 0;
    private int downPaymentNotSure;
    private Integer dryers = 0;
    /**
     * earnestMoney and stringEarnestMoney are separate fields; setting one leaves the other as it
     * was.
     */
    private int earnestMoney;
    /**
     * escrow is an int kept apart from the stringEscrow entries; storing an escrow company or
     * address does not change it.
     */
    private int escrow;
    private Integer fridges = 0;
    private int homeWarrantyPaidRejected;
    private int homeWarrantyPayment;
    private int homeWarrantyPlan;
    /**
     * Boxed, so it is null until setListingID is called or the JSON supplies it.
     */
    private Long listingID;
    /**
     * loanType is a bare int with no range check here, so any int, even a negative one, is stored
     * as given.
     */
    private int loanType;
    private int offerDeposited;
    private int offerNotSure;
    private int onSiteWasteWater;
    private int pestControlLimit;
    private int planPayment;
    private int prequalified;
    /**
     * String fields without an initialiser start null, and Gson leaves null ones out of the parcel
     * JSON.
     */
    private String stringAboveGroundSpaHotTubDescription;
    private String stringAdditionalSourceOfCash3;
    private String stringAdditionalSourceOfCash4;
    private String stringAdditionalSourceOfCash5;
    private String stringAdditionalTermsAndConditionsAgent;
    /**
     * Starts as an empty string, so its getter returns "" rather than null on a fresh form; its
     * setter is setStringSellerEmail.
     */
    private String stringAgentSellerEmail = "";
    private String stringAppraisalFeeOtherDescription;
    private String stringAssessorNumber;
    private String stringBrokerRelease;
    private String stringBuyWarranties;
    /**
     * Also starts as "" and has a getter only, so it stays "" unless Gson's read in CREATOR
     * supplies a value.
     */
    private String stringBuyerAgentEmail = "";
    private String stringBuyerCurrentAddress;
    private String stringBuyerCurrentAddressListedDate;
    /**
     * The listed date and the deadline are free text; no order between them is checked here.
     */
    private String stringBuyerCurrentAddressListedDeadline;
    private String stringBuyerDisapprovalRepairDays;
    private String stringBuyerDisapprovalRespondDays;
    private String stringBuyerEmailAddress;
    private String stringBuyerName;
    private String stringBuyerRemoveBrokerResponsibilityInitial;
    /**
     * The co-buyer fields do not depend on buyerPurchasingWithSomeone; storing a co-buyer name
     * does not set that Integer.
     */
    private String stringCoBuyerEmail;
    private String stringCoBuyerName;
    private String stringCoBuyerPhone;
    private String stringDescriptionsOfTypicalPersonalProperty;
    private String stringDetailsOfMoreProperty;
    /**
     * Amounts such as the down payment are kept as typed text; nothing here parses them, so
     * "250,000" keeps its comma.
     */
    private String stringDownPayment;
    private String stringDownPaymentSource;
    private String stringDryerDescription;
    private String stringEarnestMoney;
    private String stringEarnestPersonalOtherDescription;
    private String stringEscrowAddress;
    private String stringEscrowCity;
    /**
     * Defaults to "", unlike the other escrow strings, which start null.
     */
    private String stringEscrowCompany = "";
    /**
     * The escrow date is held as three separate strings; nothing here checks that together they
     * form a real date.
     */
    private String stringEscrowDateDay;
    private String stringEscrowDateMonth;
    private String stringEscrowDateYear;
    private String stringEscrowEmail;
    private String stringEscrowFax;
    private String stringEscrowPhone;
    private String stringEscrowState;
    private String stringEscrowZip;
    /**
     * The signature is held as a String like the other entries; its content is not checked here.
     */
    private String stringFinalAgreementBuyerSignature;
    private String stringFinalAgreementBuyerSignatureNamePrinted;
    private String stringFinancingOtherDescription;
    private String stringHomeWarrantyAmount;
    private String stringInspectionDays;
    private String stringLegalDescription;
    private String stringNotesForAttorney;
    private String stringOffer;
    private String stringOtherAddenda;
    private String stringOtherAdditionalProperty;
    /**
     * stringPost1978LBP and stringPriorTo1978LBP are independent; filling one does not clear the
     * other.
     */
    private String stringPost1978LBP;
    private String stringPriorTo1978LBP;
    private String stringPropertyAddress;
    private String stringPropertyNotIncluded;
    private String stringProrationsAssessmentsDescription;
    private String stringRefrigeratorDescription;
    private String stringRiskAssessmentDays;
    /**
     * The dollar and percentage concessions are stored separately, and nothing keeps them
     * consistent with each other.
     */
    private String stringSellerConcessionDollar;
    private String stringSellerConcessionPercentage;
    private String stringSellerLeadBasedPaintDays;
    private String stringSellerRepairLimit;
    private String stringSewerConnectionMaterial;
    private String stringSwimmingPoolRegulation;
    private String stringTotalLoanAmount;
    private String stringTotalLoanSource;
    private String stringWarrantyBuyerInitials;
    private String stringWarrantyCostExceed;
    private String stringWarrantyProvider;
    /**
     * The JSON key is "stringWasherDesciption", spelled exactly as the field, and that is the key
     * the parcel JSON carries.
     */
    private String stringWasherDesciption;
    /**
     * warrantyPlan and homeWarrantyPlan are two separate ints with their own accessors.
     */
    private int warrantyPlan;
    /**
     * washers, dryers and fridges all start at 0, not null.
     */
    private Integer washers = 0;
    /**
     * The JSON key is "lBPPrior", with a lower-case first letter, and the accessors are
     * getlBPPrior and setlBPPrior.
     */
    private int lBPPrior;
    /**
     * Starts false; as a primitive boolean it is always written by Gson, even when false.
     */
    private boolean linkedWithAgent;
    /**
     * This field and checkboxFinancedWithoutPreQual have setters but no getters; in the shown code
     * their values leave the object only inside the parcel JSON.
     */
    private int checkboxFinancedWithPreQual;
    private int checkboxFinancedWithoutPreQual;
    /**
     * numBaths, numBeds and numSqft are doubles with setters only, so they too are read only from
     * the parcel JSON.
     */
    private double numBaths;
    private double numBeds;
    private double numSqft;
    /**
     * The signature date is free text, with no format enforced here.
     */
    private String stringBuyerSignatureDate;
    private String stringFinalAgreementBuyerAddress;
    private String stringSellerAdditionalCoverage;

    /**
     * Returns the boxed value; assigning it to an int unboxes it and throws NullPointerException
     * if null was stored.
     */
    public Integer getAboveGroundSpaHotTub() {
        return aboveGroundSpaHotTub;
    }

    /**
     * Accepts null. Example: store null, parcel the model, read it back, and the getter returns 0,
     * because the initialiser runs again and no key overrides it.
     */
    public void setAboveGroundSpaHotTub(Integer value) {
        this.aboveGroundSpaHotTub = value;
    }

    public int getAppraisalFeeAppliedCOE() {
        return appraisalFeeAppliedCOE;
    }

    public void setAppraisalFeeAppliedCOE(int value) {
        this.appraisalFeeAppliedCOE = value;
    }

    public int getAppraisalPaid() {
        return appraisalPaid;
    }

    public void setAppraisalPaid(int value) {
        this.appraisalPaid = value;
    }

    public int getAppraisalRepairLimit() {
        return appraisalRepairLimit;
    }

    public void setAppraisalRepairLimit(int value) {
        this.appraisalRepairLimit = value;
    }

    public int getAskSeller() {
        return askSeller;
    }

    public void setAskSeller(int value) {
        this.askSeller = value;
    }

    /**
     * Null on a fresh form, so unboxing before the answer is set throws NullPointerException.
     */
    public Integer getBuyerContractDependedntHomeSale() {
        return buyerContractDependedntHomeSale;
    }

    /**
     * Storing null returns the field to its starting, unanswered state.
     */
    public void setBuyerContractDependedntHomeSale(Integer value) {
        this.buyerContractDependedntHomeSale = value;
    }

    public Integer getBuyerCurrentAddressListed() {
        return buyerCurrentAddressListed;
    }

    public void setBuyerCurrentAddressListed(Integer value) {
        this.buyerCurrentAddressListed = value;
    }

    public Integer getBuyerPurchasingWithSomeone() {
        return buyerPurchasingWithSomeone;
    }

    public void setBuyerPurchasingWithSomeone(Integer value) {
        this.buyerPurchasingWithSomeone = value;
    }

    public int getCOE() {
        return COE;
    }

    public void setCOE(int value) {
        this.COE = value;
    }

    public int getCheckBoxAgreeFocus() {
        return checkBoxAgreeFocus;
    }

    public void setCheckBoxAgreeFocus(int value) {
        this.checkBoxAgreeFocus = value;
    }

    public int getCheckBoxProvisionsFocus() {
        return checkBoxProvisionsFocus;
    }

    public void setCheckBoxProvisionsFocus(int value) {
        this.checkBoxProvisionsFocus = value;
    }

    public int getCheckBoxReviewedFocus() {
        return checkBoxReviewedFocus;
    }

    public void setCheckBoxReviewedFocus(int value) {
        this.checkBoxReviewedFocus = value;
    }

    public Integer getCheckboxAdditionalClause() {
        return checkboxAdditionalClause;
    }

    public void setCheckboxAdditionalClause(Integer value) {
        this.checkboxAdditionalClause = value;
    }

    public int getCheckboxAsIdentified() {
        return checkboxAsIdentified;
    }

    public void setCheckboxAsIdentified(int value) {
        this.checkboxAsIdentified = value;
    }

    public int getCheckboxAssessmentLiensBuyer() {
        return checkboxAssessmentLiensBuyer;
    }

    public void setCheckboxAssessmentLiensBuyer(int value) {
        this.checkboxAssessmentLiensBuyer = value;
    }

    public int getCheckboxAssessmentLiensSeller() {
        return checkboxAssessmentLiensSeller;
    }

    public void setCheckboxAssessmentLiensSeller(int value) {
        this.checkboxAssessmentLiensSeller = value;
    }

    public Integer getCheckboxBuyerContingency() {
        return checkboxBuyerContingency;
    }

    public void setCheckboxBuyerContingency(Integer value) {
        this.checkboxBuyerContingency = value;
    }

    /**
     * Stays 0 on a fresh form, because no setter exists.
     */
    public int getCheckboxCheckForKeys() {
        return checkboxCheckForKeys;
    }

    public int getCheckboxCounterOfferAttached() {
        return checkboxCounterOfferAttached;
    }

    public Integer getCheckboxHOA() {
        return checkboxHOA;
    }

    public void setCheckboxHOA(Integer value) {
        this.checkboxHOA = value;
    }

    public int getCheckboxHomeWarrantyBuyer() {
        return checkboxHomeWarrantyBuyer;
    }

    public void setCheckboxHomeWarrantyBuyer(int value) {
        this.checkboxHomeWarrantyBuyer = value;
    }

    public int getCheckboxHomeWarrantySeller() {
        return checkboxHomeWarrantySeller;
    }

    public void setCheckboxHomeWarrantySeller(int value) {
        this.checkboxHomeWarrantySeller = value;
    }

    public Integer getCheckboxLeadBasedPaint() {
        return checkboxLeadBasedPaint;
    }

    public void setCheckboxLeadBasedPaint(Integer value) {
        this.checkboxLeadBasedPaint = value;
    }

    public Integer getCheckboxLoanAssumption() {
        return checkboxLoanAssumption;
    }

    public void setCheckboxLoanAssumption(Integer value) {
        this.checkboxLoanAssumption = value;
    }

    public int getCheckboxOfferRejected() {
        return checkboxOfferRejected;
    }

    /**
     * Returns the boxed checkbox value; the matching text from getStringOtherAddenda is stored
     * separately.
     */
    public Integer getCheckboxOtherAddenda() {
        return checkboxOtherAddenda;
    }

    public void setCheckboxOtherAddenda(Integer value) {
        this.checkboxOtherAddenda = value;
    }

    public int getCheckboxProrationsAssessments() {
        return checkboxProrationsAssessments;
    }

    public void setCheckboxProrationsAssessments(int value) {
        this.checkboxProrationsAssessments = value;
    }

    public Integer getCheckboxSellerFinancing() {
        return checkboxSellerFinancing;
    }

    public void setCheckboxSellerFinancing(Integer value) {
        this.checkboxSellerFinancing = value;
    }

    public Integer getCheckboxShortSale() {
        return checkboxShortSale;
    }

    public void setCheckboxShortSale(Integer value) {
        this.checkboxShortSale = value;
    }

    public Integer getCheckboxWasteWaterTreatment() {
        return checkboxWasteWaterTreatment;
    }

    public void setCheckboxWasteWaterTreatment(Integer value) {
        this.checkboxWasteWaterTreatment = value;
    }

    public Integer getCheckboxWaterWell() {
        return checkboxWaterWell;
    }

    public void setCheckboxWaterWell(Integer value) {
        this.checkboxWaterWell = value;
    }

    public Integer getCustomInclusions() {
        return customInclusions;
    }

    public void setCustomInclusions(Integer value) {
        this.customInclusions = value;
    }

    public int getDownPaymentNotSure() {
        return downPaymentNotSure;
    }

    public void setDownPaymentNotSure(int value) {
        this.downPaymentNotSure = value;
    }

    public Integer getDryers() {
        return dryers;
    }

    public void setDryers(Integer value) {
        this.dryers = value;
    }

    /**
     * Returns the int amount, which does not depend on getStringEarnestMoney.
     */
    public int getEarnestMoney() {
        return earnestMoney;
    }

    public void setEarnestMoney(int value) {
        this.earnestMoney = value;
    }

    public int getEscrow() {
        return escrow;
    }

    public void setEscrow(int value) {
        this.escrow = value;
    }

    public Integer getFridges() {
        return fridges;
    }

    public void setFridges(Integer value) {
        this.fridges = value;
    }

    public int getHomeWarrantyPaidRejected() {
        return homeWarrantyPaidRejected;
    }

    public void setHomeWarrantyPaidRejected(int value) {
        this.homeWarrantyPaidRejected = value;
    }

    public int getHomeWarrantyPayment() {
        return homeWarrantyPayment;
    }

    public void setHomeWarrantyPayment(int value) {
        this.homeWarrantyPayment = value;
    }

    public int getHomeWarrantyPlan() {
        return homeWarrantyPlan;
    }

    public void setHomeWarrantyPlan(int value) {
        this.homeWarrantyPlan = value;
    }

    /**
     * May return null, since listingID has no initialiser.
     */
    public Long getListingID() {
        return listingID;
    }

    public void setListingID(Long value) {
        this.listingID = value;
    }

    public int getLoanType() {
        return loanType;
    }

    public void setLoanType(int value) {
        this.loanType = value;
    }

    public int getOfferDeposited() {
        return offerDeposited;
    }

    public void setOfferDeposited(int value) {
        this.offerDeposited = value;
    }

    public int getOfferNotSure() {
        return offerNotSure;
    }

    public void setOfferNotSure(int value) {
        this.offerNotSure = value;
    }

    public int getOnSiteWasteWater() {
        return onSiteWasteWater;
    }

    public void setOnSiteWasteWater(int value) {
        this.onSiteWasteWater = value;
    }

    public int getPestControlLimit() {
        return pestControlLimit;
    }

    public void setPestControlLimit(int value) {
        this.pestControlLimit = value;
    }

    public int getPlanPayment() {
        return planPayment;
    }

    public void setPlanPayment(int value) {
        this.planPayment = value;
    }

    public int getPrequalified() {
        return prequalified;
    }

    public void setPrequalified(int value) {
        this.prequalified = value;
    }

    public String getStringAboveGroundSpaHotTubDescription() {
        return stringAboveGroundSpaHotTubDescription;
    }

    public void setStringAboveGroundSpaHotTubDescription(String value) {
        this.stringAboveGroundSpaHotTubDescription = value;
    }

    public String getStringAdditionalSourceOfCash3() {
        return stringAdditionalSourceOfCash3;
    }

    public void setStringAdditionalSourceOfCash3(String value) {
        this.stringAdditionalSourceOfCash3 = value;
    }

    public String getStringAdditionalSourceOfCash4() {
        return stringAdditionalSourceOfCash4;
    }

    public void setStringAdditionalSourceOfCash4(String value) {
        this.stringAdditionalSourceOfCash4 = value;
    }

    public String getStringAdditionalSourceOfCash5() {
        return stringAdditionalSourceOfCash5;
    }

    public void setStringAdditionalSourceOfCash5(String value) {
        this.stringAdditionalSourceOfCash5 = value;
    }

    public String getStringAdditionalTermsAndConditionsAgent() {
        return stringAdditionalTermsAndConditionsAgent;
    }

    public void setStringAdditionalTermsAndConditionsAgent(String value) {
        this.stringAdditionalTermsAndConditionsAgent = value;
    }

    /**
     * Returns "" until setStringSellerEmail stores another value, and null after a null is stored.
     */
    public String getStringAgentSellerEmail() {
        return stringAgentSellerEmail;
    }

    public String getStringAppraisalFeeOtherDescription() {
        return stringAppraisalFeeOtherDescription;
    }

    public void setStringAppraisalFeeOtherDescription(String value) {
        this.stringAppraisalFeeOtherDescription = value;
    }

    public String getStringAssessorNumber() {
        return stringAssessorNumber;
    }

    public void setStringAssessorNumber(String value) {
        this.stringAssessorNumber = value;
    }

    public String getStringBrokerRelease() {
        return stringBrokerRelease;
    }

    public void setStringBrokerRelease(String value) {
        this.stringBrokerRelease = value;
    }

    public String getStringBuyWarranties() {
        return stringBuyWarranties;
    }

    public void setStringBuyWarranties(String value) {
        this.stringBuyWarranties = value;
    }

    /**
     * Returns "" unless the model was read from JSON that carries this key.
     */
    public String getStringBuyerAgentEmail() {
        return stringBuyerAgentEmail;
    }

    public String getStringBuyerCurrentAddress() {
        return stringBuyerCurrentAddress;
    }

    public void setStringBuyerCurrentAddress(String value) {
        this.stringBuyerCurrentAddress = value;
    }

    public String getStringBuyerCurrentAddressListedDate() {
        return stringBuyerCurrentAddressListedDate;
    }

    public void setStringBuyerCurrentAddressListedDate(String value) {
        this.stringBuyerCurrentAddressListedDate = value;
    }

    public String getStringBuyerCurrentAddressListedDeadline() {
        return stringBuyerCurrentAddressListedDeadline;
    }

    public void setStringBuyerCurrentAddressListedDeadline(String value) {
        this.stringBuyerCurrentAddressListedDeadline = value;
    }

    public String getStringBuyerDisapprovalRepairDays() {
        return stringBuyerDisapprovalRepairDays;
    }

    public void setStringBuyerDisapprovalRepairDays(String value) {
        this.stringBuyerDisapprovalRepairDays = value;
    }

    public String getStringBuyerDisapprovalRespondDays() {
        return stringBuyerDisapprovalRespondDays;
    }

    public void setStringBuyerDisapprovalRespondDays(String value) {
        this.stringBuyerDisapprovalRespondDays = value;
    }

    public String getStringBuyerEmailAddress() {
        return stringBuyerEmailAddress;
    }

    public void setStringBuyerEmailAddress(String value) {
        this.stringBuyerEmailAddress = value;
    }

    public String getStringBuyerName() {
        return stringBuyerName;
    }

    /**
     * Stores the name as given; stringFinalAgreementBuyerSignatureNamePrinted is a separate field
     * and is not filled from it.
     */
    public void setStringBuyerName(String value) {
        this.stringBuyerName = value;
    }

    public String getStringBuyerRemoveBrokerResponsibilityInitial() {
        return stringBuyerRemoveBrokerResponsibilityInitial;
    }

    public void setStringBuyerRemoveBrokerResponsibilityInitial(String value) {
        this.stringBuyerRemoveBrokerResponsibilityInitial = value;
    }

    public String getStringCoBuyerEmail() {
        return stringCoBuyerEmail;
    }

    public void setStringCoBuyerEmail(String value) {
        this.stringCoBuyerEmail = value;
    }

    public String getStringCoBuyerName() {
        return stringCoBuyerName;
    }

    public void setStringCoBuyerName(String value) {
        this.stringCoBuyerName = value;
    }

    public String getStringCoBuyerPhone() {
        return stringCoBuyerPhone;
    }

    public void setStringCoBuyerPhone(String value) {
        this.stringCoBuyerPhone = value;
    }

    public String getStringDescriptionsOfTypicalPersonalProperty() {
        return stringDescriptionsOfTypicalPersonalProperty;
    }

    public void setStringDescriptionsOfTypicalPersonalProperty(String value) {
        this.stringDescriptionsOfTypicalPersonalProperty = value;
    }

    public String getStringDetailsOfMoreProperty() {
        return stringDetailsOfMoreProperty;
    }

    public void setStringDetailsOfMoreProperty(String value) {
        this.stringDetailsOfMoreProperty = value;
    }

    public String getStringDownPayment() {
        return stringDownPayment;
    }

    /**
     * Stores the text unchanged; no trimming and no number check happen here.
     */
    public void setStringDownPayment(String value) {
        this.stringDownPayment = value;
    }

    public String getStringDownPaymentSource() {
        return stringDownPaymentSource;
    }

    public void setStringDownPaymentSource(String value) {
        this.stringDownPaymentSource = value;
    }

    public String getStringDryerDescription() {
        return stringDryerDescription;
    }

    public void setStringDryerDescription(String value) {
        this.stringDryerDescription = value;
    }

    public String getStringEarnestMoney() {
        return stringEarnestMoney;
    }

    public void setStringEarnestMoney(String value) {
        this.stringEarnestMoney = value;
    }

    public String getStringEarnestPersonalOtherDescription() {
        return stringEarnestPersonalOtherDescription;
    }

    public void setStringEarnestPersonalOtherDescription(String value) {
        this.stringEarnestPersonalOtherDescription = value;
    }

    public String getStringEscrowAddress() {
        return stringEscrowAddress;
    }

    public void setStringEscrowAddress(String value) {
        this.stringEscrowAddress = value;
    }

    public String getStringEscrowCity() {
        return stringEscrowCity;
    }

    public void setStringEscrowCity(String value) {
        this.stringEscrowCity = value;
    }

    public String getStringEscrowCompany() {
        return stringEscrowCompany;
    }

    /**
     * A null argument replaces the "" default, so the getter can then return null.
     */
    public void setStringEscrowCompany(String value) {
        this.stringEscrowCompany = value;
    }

    public String getStringEscrowDateDay() {
        return stringEscrowDateDay;
    }

    public void setStringEscrowDateDay(String value) {
        this.stringEscrowDateDay = value;
    }

    public String getStringEscrowDateMonth() {
        return stringEscrowDateMonth;
    }

    public void setStringEscrowDateMonth(String value) {
        this.stringEscrowDateMonth = value;
    }

    public String getStringEscrowDateYear() {
        return stringEscrowDateYear;
    }

    public void setStringEscrowDateYear(String value) {
        this.stringEscrowDateYear = value;
    }

    public String getStringEscrowEmail() {
        return stringEscrowEmail;
    }

    public void setStringEscrowEmail(String value) {
        this.stringEscrowEmail = value;
    }

    public String getStringEscrowFax() {
        return stringEscrowFax;
    }

    public void setStringEscrowFax(String value) {
        this.stringEscrowFax = value;
    }

    public String getStringEscrowPhone() {
        return stringEscrowPhone;
    }

    public void setStringEscrowPhone(String value) {
        this.stringEscrowPhone = value;
    }

    public String getStringEscrowState() {
        return stringEscrowState;
    }

    public void setStringEscrowState(String value) {
        this.stringEscrowState = value;
    }

    public String getStringEscrowZip() {
        return stringEscrowZip;
    }

    public void setStringEscrowZip(String value) {
        this.stringEscrowZip = value;
    }

    public String getStringFinalAgreementBuyerSignature() {
        return stringFinalAgreementBuyerSignature;
    }

    public void setStringFinalAgreementBuyerSignature(String value) {
        this.stringFinalAgreementBuyerSignature = value;
    }

    public String getStringFinalAgreementBuyerSignatureNamePrinted() {
        return stringFinalAgreementBuyerSignatureNamePrinted;
    }

    public void setStringFinalAgreementBuyerSignatureNamePrinted(String value) {
        this.stringFinalAgreementBuyerSignatureNamePrinted = value;
    }

    public String getStringFinancingOtherDescription() {
        return stringFinancingOtherDescription;
    }

    public void setStringFinancingOtherDescription(String value) {
        this.stringFinancingOtherDescription = value;
    }

    public String getStringHomeWarrantyAmount() {
        return stringHomeWarrantyAmount;
    }

    public void setStringHomeWarrantyAmount(String value) {
        this.stringHomeWarrantyAmount = value;
    }

    public String getStringInspectionDays() {
        return stringInspectionDays;
    }

    public void setStringInspectionDays(String value) {
        this.stringInspectionDays = value;
    }

    public String getStringLegalDescription() {
        return stringLegalDescription;
    }

    public void setStringLegalDescription(String value) {
        this.stringLegalDescription = value;
    }

    public String getStringNotesForAttorney() {
        return stringNotesForAttorney;
    }

    public void setStringNotesForAttorney(String value) {
        this.stringNotesForAttorney = value;
    }

    /**
     * The offer amount is text as entered; converting it to a number is up to the caller.
     */
    public String getStringOffer() {
        return stringOffer;
    }

    public void setStringOffer(String value) {
        this.stringOffer = value;
    }

    public String getStringOtherAddenda() {
        return stringOtherAddenda;
    }

    public void setStringOtherAddenda(String value) {
        this.stringOtherAddenda = value;
    }

    public String getStringOtherAdditionalProperty() {
        return stringOtherAdditionalProperty;
    }

    public void setStringOtherAdditionalProperty(String value) {
        this.stringOtherAdditionalProperty = value;
    }

    public String getStringPost1978LBP() {
        return stringPost1978LBP;
    }

    public void setStringPost1978LBP(String value) {
        this.stringPost1978LBP = value;
    }

    public String getStringPriorTo1978LBP() {
        return stringPriorTo1978LBP;
    }

    public void setStringPriorTo1978LBP(String value) {
        this.stringPriorTo1978LBP = value;
    }

    public String getStringPropertyAddress() {
        return stringPropertyAddress;
    }

    public void setStringPropertyAddress(String value) {
        this.stringPropertyAddress = value;
    }

    /**
     * No setter exists, so this returns null unless a value came in through Gson's read.
     */
    public String getStringPropertyNotIncluded() {
        return stringPropertyNotIncluded;
    }

    public String getStringProrationsAssessmentsDescription() {
        return stringProrationsAssessmentsDescription;
    }

    public void setStringProrationsAssessmentsDescription(String value) {
        this.stringProrationsAssessmentsDescription = value;
    }

    public String getStringRefrigeratorDescription() {
        return stringRefrigeratorDescription;
    }

    public void setStringRefrigeratorDescription(String value) {
        this.stringRefrigeratorDescription = value;
    }

    public String getStringRiskAssessmentDays() {
        return stringRiskAssessmentDays;
    }

    public void setStringRiskAssessmentDays(String value) {
        this.stringRiskAssessmentDays = value;
    }

    public String getStringSellerConcessionDollar() {
        return stringSellerConcessionDollar;
    }

    public void setStringSellerConcessionDollar(String value) {
        this.stringSellerConcessionDollar = value;
    }

    public String getStringSellerConcessionPercentage() {
        return stringSellerConcessionPercentage;
    }

    /**
     * Stores text such as "3" or "3%" unchanged; no percent sign is added or removed here.
     */
    public void setStringSellerConcessionPercentage(String value) {
        this.stringSellerConcessionPercentage = value;
    }

    public String getStringSellerLeadBasedPaintDays() {
        return stringSellerLeadBasedPaintDays;
    }

    public void setStringSellerLeadBasedPaintDays(String value) {
        this.stringSellerLeadBasedPaintDays = value;
    }

    public String getStringSellerRepairLimit() {
        return stringSellerRepairLimit;
    }

    /**
     * This limit is text and is kept apart from the int fields appraisalRepairLimit and
     * pestControlLimit.
     */
    public void setStringSellerRepairLimit(String value) {
        this.stringSellerRepairLimit = value;
    }

    public String getStringSewerConnectionMaterial() {
        return stringSewerConnectionMaterial;
    }

    public void setStringSewerConnectionMaterial(String value) {
        this.stringSewerConnectionMaterial = value;
    }

    public String getStringSwimmingPoolRegulation() {
        return stringSwimmingPoolRegulation;
    }

    public void setStringSwimmingPoolRegulation(String value) {
        this.stringSwimmingPoolRegulation = value;
    }

    /**
     * Returns the loan amount as stored text; no check against stringDownPayment or stringOffer
     * happens here.
     */
    public String getStringTotalLoanAmount() {
        return stringTotalLoanAmount;
    }

    public void setStringTotalLoanAmount(String value) {
        this.stringTotalLoanAmount = value;
    }

    public String getStringTotalLoanSource() {
        return stringTotalLoanSource;
    }

    public void setStringTotalLoanSource(String value) {
        this.stringTotalLoanSource = value;
    }

    public String getStringWarrantyBuyerInitials() {
        return stringWarrantyBuyerInitials;
    }

    public void setStringWarrantyBuyerInitials(String value) {
        this.stringWarrantyBuyerInitials = value;
    }

    public String getStringWarrantyCostExceed() {
        return stringWarrantyCostExceed;
    }

    public void setStringWarrantyCostExceed(String value) {
        this.stringWarrantyCostExceed = value;
    }

    public String getStringWarrantyProvider() {
        return stringWarrantyProvider;
    }

    public void setStringWarrantyProvider(String value) {
        this.stringWarrantyProvider = value;
    }

    public String getStringWasherDesciption() {
        return stringWasherDesciption;
    }

    public void setStringWasherDesciption(String value) {
        this.stringWasherDesciption = value;
    }

    public int getWarrantyPlan() {
        return warrantyPlan;
    }

    public void setWarrantyPlan(int value) {
        this.warrantyPlan = value;
    }

    /**
     * Returns the boxed value, which is 0 on a fresh form.
     */
    public Integer getWashers() {
        return washers;
    }

    public void setWashers(Integer value) {
        this.washers = value;
    }

    /**
     * The getter name keeps the field's lower-case l after "get"; Gson ignores accessors and uses
     * the field name as the key.
     */
    public int getlBPPrior() {
        return lBPPrior;
    }

    public void setlBPPrior(int value) {
        this.lBPPrior = value;
    }

    public boolean isLinkedWithAgent() {
        return linkedWithAgent;
    }

    /**
     * Only stores the flag; it does not change stringBuyerAgentEmail, which has no setter.
     */
    public void setLinkedWithAgent(boolean value) {
        this.linkedWithAgent = value;
    }

    /**
     * Stores the value; no getter in this class reads it back.
     */
    public void setCheckboxFinancedWithPreQual(int value) {
        this.checkboxFinancedWithPreQual = value;
    }

    /**
     * Stored apart from the with-pre-qual value, so both can be non-zero at once.
     */
    public void setCheckboxFinancedWithoutPreQual(int value) {
        this.checkboxFinancedWithoutPreQual = value;
    }

    /**
     * Stores a double, so a half bath count such as 2.5 is kept.
     */
    public void setNumBaths(double value) {
        this.numBaths = value;
    }

    public void setNumBeds(double value) {
        this.numBeds = value;
    }

    /**
     * Takes a double, so an int square footage such as Listing.getSqft() widens into it without a
     * cast.
     */
    public void setNumSqft(double value) {
        this.numSqft = value;
    }

    public String getStringBuyerSignatureDate() {
        return stringBuyerSignatureDate;
    }

    public void setStringBuyerSignatureDate(String value) {
        this.stringBuyerSignatureDate = value;
    }

    /**
     * Separate from stringBuyerCurrentAddress and stringPropertyAddress; none of them is copied
     * into another here.
     */
    public String getStringFinalAgreementBuyerAddress() {
        return stringFinalAgreementBuyerAddress;
    }

    public void setStringFinalAgreementBuyerAddress(String value) {
        this.stringFinalAgreementBuyerAddress = value;
    }

    public String getStringSellerAdditionalCoverage() {
        return stringSellerAdditionalCoverage;
    }

    public void setStringSellerAdditionalCoverage(String value) {
        this.stringSellerAdditionalCoverage = value;
    }

    /**
     * Writes stringAgentSellerEmail even though its name differs from that field's, so include
     * this method when tracing writes to it; a null argument replaces the "" default.
     */
    public void setStringSellerEmail(String value) {
        this.stringAgentSellerEmail = value; // the listing agent's e-mail, read as getStringAgentSellerEmail
    }

    /**
     * 0 states that the parcel carries no file descriptors, only a string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the whole form, setter-only fields included, goes out as one JSON string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcel.write(this, dest);
    }

    /**
     * Reads the string back with Gson, which runs the field initialisers first, so fields left out
     * as null return to their declared defaults: 0, "" or null.
     */
    public static final Creator<MakeOfferModel> CREATOR = JsonParcel.creator(MakeOfferModel.class);
}
