/*
 * Roof materials, each with the label getDisplayName returns for display.
 */
package com.veltelix.turnkeycore.Model;

public enum RoofType implements HasDisplayName {
    ASPHALT("Asphalt"),
    METAL("Metal"),
    SLATE("Slate"),
    TILE("Tile"),
    WOODSHAKE("Wood Shake");

    /**
     * Set once per constant by the constructor.
     */
    private final String displayName;

    RoofType(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
