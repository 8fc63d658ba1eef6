/*
 * Lists exterior materials, each with the label a menu shows; Gson writes the constant name, such
 * as BRICK, not "Brick".
 */
package com.veltelix.turnkeycore.Model;

public enum ExteriorType implements HasDisplayName {
    BRICK("Brick"),
    STONE("Stone"),
    STUCCO("Stucco"),
    VINYL("Vinyl"),
    WOOD("Wood");

    private final String displayName;

    ExteriorType(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
