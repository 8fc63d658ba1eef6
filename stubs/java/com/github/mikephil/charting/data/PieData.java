// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): the data of a pie chart: one data set, one slice per entry.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData() {
    }

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSetCount() == 0 ? null : getDataSetByIndex(0);
    }

    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        if (set != null) {
            for (Entry entry : set.getYVals()) {
                sum += entry.getVal();
            }
        }
        return sum;
    }
}
