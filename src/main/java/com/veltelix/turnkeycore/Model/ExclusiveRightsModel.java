/*
 * Holds a large set of contract terms as flat fields. Whole-number options cover pool, spa,
 * washer, dryer, lockbox and offer handling. Text entries cover broker pay, listing prices, dates,
 * the property address, the assessor's number, the legal description and extra terms. Every member
 * is a plain getter or setter with no checks, so each field keeps exactly what was last set; ints
 * start at 0 and strings at null. ContractGeneral carries one of these as its
 * exclusiveRightsModel.
 */
package com.veltelix.turnkeycore.Model;

public class ExclusiveRightsModel {
    /**
     * The int fields take any value, and nothing in the class limits them to 0 and 1 or to any
     * other range: setPool(7) stores 7, and getPool returns 7.
     */
    private int acceptBackupOffers;
    private int dryer;
    private int includedOther;
    private int lockbox;
    private int percentDollarRental;
    /**
     * percentDollarSale and percentDollarRental are independent of the percent and dollar text
     * fields below; setting one never clears or updates another.
     */
    private int percentDollarSale;
    private int pool;
    /**
     * The int realtorCompany and the text stringTKRealtorCompany are two separate fields, each
     * with its own accessors.
     */
    private int realtorCompany;
    private int refridgerator;
    private int saleOrRental;
    private int spa;
    /**
     * Money, percent and day entries are kept as text, so values like "6", "6%" or an empty string
     * are all stored as given; nothing here parses or validates them.
     */
    private String stringCooperatingBrokerDollar;
    private String stringTKAdditionalPersonalPropertyExplain;
    private String stringTKAdditionalTerms;
    private String stringTKAssessorsNumber;
    private String stringTKBrokerCommissionAmount;
    private String stringTKBrokerCompensationDollar;
    /**
     * The percent and dollar forms of broker compensation live in separate fields, and nothing
     * keeps them in step: setting the percent to "3" leaves the dollar text as it was.
     */
    private String stringTKBrokerCompensationPercent;
    private String stringTKCooperatingBrokerPercent;
    private String stringTKFixturesNotIncluded;
    private String stringTKHoldoverRenewalCommission;
    private String stringTKIncludedExplain;
    private String stringTKLeasedItemsIncluded;
    private String stringTKNonRefundableRetainerFee;
    /**
     * This property address is kept apart from ContractGeneral's own address field, and the two
     * are not linked.
     */
    private String stringTKPropertyAddress;
    private String stringTKRealtorCompany;
    private String stringTKRentalLeasePrice;
    private String stringTKTermsDaysAfterTermination;
    private String stringTKWithinDaysAfterExpiration;
    private int washer;
    private int withholdAllOffers;
    private int withholdVerbalOffers;
    /**
     * Start and end are each split into a date string and a year string; nothing joins them or
     * checks that the end follows the start.
     */
    private String stringEREndDate;
    private String stringEREndYear;
    private String stringERStartDate;
    private String stringERStartDateYear;
    private String stringLegalDescription;
    /**
     * Listing prices for sale and for rental are text too, held in separate fields regardless of
     * saleOrRental.
     */
    private String TKListingPriceRental;
    private String TKListingPriceSale;

    /**
     * Getters return the stored value directly; an unset int comes back as 0, which cannot be told
     * apart from an explicit 0.
     */
    public int getAcceptBackupOffers() {
        return acceptBackupOffers;
    }

    public void setAcceptBackupOffers(int value) {
        this.acceptBackupOffers = value;
    }

    public int getDryer() {
        return dryer;
    }

    public void setDryer(int value) {
        this.dryer = value;
    }

    public int getIncludedOther() {
        return includedOther;
    }

    public void setIncludedOther(int value) {
        this.includedOther = value;
    }

    public int getLockbox() {
        return lockbox;
    }

    public void setLockbox(int value) {
        this.lockbox = value;
    }

