/*
 * Lists heating systems with their menu labels, for ListingDetails.heatingSystems.
 */
package com.veltelix.turnkeycore.Model;

public enum HeatingSystem implements HasDisplayName {
    BASEBOARD("Baseboard"),
    FORCEDAIR("Forced Air"),
    HEATPUMP("Heat Pump"),
    RADIANT("Radiant"),
    STOVE("Stove"),
    WALL("Wall"),
    /**
     * As with HeatingFuel.NONE, this is a real choice, so a list containing it is not empty.
     */
    NONE("None");

    private final String displayName;

    HeatingSystem(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
