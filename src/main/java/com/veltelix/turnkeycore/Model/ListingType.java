/*
 * Three ways a listing is offered; Listing.getType returns one of them or null.
 */
package com.veltelix.turnkeycore.Model;

public enum ListingType {
    PURCHASE,
    RENT,
    LEASE
}