    public int getPercentDollarRental() {
        return percentDollarRental;
    }

    public void setPercentDollarRental(int value) {
        this.percentDollarRental = value;
    }

    public int getPercentDollarSale() {
        return percentDollarSale;
    }

    public void setPercentDollarSale(int value) {
        this.percentDollarSale = value;
    }

    public int getPool() {
        return pool;
    }

    public void setPool(int value) {
        this.pool = value;
    }

    public int getRealtorCompany() {
        return realtorCompany;
    }

    public void setRealtorCompany(int value) {
        this.realtorCompany = value;
    }

    public int getRefridgerator() {
        return refridgerator;
    }

    public void setRefridgerator(int value) {
        this.refridgerator = value;
    }

    /**
     * Returns whatever int was last set; the class does not tie it to which listing price field is
     * filled.
     */
    public int getSaleOrRental() {
        return saleOrRental;
    }

    public void setSaleOrRental(int value) {
        this.saleOrRental = value;
    }

    public int getSpa() {
        return spa;
    }

    public void setSpa(int value) {
        this.spa = value;
    }

    public String getStringCooperatingBrokerDollar() {
        return stringCooperatingBrokerDollar;
    }

    /**
     * String setters accept null, which leaves the field as if it had never been set.
     */
    public void setStringCooperatingBrokerDollar(String value) {
        this.stringCooperatingBrokerDollar = value;
    }

    public String getStringTKAdditionalPersonalPropertyExplain() {
        return stringTKAdditionalPersonalPropertyExplain;
    }

    public void setStringTKAdditionalPersonalPropertyExplain(String value) {
        this.stringTKAdditionalPersonalPropertyExplain = value;
    }

    public String getStringTKAdditionalTerms() {
        return stringTKAdditionalTerms;
    }

    public void setStringTKAdditionalTerms(String value) {
        this.stringTKAdditionalTerms = value;
    }

    public String getStringTKAssessorsNumber() {
        return stringTKAssessorsNumber;
    }

    public void setStringTKAssessorsNumber(String value) {
        this.stringTKAssessorsNumber = value;
    }

    public String getStringTKBrokerCommissionAmount() {
        return stringTKBrokerCommissionAmount;
    }

    public void setStringTKBrokerCommissionAmount(String value) {
        this.stringTKBrokerCommissionAmount = value;
    }

    public String getStringTKBrokerCompensationDollar() {
        return stringTKBrokerCompensationDollar;
    }

    public void setStringTKBrokerCompensationDollar(String value) {
        this.stringTKBrokerCompensationDollar = value;
    }

    public String getStringTKBrokerCompensationPercent() {
        return stringTKBrokerCompensationPercent;
    }

    public void setStringTKBrokerCompensationPercent(String value) {
        this.stringTKBrokerCompensationPercent = value;
    }

    public String getStringTKCooperatingBrokerPercent() {
        return stringTKCooperatingBrokerPercent;
    }

    public void setStringTKCooperatingBrokerPercent(String value) {
        this.stringTKCooperatingBrokerPercent = value;
    }

    public String getStringTKFixturesNotIncluded() {
        return stringTKFixturesNotIncluded;
    }

    public void setStringTKFixturesNotIncluded(String value) {
        this.stringTKFixturesNotIncluded = value;
    }

    public String getStringTKHoldoverRenewalCommission() {
        return stringTKHoldoverRenewalCommission;
    }

    /**
     * The holdover renewal commission is free text, like the other commission fields.
     */
    public void setStringTKHoldoverRenewalCommission(String value) {
        this.stringTKHoldoverRenewalCommission = value;
    }

    public String getStringTKIncludedExplain() {
        return stringTKIncludedExplain;
    }

    public void setStringTKIncludedExplain(String value) {
        this.stringTKIncludedExplain = value;
    }

