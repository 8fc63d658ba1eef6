// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): the base of every chart view. It keeps the data it is given
// and draws it plainly in onDraw (the subclasses draw their kind), with the legend and the description.
package com.github.mikephil.charting.charts;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.OutputStream;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private MarkerView markerView;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    protected Highlight[] mIndicesToHighlight;
    /** Where the subclass drew each x index, for taps and the marker. */
    protected float[] xPositions = new float[0];

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public float getYMax() {
        return mData == null ? 0f : mData.getYMax();
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setMarkerView(MarkerView view) {
        this.markerView = view;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * The coefficient is clamped as in MPAndroidChart but read by nothing here, since this stub
     * has no fling deceleration.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Draws at once: the stand-in does not animate. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Draws at once: the stand-in does not animate. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void highlightValue(int xIndex, int dataSetIndex) {
        // MPAndroidChart also clears the highlight when xIndex is at or past the number of x
        // values; this stub keeps such an index, and drawMarker then skips it.
        if (mData == null || xIndex < 0 || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValues(null);
        } else {
            highlightValues(new Highlight[]{new Highlight(xIndex, dataSetIndex)});
        }
    }

    /** Saves what the chart shows as a JPEG image in the device's pictures. */
    public boolean saveToGallery(String fileName, int quality) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            OutputStream out = getContext().getContentResolver().openOutputStream(uri);
            if (out == null) {
                return false;
            }
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    protected float dp(float value) {
        return value * density;
    }

    /** Draws the data inside the given area and fills xPositions. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** The legend's labels and colours: one per data set (a pie overrides this). */
    protected void collectLegend(java.util.List<String> labels, java.util.List<Integer> colors) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTypeface(null);
        if (mData == null || mData.getYValCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(16), paint);
            }
            return;
        }
        RectF area = new RectF(dp(8), dp(8), getWidth() - dp(8), getHeight() - dp(8));
        if (mLegend.isEnabled()) {
            area = drawLegend(canvas, area);
        }
        drawData(canvas, area);
        drawMarker(canvas);
        if (!description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), paint);
        }
    }

    /** Draws the legend and returns the area left for the data. */
    private RectF drawLegend(Canvas canvas, RectF area) {
        java.util.List<String> labels = new java.util.ArrayList<>();
        java.util.List<Integer> colors = new java.util.ArrayList<>();
        collectLegend(labels, colors);
        paint.setTextSize(dp(mLegend.getTextSize()));
        paint.setTypeface(mLegend.getTypeface());
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float form = dp(mLegend.getFormSize());
        float lineHeight = Math.max(form, paint.getTextSize()) + dp(mLegend.getYEntrySpace()) + dp(2);
        boolean right = mLegend.getPosition() != Legend.LegendPosition.BELOW_CHART_LEFT;
        float maxWidth = 0f;
        for (String label : labels) {
            maxWidth = Math.max(maxWidth, paint.measureText(label == null ? "" : label));
        }
        float x = right ? area.right - maxWidth - form - dp(4) : area.left;
        float y = right ? area.top + lineHeight : area.bottom - lineHeight * (labels.size() - 1);
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(dp(3));
                canvas.drawLine(x, y - form / 2, x + form, y - form / 2, paint);
            } else if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, y - form / 2, form / 2, paint);
            } else {
                canvas.drawRect(x, y - form, x + form, y, paint);
            }
            paint.setColor(mLegend.getTextColor());
            canvas.drawText(labels.get(i) == null ? "" : labels.get(i), x + form + dp(4), y, paint);
            y += lineHeight;
        }
        paint.setTypeface(null);
        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            return new RectF(area.left, area.top, x - dp(mLegend.getXEntrySpace()), area.bottom);
        }
        if (mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_LEFT) {
            return new RectF(area.left, area.top, area.right, area.bottom - lineHeight * labels.size() - dp(4));
        }
        return area;
    }

    private void drawMarker(Canvas canvas) {
        if (markerView == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            Entry entry = entryFor(highlight);
            if (entry != null && highlight.getXIndex() < xPositions.length) {
                markerView.refreshContent(entry, highlight);
                // The marker is always placed a third of the way down the view. MPAndroidChart
                // places it at the highlighted value's own x and y position.
                markerView.draw(canvas, xPositions[highlight.getXIndex()], getHeight() / 3f);
            }
        }
    }

    protected Entry entryFor(Highlight highlight) {
        if (mData == null || highlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        for (Entry entry : mData.getDataSetByIndex(highlight.getDataSetIndex()).getYVals()) {
            if (entry.getXIndex() == highlight.getXIndex()) {
                return entry;
            }
        }
        return null;
    }

    /** A tap selects the nearest x index of the first data set and tells the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null || xPositions.length == 0) {
            return false;
        }
        // Only a lifted finger is handled. The tap's y and every data set but the first are
        // ignored, and this stub does not drag or zoom. MPAndroidChart picks the closest value
        // across its data sets.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < xPositions.length; i++) {
                if (Math.abs(xPositions[i] - event.getX()) < Math.abs(xPositions[nearest] - event.getX())) {
                    nearest = i;
                }
            }
            Highlight highlight = new Highlight(nearest, 0);
            Entry entry = entryFor(highlight);
            if (entry == null) {
                highlightValues(null);
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
            } else {
                highlightValues(new Highlight[]{highlight});
                if (selectionListener != null) {
                    selectionListener.onValueSelected(entry, 0, highlight);
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
