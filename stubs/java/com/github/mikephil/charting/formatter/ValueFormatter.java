// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): formats a drawn value
// (only the value parameter the app uses is kept).
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
