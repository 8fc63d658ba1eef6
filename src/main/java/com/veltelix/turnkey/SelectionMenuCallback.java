package com.veltelix.turnkey;

/**
 * Done action of the new-listing selection menus: closes that fragment's sliding menu, whose
 * close listener then copies the selection into the listing.
 */
final class SelectionMenuCallback implements Action {
    private final NewListingFragment fragment;

    @Override
    public final void perform() {
        fragment.slidingMenu.showContent();
    }

    SelectionMenuCallback(NewListingFragment fragment) {
        this.fragment = fragment;
    }
}
