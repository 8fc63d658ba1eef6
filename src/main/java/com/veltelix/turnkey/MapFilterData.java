/*
 * Holds the filter settings for a map listing query: listing and property types, price, area,
 * bedroom, distance and radius limits, location text, map bounds and an id. It moves between
 * components as a Parcelable or as a Java-serialized object. The private Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so a change to one must be mirrored in
 * the other.
 */
package com.veltelix.turnkey;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.PropertyType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

/**
 * This class contains the filters used to filter a query for map listings.
 */
public class MapFilterData implements Parcelable, Serializable {

    ArrayList<ListingType> listingTypes;

    double minPrice = 0;
    double maxPrice = 5000000;

    ArrayList<PropertyType> propertyTypes;
    double minArea = 0.0;
    double maxArea = 0.0;

    String address = "";
    int minBedrooms = 0;
    int maxDistance = 100_000;

    String city = "";
    /**
     * No default, so state is null until set; writeString and readString carry a null through a
     * parcel.
     */
    String state;

    int searchRadius = 120;

    String suburb = "";

    /**
     * Each new filter gets a random id, while a filter rebuilt from a parcel keeps the id that was
     * written.
     */
    UUID filterId = UUID.randomUUID();

    boolean includeAll = true;
    Bounds mapBounds = null;

    /**
     * Creates a filter with the default values.
     */
    public MapFilterData() {
        propertyTypes = new ArrayList<>();
        listingTypes = new ArrayList<>();
    }

    private MapFilterData(final Parcel parcel) {
        propertyTypes = new ArrayList<>();
        listingTypes = new ArrayList<>();
        // Replaces the empty list created just above with the list read from the parcel.
        listingTypes = parcel.readArrayList(ListingType.class.getClassLoader());
        minPrice = parcel.readDouble();
        maxPrice = parcel.readDouble();
        propertyTypes = parcel.readArrayList(PropertyType.class.getClassLoader());
        minArea = parcel.readDouble();
        maxArea = parcel.readDouble();
        address = parcel.readString();
        minBedrooms = parcel.readInt();
        maxDistance = parcel.readInt();
        city = parcel.readString();
        state = parcel.readString();
        suburb = parcel.readString();
        filterId = (UUID)parcel.readSerializable();
        // The boolean travels as one byte: 1 for true, 0 for false.
        includeAll = parcel.readByte() != 0;
        // Written with writeSerializable, so a null mapBounds comes back as null.
        mapBounds = (Bounds)parcel.readSerializable();
        // searchRadius is last in both methods; reordering either side would misread every field
        // after the change.
        searchRadius = parcel.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeList(listingTypes);
        dest.writeDouble(minPrice);
        dest.writeDouble(maxPrice);
        dest.writeList(propertyTypes);
        dest.writeDouble(minArea);
        dest.writeDouble(maxArea);
        dest.writeString(address);
        dest.writeInt(minBedrooms);
        dest.writeInt(maxDistance);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(suburb);
        dest.writeSerializable(filterId);
        dest.writeByte(includeAll ? (byte) 1 : (byte) 0);
        dest.writeSerializable(mapBounds);
        dest.writeInt(searchRadius);
    }

    @Override
    public int describeContents() {
        // Zero, since nothing written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild instances: one method delegates to the Parcel constructor, the
     * other only allocates an array.
     */
    public static final Creator<MapFilterData> CREATOR = new Creator<MapFilterData>() {
        @Override
        public MapFilterData createFromParcel(final Parcel in) {
            return new MapFilterData(in);
        }

        @Override
        public MapFilterData[] newArray(final int size) {
            return new MapFilterData[size];
        }
    };
}
