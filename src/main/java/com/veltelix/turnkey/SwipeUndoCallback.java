/*
 * Undoes the last swipe: it puts lastRemovedCard back at the top of the adapter, drops the swipe
 * view's child views so they are rebuilt, and lowers swipedCount by one. With no removed card it
 * does nothing.
 */
package com.veltelix.turnkey;

final class SwipeUndoCallback implements Action {
    private final HouseSwipeFragment fragment;

    SwipeUndoCallback(HouseSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void perform() {
        if(fragment.lastRemovedCard != null){
            fragment.adapter.insert(fragment.lastRemovedCard, 0);
            fragment.swipeView.removeAllViewsInLayout();
            fragment.adapter.notifyDataSetChanged();

            fragment.swipedCount -= 1;
        }
    }
}
