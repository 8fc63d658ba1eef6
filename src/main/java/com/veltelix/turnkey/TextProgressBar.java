/*
 * Progress bar that paints a dollar amount over itself in black 50-pixel text. setText parses a
 * whole-number string, formats it with thousands separators and a leading dollar sign, and
 * requests a redraw. onDraw centers the text vertically and places its horizontal center at 22.5%
 * of the bar's width.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.text.DecimalFormat;

public class TextProgressBar extends ProgressBar {
    private final Paint textPainter;
    private String text = "45000";

    public TextProgressBar(Context context) {
        super(context);

        text = "$45,000";
        textPainter = new Paint();
        textPainter.setColor(Color.BLACK);
        textPainter.setTextSize(50.0f);
    }
    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        text = "$45,000";
        textPainter = new Paint();
        textPainter.setColor(Color.BLACK);
        textPainter.setTextSize(50.0f);
    }
    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        text = "$45,000";
        textPainter = new Paint();
        textPainter.setColor(Color.BLACK);
        textPainter.setTextSize(50.0f);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect bounds = new Rect();

        textPainter.getTextBounds(text, 0, text.length(), bounds);
        // Shifting by the text bounds' center puts that center at 22.5% of the width, so on a
        // 400-pixel bar it sits at x=90.
        int x = (int) (getWidth() * 0.225 - bounds.centerX());
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(text, x, y, textPainter);
    }

    public synchronized void setText(String val) {
        // Integer.parseInt throws NumberFormatException for input such as "45,000" or "12.5",
        // which leaves the old text in place. "45000" becomes "$45,000".
        final int INT_VAL = Integer.parseInt(val);
        String priceOfHome = "$";
        DecimalFormat myFormatter = new DecimalFormat("###,###");

        priceOfHome += myFormatter.format(INT_VAL);

        text = priceOfHome;
        drawableStateChanged();
        invalidate();
    }

    public void setTextColor(int color) {
        // Takes effect on the next onDraw, which invalidate schedules.
        textPainter.setColor(color);
        drawableStateChanged();
        invalidate();
    }
}
