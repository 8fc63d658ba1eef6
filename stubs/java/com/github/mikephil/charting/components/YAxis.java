// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): a y axis: its range, labels and their format.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private YAxisValueFormatter valueFormatter;
    private float customMin = Float.NaN;
    private float customMax = Float.NaN;
    private float spaceTop = 0.1f;
    private int labelCount = 6;
    private boolean drawZeroLine;
    private boolean drawTopYLabelEntry = true;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : new DecimalFormat("###,###,##0.##").format(value);
    }

    public void setAxisMinValue(float min) {
        this.customMin = min;
    }

    public void setAxisMaxValue(float max) {
        this.customMax = max;
    }

    /** The lowest value shown: the one set, else the data's minimum (0 when all data is positive). */
    public float getAxisMinimum(float dataMin) {
        return Float.isNaN(customMin) ? Math.min(0f, dataMin) : customMin;
    }

    /** The highest value shown: the one set, else the data's maximum plus the space on top. */
    public float getAxisMaximum(float dataMin, float dataMax) {
        if (!Float.isNaN(customMax)) {
            return customMax;
        }
        float range = dataMax - getAxisMinimum(dataMin);
        return dataMax + (range == 0f ? 1f : range * spaceTop);
    }

    public void setSpaceTop(float percent) {
        this.spaceTop = percent / 100f;
    }

    public void setLabelCount(int count, boolean force) {
        // The force flag is ignored in this stub; in MPAndroidChart it makes the axis draw exactly
        // this many labels, evenly spaced. The 2 to 25 clamp matches the library, so 40 gives 25.
        this.labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        this.drawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }
}
