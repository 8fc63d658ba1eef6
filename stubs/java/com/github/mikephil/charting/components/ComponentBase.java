// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): what the legend and the axes share: shown or not, text size, colour and typeface.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;
    protected Typeface mTypeface;
    protected float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        this.mTextSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    /**
     * The offset is stored but nothing in these charts reads it, whereas MPAndroidChart shifts the
     * component by it.
     */
    public void setYOffset(float offset) {
        this.mYOffset = offset;
    }
}
