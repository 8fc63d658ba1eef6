/*
 * A one-value enum whose only constant carries the display label "Basement".
 */
package com.veltelix.turnkeycore.Model;

public enum Basement implements HasDisplayName {
    BASEMENT("Basement");

    private final String displayName;

    Basement(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
