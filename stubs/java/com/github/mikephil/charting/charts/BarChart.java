// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): a bar chart that draws one bar per value, the data sets side by side.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    @Override
    protected void drawSets(Canvas canvas, RectF plot, int slots) {
        int setCount = mData.getDataSetCount();
        float slotWidth = plot.width() / slots;
        for (int s = 0; s < setCount; s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            float barWidth = slotWidth * (1f - 2f * set.getBarSpace()) / setCount;
            for (BarEntry entry : set.getYVals()) {
                float left = plot.left + entry.getXIndex() * slotWidth + slotWidth * set.getBarSpace() + s * barWidth;
                float top = yFor(Math.max(entry.getVal(), 0f), plot);
                float bottom = yFor(Math.min(entry.getVal(), 0f), plot);
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, plot.top, left + barWidth, plot.bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                // Highlighted bars are always drawn black at alpha 120 here, whatever highlight
                // colour the data set is given in the library.
                paint.setColor(isHighlighted(entry.getXIndex(), s) ? Color.BLACK : set.getColor(entry.getXIndex()));
                if (isHighlighted(entry.getXIndex(), s)) {
                    paint.setAlpha(120);
                }
                canvas.drawRect(left, top, left + barWidth, bottom, paint);
                paint.setAlpha(255);
                drawValue(canvas, set, entry, left + barWidth / 2f, drawValueAboveBar ? top : top + dp(mData.getValueTextSize()) + dp(4));
            }
        }
    }

    private boolean isHighlighted(int xIndex, int dataSetIndex) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            if (highlight.getXIndex() == xIndex && highlight.getDataSetIndex() == dataSetIndex) {
                return true;
            }
        }
        return false;
    }
}
