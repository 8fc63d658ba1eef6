/*
 * Collects a borrower's loan wishes: loan and home type, budget, down payment, income, debt,
 * credit score, yes-or-no answers and an optional bankruptcy age, plus a co-borrower name and a
 * creation date. Values go in through setters, and getLoanDetailsMessage turns most of them into
 * one block of text.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class DesiredLoanDetails {
    private String coBorrowerName;
    /**
     * Boxed Integer, so a missing bankruptcy answer can be null; the message then shows the word
     * null.
     */
    private Integer bankruptcyYearsAgo;
    private int budget;
    private Calendar created;
    private int creditScore;
    private double downPayment;
    private boolean firstTime;
    private String homeType;
    /**
     * homeUse is an int and is printed in the message as the bare number.
     */
    private int homeUse;
    private double income;
    private double monthlyDebt;
    private String selectedLoanType;
    private boolean selfEmployed;
    private boolean workedForMilitary;

    public String getCoBorrowerName() {
        return coBorrowerName;
    }

    /** The loan wishes as text lines, for a message to a lender. */
    public String getLoanDetailsMessage() {
        // Builds the text by plain concatenation in a fixed line order. Doubles print in Java's
        // default form, and booleans become yes or no. For example, downPayment 20000 and
        // firstTime true give "Down payment: 20000.0" and "First-time buyer: yes". Null strings
        // appear as null. coBorrowerName and created are left out.
        return "Loan type: " + selectedLoanType
                + "\nHome type: " + homeType
                + "\nHome use: " + homeUse
                + "\nBudget: " + budget
                + "\nDown payment: " + downPayment
                + "\nIncome: " + income
                + "\nMonthly debt: " + monthlyDebt
                + "\nCredit score: " + creditScore
                + "\nFirst-time buyer: " + (firstTime ? "yes" : "no")
                + "\nSelf-employed: " + (selfEmployed ? "yes" : "no")
                + "\nMilitary service: " + (workedForMilitary ? "yes" : "no")
                + "\nBankruptcy years ago: " + bankruptcyYearsAgo;
    }

    public void setBankruptcyYearsAgo(Integer value) {
        this.bankruptcyYearsAgo = value;
    }

    public void setBudget(int value) {
        this.budget = value;
    }

    public void setCreated(Calendar value) {
        this.created = value;
    }

    public void setCreditScore(int value) {
        this.creditScore = value;
    }

    public void setDownPayment(double value) {
        this.downPayment = value;
    }

    public void setFirstTime(boolean value) {
        this.firstTime = value;
    }

    public void setHomeType(String value) {
        this.homeType = value;
    }

    public void setHomeUse(int value) {
        this.homeUse = value;
    }

    public void setIncome(double value) {
        this.income = value;
    }

    public void setMonthlyDebt(double value) {
        this.monthlyDebt = value;
    }

    public void setSelectedLoanType(String value) {
        this.selectedLoanType = value;
    }

    public void setSelfEmployed(boolean value) {
        this.selfEmployed = value;
    }

    public void setWorkedForMilitary(boolean value) {
        this.workedForMilitary = value;
    }
}
