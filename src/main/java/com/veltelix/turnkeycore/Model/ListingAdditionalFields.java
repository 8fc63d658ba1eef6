package com.veltelix.turnkeycore.Model;

import java.util.ArrayList;

/** The amenity, indoor feature and basement choices picked while a listing is edited. */
public class ListingAdditionalFields {
    public ArrayList<Amenities> amenities = new ArrayList<Amenities>();
    public ArrayList<IndoorFeatures> indoorFeatures = new ArrayList<IndoorFeatures>();
    public ArrayList<Basement> basements = new ArrayList<Basement>();
}
