/*
 * Room kinds, each paired with the label getDisplayName returns for display; the label can differ
 * from the constant name, as SOLARIUM shows "Solarium / Atrium".
 */
package com.veltelix.turnkeycore.Model;

public enum Room implements HasDisplayName {
    BREAKFASTNOOK("Breakfast Nook"),
    DININGROOM("Dining Room"),
    FAMILYROOM("Family Room"),
    LAUNDRYROOM("Laundry Room"),
    LIBRARY("Library"),
    MASTERBATH("Master Bath"),
    MUDROOM("Mud Room"),
    OFFICE("Office"),
    PANTRY("Pantry"),
    RECREATIONROOM("Recreation Room"),
    WORKSHOP("Workshop"),
    SOLARIUM("Solarium / Atrium"),
    SUNROOM("Sun Room"),
    WALKINCLOSET("Walk-in Closet");

    /**
     * Final and set only by the constructor.
     */
    private final String displayName;

    Room(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
