/*
 * Draws a small bar chart inside a card: one column stacks the title, the message, a 160dp-high
 * Bars view and the radius line. setHistogramData hands the label and count lists to Bars, which
 * redraws from them, scaling each bar against the largest count and keeping text-height bands
 * above and below for counts and labels.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Card of the comparables screen with a title, a message, a bar per bucket (its height relative
 * to the largest count, its count above and its label below) and a line on the search radius.
 */
public final class HistogramCard extends CardView
{
    private final TextView titleView;
    private final TextView messageView;
    private final TextView radiusView;
    private final Bars bars;

    public HistogramCard(Context context)
    {
        this(context, null);
    }

    public HistogramCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        column.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        messageView = new TextView(context);
        bars = new Bars(context);
        radiusView = new TextView(context);
        column.addView(titleView);
        column.addView(messageView);
        column.addView(bars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(160)));
        column.addView(radiusView);
        addView(column);
    }

    public final void setTitleAndMessage(String title, String message)
    {
        titleView.setText(title);
        messageView.setText(message);
    }

    public final void setRadiusMsg(String message)
    {
        radiusView.setText(message);
    }

    /**
     * The lists are kept by reference, so later changes to them show at the next redraw;
     * invalidate asks for that redraw now.
     */
    public final void setHistogramData(ArrayList<String> labels, ArrayList<Integer> counts)
    {
        bars.labels = labels;
        bars.counts = counts;
        bars.invalidate();
    }

    /**
     * Converts dp to pixels for this screen and truncates, e.g. 12 at density 2.0 gives 24.
     */
    private int dp(int value)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static final class Bars extends View
    {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();
        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bars(Context context)
        {
            super(context);
            barPaint.setColor(Color.rgb(46, 125, 50));
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            int n = counts.size();
            if (n == 0)
            {
                return;
            }
            // Starting at 1 keeps the divisor nonzero, so when all counts are 0 every bar gets
            // height 0.
            int max = 1;
            for (Integer count : counts)
            {
                max = Math.max(max, count);
            }
            float text = textPaint.getTextSize();
            // Each bar gets an equal share of the width; 15% of that slot is left empty on each
            // side, so a bar fills the middle 70%.
            float slot = (float) getWidth() / n;
            // Bottom and top keep 1.5 text heights free for labels below and counts above; e.g.
            // height 320 and text size 22 put bars between 33 and 287.
            float bottom = getHeight() - text * 1.5f;
            float top = text * 1.5f;
            for (int i = 0; i < n; i++)
            {
                // Counts 2, 5 and 10 with max 10 give 20%, 50% and 100% of the bar area; the float
                // area is multiplied first, so nothing is lost to integer division.
                float height = (bottom - top) * counts.get(i) / max;
                float left = i * slot + slot * 0.15f;
                float right = (i + 1) * slot - slot * 0.15f;
                canvas.drawRect(left, bottom - height, right, bottom, barPaint);
                float centre = (left + right) / 2;
                // The count sits 0.3 text heights above the bar's top, centred on the bar.
                canvas.drawText(String.valueOf(counts.get(i)), centre, bottom - height - text * 0.3f, textPaint);
                // Labels are matched by index, so a shorter label list leaves the last bars
                // unlabelled.
                if (i < labels.size())
                {
                    canvas.drawText(labels.get(i), centre, getHeight() - text * 0.3f, textPaint);
                }
            }
        }
    }
}
