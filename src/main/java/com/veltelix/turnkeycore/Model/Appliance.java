/*
 * Lists home appliances with user-facing labels; RANGEOVEN, for example, reads "Range / Oven".
 */
package com.veltelix.turnkeycore.Model;

public enum Appliance implements HasDisplayName {
    DISHWASHER("Dishwasher"),
    DRYER("Dryer"),
    FREEZER("Freezer"),
    GARBAGEDISPOSAL("Garbage Disposal"),
    MICROWAVE("Microwave"),
    RANGEOVEN("Range / Oven"),
    REFRIGERATOR("Refrigerator"),
    WASHER("Washer");

    private final String displayName;

    Appliance(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
