/*
 * Lists heating fuels with their menu labels, for ListingDetails.heatingFuels.
 */
package com.veltelix.turnkeycore.Model;

public enum HeatingFuel implements HasDisplayName {
    COAL("Coal"),
    ELECTRIC("Electric"),
    GAS("Gas"),
    OIL("Oil"),
    PROPANE("Propane / Butane"),
    SOLAR("Solar"),
    WOOD("Wood / Pellet"),
    /**
     * NONE is an ordinary constant, so a list holding NONE is not the same as an empty list.
     */
    NONE("None");

    private final String displayName;

    HeatingFuel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
