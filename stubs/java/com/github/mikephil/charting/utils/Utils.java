// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): number formatting.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public abstract class Utils {
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(new BigDecimal(Float.toString(number)));
    }
}
