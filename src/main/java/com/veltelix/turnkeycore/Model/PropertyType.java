package com.veltelix.turnkeycore.Model;

import java.util.ArrayList;
import java.util.Arrays;

public enum PropertyType {
    SINGLEFAMILY,
    TOWNHOUSE,
    APARTMENT,
    MULTIFAMILY,
    COMMERCIAL,
    LOTSLAND;

    public static ArrayList<PropertyType> all() {
        return new ArrayList<PropertyType>(Arrays.asList(values()));
    }
}
