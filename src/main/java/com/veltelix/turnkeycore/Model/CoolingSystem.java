/*
 * Lists the cooling system kinds a home can have, each tied to the fixed label getDisplayName
 * returns, such as Central.
 */
package com.veltelix.turnkeycore.Model;

public enum CoolingSystem implements HasDisplayName {
    CENTRAL("Central"),
    EVAPORATIVE("Evaporative"),
    GEOTHERMAL("Geothermal"),
    WALL("Wall"),
    NONE("None");

    private final String displayName;

    CoolingSystem(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
