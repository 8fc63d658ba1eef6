/*
 * Holds a buyer's survey answers: wanted address, amenities, beds and baths, budget, price and
 * size ranges, monthly costs, listing and property types, Maslow scores, points of interest,
 * workplaces and a suggested search circle. Every object field starts non-null as an empty string,
 * map, list or blank TurnKeyLocation, so readers can call into them before anything is set. The
 * setters still accept null, which removes that default. Several setters take a numeric type
 * different from the field they store and convert it on the way in.
 */
package com.veltelix.turnkeycore.Model;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountSurvey {
    private String desiredAddress = "";
    private HashMap<String,Integer> desiredAmenities = new HashMap<>();
    private double desiredBaths;
    private double desiredBeds;
    private int desiredBudget;
    private double desiredHoa;
    private double desiredHomeInsurance;
    private ArrayList<ListingType> desiredListingType = new ArrayList<>();
    private int desiredNumberParkingSpots;
    private double desiredPriceRangeHigh;
    private double desiredPriceRangeLow;
    private double desiredPropertyTax;
    private ArrayList<PropertyType> desiredPropertyType = new ArrayList<>();
    private int desiredSqFtHigh;
    private double desiredSqFtLow;
    private HashMap<String,Double> maslowSurveyResults = new HashMap<>(); // read before any is saved
    private TurnKeyLocation poi1 = new TurnKeyLocation(); // not set: an empty address, as BuyerMaslowFragment reads it
    private TurnKeyLocation poi2 = new TurnKeyLocation();
    private TurnKeyLocation poi3 = new TurnKeyLocation();
    private double suggestedCircleLat;
    private double suggestedCircleLong;
    private int suggestedCircleRadius;
    private TurnKeyLocation work1 = new TurnKeyLocation();
    private TurnKeyLocation work2 = new TurnKeyLocation();

    public String getDesiredAddress() {
        return desiredAddress;
    }

    public void setDesiredAddress(String value) {
        this.desiredAddress = value;
    }

    /**
     * Returns the stored map itself, so edits made through it change this survey directly.
     */
    public HashMap<String,Integer> getDesiredAmenities() {
        return desiredAmenities;
    }

    public void setDesiredAmenities(HashMap<String,Integer> value) {
        this.desiredAmenities = value;
    }

    public double getDesiredBaths() {
        return desiredBaths;
    }

    public void setDesiredBaths(double value) {
        this.desiredBaths = value;
    }

    public double getDesiredBeds() {
        return desiredBeds;
    }

    public void setDesiredBeds(double value) {
        this.desiredBeds = value;
    }

    public int getDesiredBudget() {
        return desiredBudget;
    }

    public void setDesiredBudget(double value) {
        // The cast truncates toward zero, so 249999.99 is stored as 249999; values past
        // Integer.MAX_VALUE saturate at it.
        this.desiredBudget = (int) value;
    }

    public double getDesiredHoa() {
        return desiredHoa;
    }

    /**
     * The int is widened to double, so the getter returns 250.0 for 250, and fractions can't be
     * stored through this setter.
     */
    public void setDesiredHoa(int value) {
        this.desiredHoa = value;
    }

    public double getDesiredHomeInsurance() {
        return desiredHomeInsurance;
    }

    public void setDesiredHomeInsurance(int value) {
        this.desiredHomeInsurance = value;
    }

    public ArrayList<ListingType> getDesiredListingType() {
        return desiredListingType;
    }

    public void setDesiredListingType(ArrayList<ListingType> value) {
        this.desiredListingType = value;
    }

    /**
     * This class has no setter for parking spots, so the value stays 0 through its methods.
     */
    public int getDesiredNumberParkingSpots() {
        return desiredNumberParkingSpots;
    }

    public double getDesiredPriceRangeHigh() {
        return desiredPriceRangeHigh;
    }

    public void setDesiredPriceRangeHigh(double value) {
        this.desiredPriceRangeHigh = value;
    }

    public double getDesiredPriceRangeLow() {
        return desiredPriceRangeLow;
    }

    public void setDesiredPriceRangeLow(double value) {
        this.desiredPriceRangeLow = value;
    }

    public double getDesiredPropertyTax() {
        return desiredPropertyTax;
    }

    /**
     * The int is widened to double here as well, so the stored tax is always a whole number.
     */
    public void setDesiredPropertyTax(int value) {
        this.desiredPropertyTax = value;
    }

    public ArrayList<PropertyType> getDesiredPropertyType() {
        return desiredPropertyType;
    }

    public void setDesiredPropertyType(ArrayList<PropertyType> value) {
        this.desiredPropertyType = value;
    }

    public int getDesiredSqFtHigh() {
        return desiredSqFtHigh;
    }

    public void setDesiredSqFtHigh(long value) {
        // The long-to-int cast keeps the low 32 bits, so values past Integer.MAX_VALUE wrap;
        // 4294967301 is stored as 5.
        this.desiredSqFtHigh = (int) value;
    }

    public double getDesiredSqFtLow() {
        return desiredSqFtLow;
    }

    public void setDesiredSqFtLow(long value) {
        // The long is widened to double, which is exact for magnitudes up to 2^53.
        this.desiredSqFtLow = value;
    }

    public HashMap<String,Double> getMaslowSurveyResults() {
        return maslowSurveyResults;
    }

    public void setMaslowSurveyResults(HashMap<String,Double> value) {
        this.maslowSurveyResults = value;
    }

    public TurnKeyLocation getPoi1() {
        return poi1;
    }

    public TurnKeyLocation getPoi2() {
        return poi2;
    }

    public TurnKeyLocation getPoi3() {
        return poi3;
    }

    /**
     * The suggested circle's centre and radius all read 0 until their setters are called.
     */
    public double getSuggestedCircleLat() {
        return suggestedCircleLat;
    }

    public double getSuggestedCircleLong() {
        return suggestedCircleLong;
    }

    public int getSuggestedCircleRadius() {
        return suggestedCircleRadius;
    }

    public TurnKeyLocation getWork1() {
        return work1;
    }

    public TurnKeyLocation getWork2() {
        return work2;
    }

    /**
     * Replaces the blank default location; passing null means getPoi1 can then return null.
     */
    public void setPoi1(TurnKeyLocation value) {
        this.poi1 = value;
    }

    public void setPoi2(TurnKeyLocation value) {
        this.poi2 = value;
    }

    public void setPoi3(TurnKeyLocation value) {
        this.poi3 = value;
    }

    public void setWork1(TurnKeyLocation value) {
        this.work1 = value;
    }

    public void setWork2(TurnKeyLocation value) {
        this.work2 = value;
    }

    public void setSuggestedCircleLat(double value) {
        this.suggestedCircleLat = value;
    }

    public void setSuggestedCircleLong(double value) {
        this.suggestedCircleLong = value;
    }

    public void setSuggestedCircleRadius(int value) {
        this.suggestedCircleRadius = value;
    }
}
