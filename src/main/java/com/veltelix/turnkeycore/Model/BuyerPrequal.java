/*
 * Holds a prequalification: approval amount, interest rate, lender name, a monthly
 * principal-and-interest figure and a Calendar for how long it holds.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class BuyerPrequal {
    /**
     * The numbers are boxed Double, so each stays null until set, and unboxing a null one to
     * double throws NullPointerException.
     */
    private Double approvalAmount;
    private Double interestRate;
    private String lender;
    private Double principalAndInterest;
    private Calendar validUntil;

    public Double getApprovalAmount() {
        return approvalAmount;
    }

    public void setApprovalAmount(Double value) {
        this.approvalAmount = value;
    }

    public Double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(Double value) {
        this.interestRate = value;
    }

    public String getLender() {
        return lender;
    }

    public void setLender(String value) {
        this.lender = value;
    }

    public Double getPrincipalAndInterest() {
        return principalAndInterest;
    }

    public void setPrincipalAndInterest(Double value) {
        this.principalAndInterest = value;
    }

    public Calendar getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(Calendar value) {
        this.validUntil = value;
    }
}
