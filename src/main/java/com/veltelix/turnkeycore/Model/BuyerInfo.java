/*
 * Holds a buyer's profile: household counts, finances, contact details, a lifestyle label, real
 * estate experience, a survey and an events record. It has no logic beyond getters and setters, so
 * every value is stored as given, with no range or null checks.
 */
package com.veltelix.turnkeycore.Model;

public class BuyerInfo {
    private int cars;
    private String city;
    private double downPayment;
    /**
     * Starts as a fresh BuyerEvents rather than null, so getEvents returns an object until
     * setEvents replaces it; setEvents(null) would make it null.
     */
    private BuyerEvents events = new BuyerEvents();
    private double income;
    private int kids;
    private String lifestyle = "college"; // ProfileFragment's own default
    private double monthlyDebt;
    private String name;
    private int pets;
    private String phone;
    private int realEstateExperience;
    private AccountSurvey survey;
    private boolean married;

    public int getCars() {
        return cars;
    }

    public void setCars(int value) {
        this.cars = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public double getDownPayment() {
        return downPayment;
    }

    /**
     * Takes an int though the field and the getter are double, so any value set here is whole:
     * setDownPayment(15000) makes getDownPayment return 15000.0.
     */
    public void setDownPayment(int value) {
        this.downPayment = value;
    }

    public BuyerEvents getEvents() {
        return events;
    }

    public void setEvents(BuyerEvents value) {
        this.events = value;
    }

    public double getIncome() {
        return income;
    }

    /**
     * Like setDownPayment, this takes an int, so income set here has no fractional part.
     */
    public void setIncome(int value) {
        this.income = value;
    }

    public int getKids() {
        return kids;
    }

    public void setKids(int value) {
        this.kids = value;
    }

    public String getLifestyle() {
        return lifestyle;
    }

    public void setLifestyle(String value) {
        this.lifestyle = value;
    }

    public double getMonthlyDebt() {
        return monthlyDebt;
    }

    /**
     * Also int in and double out: a debt of 450 reads back as 450.0.
     */
    public void setMonthlyDebt(int value) {
        this.monthlyDebt = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getPets() {
        return pets;
    }

    public void setPets(int value) {
        this.pets = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public int getRealEstateExperience() {
        return realEstateExperience;
    }

    public void setRealEstateExperience(int value) {
        this.realEstateExperience = value;
    }

    public AccountSurvey getSurvey() {
        return survey;
    }

    public void setSurvey(AccountSurvey value) {
        this.survey = value;
    }

    public boolean isMarried() {
        return married;
    }

    public void setMarried(boolean value) {
        this.married = value;
    }
}
