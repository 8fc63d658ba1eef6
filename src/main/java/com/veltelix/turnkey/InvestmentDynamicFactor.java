/*
 * Holds one extra cash-flow item for CalculateRadarNPV: a signed amount, how it recurs and its
 * date range. Being Serializable lets it travel inside that class, and being Parcelable lets
 * Android pass it through a Parcel. The private constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.veltelix.turnkey;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * Util class holding expense objects for Net Present Value calculations
 */
public class InvestmentDynamicFactor implements Parcelable, Serializable {

    public static final Creator<InvestmentDynamicFactor> CREATOR = new Creator() {
        @Override
        public final Object[] newArray(int size) {
            return new InvestmentDynamicFactor[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new InvestmentDynamicFactor(parcel);
        }
    };

    String label;
    UUID factorId = UUID.randomUUID();
    boolean positive = true;
    double amount = 0;
    /**
     * Tells CalculateRadarNPV where to place amount: 0 at the start, 1 monthly, 2 yearly, 3 at the
     * end of the holding period, and 4 once at startDate.
     */
    int recurrence = 0;
    Date startDate = new Date();
    Date endDate = null;

    public InvestmentDynamicFactor() {

    }

    /* Parcelable overrides and constructor */
    private InvestmentDynamicFactor(Parcel parcel) {
        this.factorId = ((UUID) parcel.readSerializable());
        this.label = parcel.readString();
        this.positive = (parcel.readByte() != 0);
        this.amount = parcel.readDouble();
        this.recurrence = parcel.readInt();
        this.startDate = ((Date) parcel.readSerializable());
        this.endDate = ((Date) parcel.readSerializable());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.factorId);
        dest.writeString(this.label);
        // The boolean travels as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (this.positive ? 1 : 0));
        dest.writeDouble(this.amount);
        dest.writeInt(this.recurrence);
        dest.writeSerializable(this.startDate);
        dest.writeSerializable(this.endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
