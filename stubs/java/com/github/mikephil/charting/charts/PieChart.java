// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): a pie chart that draws one slice per value of its data set,
// the values (or their percent) on the slices and the centre text in the hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawSliceText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return drawSliceText;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    /**
     * When a colour matches the next one, this stub swaps in a COLORFUL_COLORS colour.
     * MPAndroidChart always uses the data set's colour for the index, cycling through its list.
     */
    private int sliceColor(PieDataSet set, int index) {
        return set.getColor(index) == set.getColor(index + 1) && set.getEntryCount() > 1
                ? ColorTemplate.COLORFUL_COLORS[index % ColorTemplate.COLORFUL_COLORS.length] : set.getColor(index);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        for (int i = 0; i < set.getEntryCount(); i++) {
            int xIndex = set.getYVals().get(i).getXIndex();
            labels.add(xIndex < xVals.size() ? xVals.get(xIndex) : "");
            colors.add(sliceColor(set, i));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float radius = Math.min(area.width(), area.height()) / 2f;
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        List<String> xVals = mData.getXVals();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getYVals().get(i);
            float sweep = total == 0f ? 0f : 360f * entry.getVal() / total;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(sliceColor(set, i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(middle) * radius * 0.75f;
            float ty = cy + (float) Math.sin(middle) * radius * 0.75f;
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(mData.getValueTypeface());
            paint.setTextSize(dp(mData.getValueTextSize()));
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                float shown = usePercentValues && total != 0f ? entry.getVal() / total * 100f : entry.getVal();
                canvas.drawText(set.formatValue(shown), tx, ty, paint);
            }
            if (drawSliceText && entry.getXIndex() < xVals.size() && sweep > 0f) {
                canvas.drawText(xVals.get(entry.getXIndex()), tx, ty + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        paint.setTypeface(null);
        paint.setColor(Color.WHITE);
        // Only the white hole is drawn. MPAndroidChart also draws a half-transparent circle around
        // the hole, which is slightly larger by default.
        canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(centerTextSize));
        String[] lines = centerText.toString().split("\n");
        float y = cy - (lines.length - 1) * paint.getTextSize() / 2f + paint.getTextSize() / 3f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, paint);
            y += paint.getTextSize();
        }
    }
}