    public String getStringTKLeasedItemsIncluded() {
        return stringTKLeasedItemsIncluded;
    }

    public void setStringTKLeasedItemsIncluded(String value) {
        this.stringTKLeasedItemsIncluded = value;
    }

    public String getStringTKNonRefundableRetainerFee() {
        return stringTKNonRefundableRetainerFee;
    }

    public void setStringTKNonRefundableRetainerFee(String value) {
        this.stringTKNonRefundableRetainerFee = value;
    }

    public String getStringTKPropertyAddress() {
        return stringTKPropertyAddress;
    }

    public void setStringTKPropertyAddress(String value) {
        this.stringTKPropertyAddress = value;
    }

    public String getStringTKRealtorCompany() {
        return stringTKRealtorCompany;
    }

    public void setStringTKRealtorCompany(String value) {
        this.stringTKRealtorCompany = value;
    }

    public String getStringTKRentalLeasePrice() {
        return stringTKRentalLeasePrice;
    }

    public void setStringTKRentalLeasePrice(String value) {
        this.stringTKRentalLeasePrice = value;
    }

    public String getStringTKTermsDaysAfterTermination() {
        return stringTKTermsDaysAfterTermination;
    }

    public void setStringTKTermsDaysAfterTermination(String value) {
        this.stringTKTermsDaysAfterTermination = value;
    }

    /**
     * Day counts like this one are text as well, so "10" is stored as a string and no numeric
     * limit applies.
     */
    public String getStringTKWithinDaysAfterExpiration() {
        return stringTKWithinDaysAfterExpiration;
    }

    public void setStringTKWithinDaysAfterExpiration(String value) {
        this.stringTKWithinDaysAfterExpiration = value;
    }

    public int getWasher() {
        return washer;
    }

    public void setWasher(int value) {
        this.washer = value;
    }

    /**
     * withholdAllOffers and withholdVerbalOffers are stored independently of each other and of
     * acceptBackupOffers; no combination is rejected.
     */
    public int getWithholdAllOffers() {
        return withholdAllOffers;
    }

    public void setWithholdAllOffers(int value) {
        this.withholdAllOffers = value;
    }

    public int getWithholdVerbalOffers() {
        return withholdVerbalOffers;
    }

    public void setWithholdVerbalOffers(int value) {
        this.withholdVerbalOffers = value;
    }

    public void setStringEREndDate(String value) {
        this.stringEREndDate = value;
    }

    public void setStringEREndYear(String value) {
        this.stringEREndYear = value;
    }

    public void setStringERStartDate(String value) {
        this.stringERStartDate = value;
    }

    public void setStringERStartDateYear(String value) {
        this.stringERStartDateYear = value;
    }

    public void setStringLegalDescription(String value) {
        this.stringLegalDescription = value;
    }

    /**
     * Stores the rental listing price text as given; it is unrelated to stringTKRentalLeasePrice,
     * which has its own field.
     */
    public void setTKListingPriceRental(String value) {
        this.TKListingPriceRental = value;
    }

    public void setTKListingPriceSale(String value) {
        this.TKListingPriceSale = value;
    }

    /**
     * Returns the sale listing price text exactly as set, or null if it was never set; callers
     * that need a number must parse it themselves.
     */
    public String getTKListingPriceSale() {
        return TKListingPriceSale;
    }

    public String getTKListingPriceRental() {
        return TKListingPriceRental;
    }

    /**
     * The start date and its year are returned separately, and nothing here combines them.
     */
    public String getStringERStartDate() {
        return stringERStartDate;
    }

    public String getStringERStartDateYear() {
        return stringERStartDateYear;
    }

    public String getStringEREndDate() {
        return stringEREndDate;
    }

    public String getStringEREndYear() {
        return stringEREndYear;
    }

    /**
     * Returns the legal description text exactly as set, or null if it was never set.
     */
    public String getStringLegalDescription() {
        return stringLegalDescription;
    }
}
