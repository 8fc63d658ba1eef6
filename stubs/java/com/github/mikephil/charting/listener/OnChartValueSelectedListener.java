// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): called when a value is tapped.
// The methods are defaults because the app's implementing fragment defines neither.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    default void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    default void onNothingSelected() {
    }
}
