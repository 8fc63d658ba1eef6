/*
 * Lists home amenities, each with the label users see through getDisplayName.
 */
package com.veltelix.turnkeycore.Model;

public enum Amenities implements HasDisplayName {
    BBQ("BBQ Area"),
    DECK("Deck"),
    DOCK("Dock"),
    DOORMAN("Doorman"),
    ELEVATOR("Elevator"),
    GARDEN("Garden"),
    GATEDENTRY("Gated Entry"),
    HOTTUB("Hot Tub / Spa"),
    PATIO("Patio"),
    POND("Pond"),
    POOL("Pool"),
    PORCH("Porch"),
    RVPARKING("RV Parking"),
    SAUNA("Sauna"),
    SPORTSCOURT("Sports Court"),
    SPRINKLERSYSTEM("Sprinkler System"),
    WATERFRONT("Waterfront");

    /**
     * Labels can differ from constant names; HOTTUB shows as "Hot Tub / Spa". Renaming a constant
     * changes name() and valueOf() but not the label.
     */
    private final String displayName;

    Amenities(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
