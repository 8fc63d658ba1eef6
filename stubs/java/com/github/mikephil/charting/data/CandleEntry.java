// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): a candle (high, low, open, close) at an x index.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        this.high = shadowH;
    }

    public float getHigh() {
        return high;
    }
}
