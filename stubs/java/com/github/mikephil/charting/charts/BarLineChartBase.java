// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): a chart with x and y axes: it draws the left axis's
// labels and grid, the x labels, then the data (lines or bars) scaled to the left axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Nothing here draws the right axis kept in mAxisRight, whereas MPAndroidChart draws it beside the
 * plot by default.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The pinch-zoom, scale, drag and highlight-per-drag flags are only stored; no drawing or
     * touch code here reads them. In MPAndroidChart they turn zooming, dragging and highlighting
     * by drag on or off.
     */
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerDrag = true;
    protected int maxVisibleValueCount = 100;
    protected float yMin;
    protected float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDrag = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    /** The y position of a value inside the area, on the left axis's scale. */
    protected float yFor(float value, RectF area) {
        float range = yMax - yMin == 0f ? 1f : yMax - yMin;
        return area.bottom - (value - yMin) / range * area.height();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        yMin = mAxisLeft.getAxisMinimum(dataMin);
        yMax = mAxisLeft.getAxisMaximum(dataMin, dataMax);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, paint);
        }
        paint.setTextSize(dp(mAxisLeft.getTextSize()));
        paint.setTypeface(mAxisLeft.getTypeface());
        float labelWidth = mAxisLeft.isEnabled() ? paint.measureText(mAxisLeft.getFormattedLabel(yMax)) + dp(6) : 0f;
        float xLabelHeight = mXAxis.isEnabled() ? dp(mXAxis.getTextSize()) + dp(6) : 0f;
        RectF plot = new RectF(area.left + labelWidth, area.top + (mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0f),
                area.right, area.bottom - (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0f));
        if (mAxisLeft.isEnabled()) {
            int count = mAxisLeft.getLabelCount();
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < count; i++) {
                float value = yMin + (yMax - yMin) * i / (count - 1);
                float y = yFor(value, plot);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    paint.setStrokeWidth(1f);
                    canvas.drawLine(plot.left, y, plot.right, y, paint);
                }
                paint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(mAxisLeft.getFormattedLabel(value), plot.left - dp(3), y, paint);
            }
        }
        if (mAxisLeft.isDrawZeroLineEnabled() && yMin < 0f && yMax > 0f) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(plot.left, yFor(0f, plot), plot.right, yFor(0f, plot), paint);
        }
        int slots = Math.max(mData.getXValCount(), 1);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                slots = Math.max(slots, entry.getXIndex() + 1);
            }
        }
        xPositions = new float[slots];
        for (int i = 0; i < slots; i++) {
            xPositions[i] = xFor(i, slots, plot);
        }
        drawSets(canvas, plot, slots);
        drawXLabels(canvas, plot, slots);
        paint.setTypeface(null);
    }

    /** The x position of an index: the middle of its slot. */
    protected float xFor(int xIndex, int slots, RectF plot) {
        return plot.left + (xIndex + 0.5f) * plot.width() / slots;
    }

    protected abstract void drawSets(Canvas canvas, RectF plot, int slots);

    private void drawXLabels(Canvas canvas, RectF plot, int slots) {
        List<String> labels = mData.getXVals();
        if (!mXAxis.isEnabled() || labels.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mXAxis.getTextColor());
        paint.setTypeface(mXAxis.getTypeface());
        paint.setTextSize(dp(mXAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (String label : labels) {
            widest = Math.max(widest, paint.measureText(label));
        }
        float slotWidth = plot.width() / slots;
        float needed = widest + mXAxis.getSpaceBetweenLabels() * paint.measureText("h");
        int step = Math.max(1, (int) Math.ceil(needed / slotWidth));
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? plot.bottom + paint.getTextSize() + dp(2) : plot.top - dp(3);
        for (int i = 0; i < labels.size() && i < slots; i += step) {
            float x = xPositions[i];
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = paint.measureText(labels.get(i)) / 2f;
                x = Math.max(plot.left + half, Math.min(plot.right - half, x));
            }
            canvas.drawText(labels.get(i), x, y, paint);
        }
    }

    /** Draws an entry's value above the given point when its data set shows values. */
    protected void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry entry, float x, float y) {
        // This stub compares the value count with the limit as it is. In MPAndroidChart the limit
        // is scaled by the current zoom, which this stub does not have.
        if (!set.isDrawValuesEnabled() || mData.getYValCount() > maxVisibleValueCount) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTypeface(mData.getValueTypeface());
        paint.setTextSize(dp(mData.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.formatValue(entry.getVal()), x, y - dp(3), paint);
    }
}
