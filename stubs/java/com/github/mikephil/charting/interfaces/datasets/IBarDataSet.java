// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): the bar data set as the app reads it.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
