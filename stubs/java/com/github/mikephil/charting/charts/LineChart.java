// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): a line chart that draws each data set as a line through its values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSets(Canvas canvas, RectF plot, int slots) {
        // No indicator lines are drawn through highlighted values. MPAndroidChart's line renderer
        // draws them, and here only the marker from Chart shows a selection.
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            boolean first = true;
            for (Entry entry : set.getYVals()) {
                float x = xFor(entry.getXIndex(), slots, plot);
                float y = yFor(entry.getVal(), plot);
                if (first) {
                    line.moveTo(x, y);
                    first = false;
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xFor(set.getYVals().get(set.getEntryCount() - 1).getXIndex(), slots, plot), plot.bottom);
                fill.lineTo(xFor(set.getYVals().get(0).getXIndex(), slots, plot), plot.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) plot.left, (int) plot.top, (int) plot.right, (int) plot.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, paint);
                    paint.setAlpha(255);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            for (Entry entry : set.getYVals()) {
                float x = xFor(entry.getXIndex(), slots, plot);
                float y = yFor(entry.getVal(), plot);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, paint);
                }
                drawValue(canvas, set, entry, x, y);
            }
        }
    }
}
