// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu, not served): a menu panel laid over the
// activity's content from the left; showMenu shows it, showContent hides it and tells the closed listener.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private View menu;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private int behindOffset;
    private OnClosedListener onClosedListener;

    public interface OnClosedListener {
        void onClosed();
    }

    public SlidingMenu(Context context) {
        this(context, (AttributeSet) null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the content beside the menu closes it, unless touches are off.
                if (event.getAction() == MotionEvent.ACTION_UP && touchModeAbove != TOUCHMODE_NONE) {
                    showContent();
                }
                return true;
            }
        });
    }

    /**
     * Lays this view over the activity's content, whereas SlidingMenu moves that content into its
     * own sliding view.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResource) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        menu.setClickable(true);
        if (menu.getBackground() == null) {
            menu.setBackgroundColor(Color.WHITE);
        }
        addView(menu);
        layoutMenu();
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutMenu();
    }

    public void setBehindOffsetRes(int resourceId) {
        this.behindOffset = getResources().getDimensionPixelSize(resourceId);
        layoutMenu();
    }

    /** The menu takes the width left after the behind offset, on the side of the mode. */
    private void layoutMenu() {
        if (menu != null) {
            int width = Math.max(0, getResources().getDisplayMetrics().widthPixels - behindOffset);
            menu.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT, mode == RIGHT ? Gravity.END : Gravity.START));
        }
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    /**
     * Ignored here; SlidingMenu draws a shadow of this width along the menu's edge.
     */
    public void setShadowWidthRes(int resourceId) {
    }

    /**
     * Ignored here; SlidingMenu draws this drawable as the menu's shadow.
     */
    public void setShadowDrawable(int resourceId) {
    }

    /** Dims the content beside the open menu by this fraction. */
    public void setFadeDegree(float degree) {
        setBackgroundColor(Color.argb((int) (255 * degree), 0, 0, 0));
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Shows the menu at once, without SlidingMenu's slide animation.
     */
    public void showMenu() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showContent() {
        if (!isMenuShowing()) {
            return;
        }
        setVisibility(GONE);
        if (onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }
}
