// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): the bars of one series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float barSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The space left free on each side of a bar, in percent of its slot. */
    public void setBarSpacePercent(float percent) {
        this.barSpace = percent / 100f;
    }

    public float getBarSpace() {
        return barSpace;
    }
}
