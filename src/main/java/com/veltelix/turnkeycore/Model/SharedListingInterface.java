package com.veltelix.turnkeycore.Model;

import java.util.Date;

/** What a full Listing and a map search row both show. */
public interface SharedListingInterface {
    String getAddress();

    double getBed();

    double getBath();

    int getSqft();

    double getPrice();

    double getLat();

    double getLon();

    String getCoverPhoto();

    Date getDateListed();

    boolean isPromoted();

    boolean isFavorited();
}
