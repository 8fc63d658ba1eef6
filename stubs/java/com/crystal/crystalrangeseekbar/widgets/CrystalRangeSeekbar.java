// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served): a bar with two thumbs that select a
// range between a minimum and a maximum; dragging a thumb, or apply(), reports the selected range.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * Nothing from the layout XML is read here, so the range, start values and colours come only
     * from the setters and the fixed paint, unlike the library, which also reads them from its
     * custom attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (thumbRadius * 3));
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /** Puts the thumbs at the start values (kept inside the range) and reports them. */
    public void apply() {
        selectedMin = clamp(Math.min(minStartValue, maxStartValue));
        selectedMax = clamp(Math.max(minStartValue, maxStartValue));
        notifyChanged();
        invalidate();
    }

    public Number getSelectedMinValue() {
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float xFor(float value) {
        float range = maxValue - minValue == 0f ? 1f : maxValue - minValue;
        return thumbRadius + (value - minValue) / range * (getWidth() - 2 * thumbRadius);
    }

    private float valueFor(float x) {
        float width = Math.max(1f, getWidth() - 2 * thumbRadius);
        return clamp(minValue + (x - thumbRadius) / width * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(xFor(selectedMin), y, xFor(selectedMax), y, paint);
        canvas.drawCircle(xFor(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(xFor(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueFor(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(event.getX() - xFor(selectedMin)) < Math.abs(event.getX() - xFor(selectedMax))
                        || (selectedMin == selectedMax && event.getX() < xFor(selectedMin));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingMin) {
                    selectedMin = Math.min(value, selectedMax);
                } else {
                    selectedMax = Math.max(value, selectedMin);
                }
                notifyChanged();
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
