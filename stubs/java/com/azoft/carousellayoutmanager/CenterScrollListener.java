// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager, not served): when scrolling stops, scrolls the nearest item to the centre.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // This stub recentres on every idle state, choosing the child with the smallest
        // offsetFromCenter itself; the library's listener recentres only on the first idle after a
        // drag or settle.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) layoutManager;
        View nearest = null;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View child = carousel.getChildAt(i);
            if (nearest == null || Math.abs(carousel.offsetFromCenter(child)) < Math.abs(carousel.offsetFromCenter(nearest))) {
                nearest = child;
            }
        }
        if (nearest == null) {
            return;
        }
        int distance = Math.round(carousel.offsetFromCenter(nearest) * (carousel.getOrientation() == CarouselLayoutManager.HORIZONTAL ? nearest.getWidth() : nearest.getHeight()));
        if (distance != 0) {
            if (carousel.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(distance, 0);
            } else {
                recyclerView.smoothScrollBy(0, distance);
            }
        }
    }
}
