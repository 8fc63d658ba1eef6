/*
 * A FancyButton that flips between selected and unselected on each click. It paints one of two
 * background and text color pairs, then tells an optional OnViewStateListener the new state. Both
 * constructors end in init, which makes the button its own click listener and applies the colors
 * for the starting state.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import mehdi.sakout.fancybuttons.FancyButton;

public class FancyToggleButton extends FancyButton implements View.OnClickListener {

    private boolean selected = false;
    /**
     * Color defaults are white backgrounds and black text. getContext() is usable here because
     * field initializers run after the superclass constructor.
     */
    private
    @ColorInt
    int selectedBackground = ContextCompat.getColor(getContext(), R.color.white);
    private
    @ColorInt
    int unselectedBackground = ContextCompat.getColor(getContext(), R.color.white);
    private
    @ColorInt
    int selectedTextColor = ContextCompat.getColor(getContext(), R.color.black);
    private
    @ColorInt
    int unselectedTextColor = ContextCompat.getColor(getContext(), R.color.black);
    private OnViewStateListener toggleListener = null;

    public FancyToggleButton(Context context) {
        super(context);
        init();
    }

    public FancyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within the FancyToggleButton styleable: 0 is the unselected
        // background, 1 the selected background, 2 the initial state, 3 the unselected text color
        // and 4 the selected text color. Unset attributes keep the defaults, and recycle in
        // finally releases the array even if a read throws.
        TypedArray consts = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FancyToggleButton, 0, 0);
        try {
            selected = consts.getBoolean(
                    2, selected);
            selectedBackground = consts.getColor(
                    1, selectedBackground);

            unselectedBackground = consts.getColor(
                    0, unselectedBackground);
            selectedTextColor = consts.getColor(
                    4, selectedTextColor);
            unselectedTextColor = consts.getColor(
                    3, unselectedTextColor);
        } finally {
            consts.recycle();
        }
        init();
    }

    private void init() {
        // Replacing this click listener from outside would stop the toggling.
        setOnClickListener(this);
        refreshColors();
    }

    private void refreshColors() {
        int bgcolor = (selected) ? selectedBackground : unselectedBackground;
        int txcolor = (selected) ? selectedTextColor : unselectedTextColor;
        setBackgroundColor(bgcolor);
        setTextColor(txcolor);
    }

    public void setToggleListener(OnViewStateListener listener) {
        this.toggleListener = listener;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Refreshes the colors without calling the superclass, so the selection lives only in this
        // field.
        this.selected = selected;
        this.refreshColors();
    }

    @Override
    public void onClick(View v) {
        // The listener receives the clicked view and the state after the flip.
        this.setSelected(!selected);
        if (this.toggleListener != null)
            this.toggleListener.onStateChanged(v, this.isSelected());
    }
}
