// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager, not served): a linear list whose items are transformed by
// their distance from the centre (PostLayoutListener); it tells its listeners when the centre item changes.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends LinearLayoutManager and lays items out in a plain line; the library's
 * CarouselLayoutManager extends RecyclerView.LayoutManager and places the items itself around the
 * centre.
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final List<OnCenterItemSelectionListener> onCenterItemSelectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        // circleLayout is ignored here, so the list never wraps round; in the library, true makes
        // the carousel loop endlessly.
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        onCenterItemSelectionListeners.add(listener);
    }

    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    /** The distance of a child's centre from the list's centre, in item sizes. */
    float offsetFromCenter(View child) {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
        float size = horizontal ? child.getWidth() : child.getHeight();
        return (childCenter - center) / (size == 0f ? 1f : size);
    }

    private void transformChildren() {
        int nearest = RecyclerView.NO_POSITION;
        float nearestOffset = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = offsetFromCenter(child);
            child.setVisibility(Math.abs(offset) <= maxVisibleItems ? View.VISIBLE : View.INVISIBLE);
            if (postLayoutListener != null) {
                ItemTransformation transformation = postLayoutListener.transformChild(child, offset, getOrientation());
                child.setScaleX(transformation.scaleX);
                child.setScaleY(transformation.scaleY);
                child.setTranslationX(transformation.translationX);
                child.setTranslationY(transformation.translationY);
            }
            if (Math.abs(offset) < nearestOffset) {
                nearestOffset = Math.abs(offset);
                nearest = getPosition(child);
            }
        }
        if (nearest != centerItemPosition) {
            centerItemPosition = nearest;
            for (OnCenterItemSelectionListener listener : onCenterItemSelectionListeners) {
                listener.onCenterItemChanged(nearest);
            }
        }
    }
}
