/*
 * A GestureDetector acts as a tap filter inside RecyclerView's intercept hook. Each touch event
 * that lands on a row is fed to the detector, and only when the detector reports the tap as
 * handled is that row's adapter position passed to the callback.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a RecyclerView row into onItemTapped with that row's adapter position.
 * Scrolls and taps outside any row are left alone.
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemTapListener {
        void onItemTapped(int position);
    }

    private final OnItemTapListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnItemTapListener listener) {
        this.listener = listener;
        // onSingleTapUp returning true makes the detector report a tap's up event as handled,
        // which is what fires the callback.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Because && short-circuits, the detector only sees events that land on a row while a
        // listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // A row without an adapter position yields NO_POSITION and is skipped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemTapped(position);
            }
        }
        // Returning false never takes over the gesture, so scrolling and the rows' own touch
        // handling carry on, and onTouchEvent is never needed.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
