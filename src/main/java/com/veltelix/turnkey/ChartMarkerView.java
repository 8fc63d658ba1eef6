/*
 * Chart marker that shows the highlighted value as a whole number and sits centred above the
 * touched point.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public final class ChartMarkerView extends com.github.mikephil.charting.components.MarkerView {
    /**
     * Field initializers run after the super constructor has inflated custom_marker_view, so this
     * lookup finds tvContent.
     */
    private final TextView contentText = findViewById(R.id.tvContent);

    public ChartMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
    }

    @Override
    public final void refreshContent(com.github.mikephil.charting.data.Entry entry, com.github.mikephil.charting.highlight.Highlight highlight) {
        // Candle entries show their high and other entries show their value, both with no decimals
        // and with thousands separators.
        if (entry instanceof com.github.mikephil.charting.data.CandleEntry) {
            contentText.setText("" + com.github.mikephil.charting.utils.Utils.formatNumber(((com.github.mikephil.charting.data.CandleEntry) entry).getHigh(), 0, true));
        } else {
            contentText.setText("" + com.github.mikephil.charting.utils.Utils.formatNumber(entry.getVal(), 0, true));
        }
    }

    @Override
    public final void draw(Canvas canvas, float posx, float posy) {
        super.draw(canvas, posx, posy);
    }

    @Override
    public final int getXOffset(float xpos) {
        // A negative half width and a negative full height place the marker's bottom centre on the
        // touched point.
        return -(getWidth() / 2);
    }

    @Override
    public final int getYOffset(float ypos) {
        return -getHeight();
    }
}
