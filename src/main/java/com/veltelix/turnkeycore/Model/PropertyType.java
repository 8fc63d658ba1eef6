/*
 * Property categories that can be passed between Android components as Parcelables by writing each
 * constant's name and reading it back with valueOf.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public enum PropertyType implements Parcelable {
    SINGLEFAMILY,
    TOWNHOUSE,
    APARTMENT,
    MULTIFAMILY,
    COMMERCIAL,
    LOTSLAND;

    /**
     * Returns a new mutable list in declaration order on each call, so a caller can change it
     * without affecting anyone else.
     */
    public static ArrayList<PropertyType> all() {
        return new ArrayList<PropertyType>(Arrays.asList(values()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<PropertyType> CREATOR = new Creator<PropertyType>() {
        @Override
        public PropertyType createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException for a name that is not a constant, so
            // renaming a constant breaks parcels written under the old name.
            return valueOf(source.readString());
        }

        @Override
        public PropertyType[] newArray(int size) {
            return new PropertyType[size];
        }
    };
}
