/*
 * Lists floor coverings with their menu labels; ListingDetails.floorCoverings can hold any number
 * of them.
 */
package com.veltelix.turnkeycore.Model;

public enum FloorCovering implements HasDisplayName {
    CARPET("Carpet"),
    CONCRETE("Concrete"),
    HARDWOOD("Hardwood"),
    LAMINATE("Laminate"),
    /**
     * Gson stores this as "LINOLEUM"; only getDisplayName yields the combined "Linoleum / Vinyl"
     * label.
     */
    LINOLEUM("Linoleum / Vinyl"),
    SLATE("Slate"),
    TILE("Tile");

    private final String displayName;

    FloorCovering(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
