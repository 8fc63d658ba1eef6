package com.veltelix.turnkey;

/**
 * An action a card hands back to the screen that shows it, such as scrolling the listing.
 */
public interface ActionCallback {
    void execute();
}
