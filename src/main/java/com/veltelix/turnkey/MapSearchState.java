/*
 * Holds the fields of a map search together with its latest MapResponse. Text fields start empty,
 * while bedrooms, bathrooms and square feet start at "1".
 */
package com.veltelix.turnkey;

import com.veltelix.turnkeycore.Model.MapResponse;

final class MapSearchState {
    MapResponse mapResponse;
    String city = "";
    private String lastQuery = "";
    private String lastPlace = "";
    String state = "";
    private String lastFilter = "";
    private String lastSort = "";
    String bedrooms = "1";
    String bathrooms = "1";
    String squareFeet = "1";
    String yearBuilt = "";
    String zoning = "";
    String notes = "";

    public MapSearchState() {}
}
