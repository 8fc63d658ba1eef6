/*
 * Parking kinds, each paired with the label getDisplayName returns for showing to users.
 */
package com.veltelix.turnkeycore.Model;

public enum ParkingType implements HasDisplayName {
    CARPORT("Carport"),
    GARAGEATTACHED("Attached Garage"),
    GARAGEDETACHED("Detached Garage"),
    OFFSTREET("Off Street"),
    ONSTREET("On Street");

    /**
     * Fixed per constant at declaration, while name() keeps the upper-case constant.
     */
    private final String displayName;

    ParkingType(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
