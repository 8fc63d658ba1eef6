/*
 * Holds crime figures for a zip code range: counts per offence type, population and a crime score,
 * plus city, state and the period covered in months and year. The counts are stored as int, but
 * every count getter returns float. The zip bounds are float fields filled by int setters.
 */
package com.veltelix.turnkeycore.Model;

public class CrimeZipItem {
    private int aggravatedAssault;
    private int burglary;
    private String city;
    private float crimeScore;
    private int larceny;
    private int motorVehicle;
    private int murder;
    private int population;
    private int propertyCrime;
    private int rape;
    private int robbery;
    private int violentCrime;
    private float zipcodeEnd;
    private float zipcodeStart;
    private int months;
    private String state;
    private int year;

    /**
     * Widens the int count to float, so 12 reads back as 12.0f. A float holds whole numbers
     * exactly only up to 16,777,216, so larger counts come back rounded.
     */
    public float getAggravatedAssault() {
        return aggravatedAssault;
    }

    public void setAggravatedAssault(int value) {
        this.aggravatedAssault = value;
    }

    public float getBurglary() {
        return burglary;
    }

    public void setBurglary(int value) {
        this.burglary = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public float getCrimeScore() {
        return crimeScore;
    }

    public void setCrimeScore(float value) {
        this.crimeScore = value;
    }

    public float getLarceny() {
        return larceny;
    }

    public void setLarceny(int value) {
        this.larceny = value;
    }

    public float getMotorVehicle() {
        return motorVehicle;
    }

    public void setMotorVehicle(int value) {
        this.motorVehicle = value;
    }

    public float getMurder() {
        return murder;
    }

    public void setMurder(int value) {
        this.murder = value;
    }

    /**
     * Population goes through the same widening: a population of 16,777,217 would read back as
     * 16,777,216.
     */
    public float getPopulation() {
        return population;
    }

    public void setPopulation(int value) {
        this.population = value;
    }

    public float getPropertyCrime() {
        return propertyCrime;
    }

    public void setPropertyCrime(int value) {
        this.propertyCrime = value;
    }

    public float getRape() {
        return rape;
    }

    public void setRape(int value) {
        this.rape = value;
    }

    public float getRobbery() {
        return robbery;
    }

    public void setRobbery(int value) {
        this.robbery = value;
    }

    public float getViolentCrime() {
        return violentCrime;
    }

    public void setViolentCrime(int value) {
        this.violentCrime = value;
    }

    /**
     * The field is float though setZipcodeEnd takes an int. setZipcodeEnd(12345) makes this return
     * 12345.0f, which is exact because five-digit values are far below float's exact-integer
     * limit.
     */
    public float getZipcodeEnd() {
        return zipcodeEnd;
    }

    public void setZipcodeEnd(int value) {
        this.zipcodeEnd = value;
    }

    public float getZipcodeStart() {
        return zipcodeStart;
    }

    public void setZipcodeStart(int value) {
        this.zipcodeStart = value;
    }

    /**
     * months, state and year have setters only; no getter here reads them.
     */
    public void setMonths(int value) {
        this.months = value;
    }

    public void setState(String value) {
        this.state = value;
    }

    public void setYear(int value) {
        this.year = value;
    }
}
