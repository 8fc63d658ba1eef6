/*
 * Lists indoor features with menu labels; ListingAdditionalFields.indoorFeatures holds the ones
 * picked.
 */
package com.veltelix.turnkeycore.Model;

public enum IndoorFeatures implements HasDisplayName {
    /**
     * Each of the twelve constants matches a boolean in ListingDetails, such as ATTIC and
     * hasAttic, but nothing here keeps the two in step.
     */
    ATTIC("Attic"),
    CABLEREADY("Cable Ready"),
    CEILINGFAN("Ceiling Fan"),
    DOUBLEPANEWINDOWS("Double Pane Windows"),
    FIREPLACE("Fireplace"),
    INTERCOM("Intercom"),
    JETTEDBATHTUB("Jetted Bathtub"),
    SECURITYSYSTEM("Security System"),
    SKYLIGHT("Skylight"),
    VAULTEDCEILING("Vaulted Ceiling"),
    WETBAR("Wet Bar"),
    WIRED("Wired");

    private final String displayName;

    IndoorFeatures(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
