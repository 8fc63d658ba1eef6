/*
 * Holds the fields of a BINSR contract form: premises address, buyer name, contract date (whole
 * and as day, month and year), disapproved items, signatures, signature dates and three integer
 * choices. It is Parcelable through JsonParcel, so the whole form can be passed between
 * components. Many fields have only a getter or only a setter here. The signature, acknowledgement
 * and dated-part setters have no matching getters in this class.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class BinsrModel implements Parcelable {
    /**
     * Each of the three choices starts at 0; only buyerElects can be changed through these
     * methods.
     */
    private int buyerElects;
    private int buyerElectsCancelOrAccept;
    private int sellerRespondsAsFollows;
    private String contractDateFull;
    private String itemsDisapproved;
    private String stringBINSRBuyerAcknowledgesDate;
    private String stringBINSRBuyerAcknowledgesSignature;
    private String stringBINSRBuyerName;
    private String stringBINSRBuyerWaiverOfInspectionsBuyerSignature1;
    private String stringBINSRContractDatedDay;
    private String stringBINSRContractDatedMonth;
    private String stringBINSRContractDatedYear;
    private String stringBINSRPremisesAddress;
    private String stringBuyerWaiverSignatureDate;

    public int getBuyerElects() {
        return buyerElects;
    }

    public void setBuyerElects(int value) {
        this.buyerElects = value;
    }

    public int getBuyerElectsCancelOrAccept() {
        return buyerElectsCancelOrAccept;
    }

    public int getSellerRespondsAsFollows() {
        return sellerRespondsAsFollows;
    }

    // read by name through contractNamesBinsr.csv, as BinsrContractFragment fills its pages
    public String getContractDateFull() {
        return contractDateFull;
    }

    public String getItemsDisapproved() {
        return itemsDisapproved;
    }

    public String getStringBINSRBuyerName() {
        return stringBINSRBuyerName;
    }

    public String getStringBINSRPremisesAddress() {
        return stringBINSRPremisesAddress;
    }

    /**
     * The setters take any text, null included, and store it unchanged.
     */
    public void setContractDateFull(String value) {
        this.contractDateFull = value;
    }

    public void setItemsDisapproved(String value) {
        this.itemsDisapproved = value;
    }

    public void setStringBINSRBuyerAcknowledgesDate(String value) {
        this.stringBINSRBuyerAcknowledgesDate = value;
    }

    public void setStringBINSRBuyerAcknowledgesSignature(String value) {
        this.stringBINSRBuyerAcknowledgesSignature = value;
    }

    public void setStringBINSRBuyerName(String value) {
        this.stringBINSRBuyerName = value;
    }

    public void setStringBINSRBuyerWaiverOfInspectionsBuyerSignature1(String value) {
        this.stringBINSRBuyerWaiverOfInspectionsBuyerSignature1 = value;
    }

    public void setStringBINSRContractDatedDay(String value) {
        this.stringBINSRContractDatedDay = value;
    }

    public void setStringBINSRContractDatedMonth(String value) {
        this.stringBINSRContractDatedMonth = value;
    }

    public void setStringBINSRContractDatedYear(String value) {
        this.stringBINSRContractDatedYear = value;
    }

    public void setStringBINSRPremisesAddress(String value) {
        this.stringBINSRPremisesAddress = value;
    }

    public void setStringBuyerWaiverSignatureDate(String value) {
        this.stringBuyerWaiverSignatureDate = value;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object through JsonParcel, so a new field is carried without editing
        // this method.
        JsonParcel.write(this, dest);
    }

    /**
     * Parcelable needs this static CREATOR; JsonParcel builds it for this class so reading mirrors
     * writeToParcel.
     */
    public static final Creator<BinsrModel> CREATOR = JsonParcel.creator(BinsrModel.class);
}
