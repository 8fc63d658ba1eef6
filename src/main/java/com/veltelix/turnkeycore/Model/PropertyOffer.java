/*
 * The state of one offer on a property, grouping the MakeOfferModel, ExclusiveRightsModel,
 * SpdsModel and BinsrModel with the dates and integer codes that track each stage. Some fields can
 * be changed through setters, while others, such as binsrReviewDays and the buyer and seller
 * responses with their dates, have only getters. The whole object is parceled through JsonParcel,
 * which also supplies CREATOR to rebuild it.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class PropertyOffer implements Parcelable {
    private BinsrModel binsrModel;
    private int binsrReviewDays;
    private Calendar buyerFinalReponseDate;
    private int buyerFinalResponse;
    private Calendar buyerFirstBinsrDate;
    private ExclusiveRightsModel exclusiveRights;
    private Calendar made;
    private MakeOfferModel makeOfferModel;
    private int sellerBinsrResponse;
    private Calendar sellerBinsrResponseDate;
    private SpdsModel spdsModel;
    private Calendar started;
    /**
     * Status, the response codes and value are plain ints, so any of them left unset reads as 0.
     */
    private int status;
    private int value;

    public BinsrModel getBinsrModel() {
        return binsrModel;
    }

    public void setBinsrModel(BinsrModel value) {
        this.binsrModel = value;
    }

    public int getBinsrReviewDays() {
        return binsrReviewDays;
    }

    public Calendar getBuyerFinalReponseDate() {
        return buyerFinalReponseDate;
    }

    public int getBuyerFinalResponse() {
        return buyerFinalResponse;
    }

    public Calendar getBuyerFirstBinsrDate() {
        return buyerFirstBinsrDate;
    }

    public ExclusiveRightsModel getExclusiveRights() {
        return exclusiveRights;
    }

    public void setExclusiveRights(ExclusiveRightsModel value) {
        this.exclusiveRights = value;
    }

    public Calendar getMade() {
        return made;
    }

    public void setMade(Calendar value) {
        this.made = value;
    }

    public MakeOfferModel getMakeOfferModel() {
        return makeOfferModel;
    }

    public void setMakeOfferModel(MakeOfferModel value) {
        this.makeOfferModel = value;
    }

    public int getSellerBinsrResponse() {
        return sellerBinsrResponse;
    }

    public Calendar getSellerBinsrResponseDate() {
        return sellerBinsrResponseDate;
    }

    public SpdsModel getSpdsModel() {
        return spdsModel;
    }

    public void setSpdsModel(SpdsModel value) {
        this.spdsModel = value;
    }

    public Calendar getStarted() {
        return started;
    }

    public void setStarted(Calendar value) {
        this.started = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Takes an Integer but stores an int, so passing null throws NullPointerException when it is
     * unboxed.
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds whatever JsonParcel.write makes of this object, so CREATOR must read that
     * same format back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcel.write(this, dest);
    }

    public static final Creator<PropertyOffer> CREATOR = JsonParcel.creator(PropertyOffer.class);
}
