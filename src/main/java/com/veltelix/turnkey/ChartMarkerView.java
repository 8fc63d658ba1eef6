package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public final class ChartMarkerView extends com.github.mikephil.charting.components.c {
    /**
     * Runs after super(context) returns, so it finds only views the superclass constructor has
     * already added.
     */
    private final TextView contentText = findViewById(R.id.tvContent);

    public ChartMarkerView(Context context) {
        super(context);
    }

    @Override
    public final void a(com.github.mikephil.charting.data.i entry) {
        if (entry instanceof com.github.mikephil.charting.data.g) {
            contentText.setText("" + com.github.mikephil.charting.f.g.b(((com.github.mikephil.charting.data.g) entry).a));
        } else {
            contentText.setText("" + com.github.mikephil.charting.f.g.b(entry.a()));
        }
    }

    @Override
    public final void a(Canvas canvas, float posx, float posy) {
        super.a(canvas, posx, posy);
    }

    @Override
    public final int getXOffset$133ade() {
        // Half the width, negated: a view 120 px wide gives -60.
        return -(getWidth() / 2);
    }

    @Override
    public final int getYOffset$133ade() {
        return -getHeight();
    }
}
