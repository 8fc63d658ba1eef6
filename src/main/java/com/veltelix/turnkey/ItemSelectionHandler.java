package com.veltelix.turnkey;

/**
 * Receives the position of a tapped grid or list item.
 */
interface ItemSelectionHandler {
    void onItemClicked(int position);
}
