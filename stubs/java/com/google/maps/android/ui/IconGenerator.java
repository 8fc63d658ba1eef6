// Stand-in for android-maps-utils' IconGenerator: draws a text or a given view on a background into a bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IconGenerator {
    private final Context context;
    private final FrameLayout container;
    private final TextView textView;

    /**
     * Sets no background or style, unlike the library, whose constructor gives icons its default
     * white bubble background.
     */
    public IconGenerator(Context context) {
        this.context = context;
        this.container = new FrameLayout(context);
        this.textView = new TextView(context);
        container.addView(textView);
    }

    public void setContentView(View view) {
        container.removeAllViews();
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    @SuppressWarnings("deprecation")
    public void setTextAppearance(int resid) {
        textView.setTextAppearance(context, resid);
    }

    @SuppressWarnings("deprecation")
    public void setBackground(Drawable background) {
        container.setBackgroundDrawable(background);
    }

    public Bitmap makeIcon(CharSequence text) {
        textView.setText(text);
        return makeIcon();
    }

    public Bitmap makeIcon() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);
        int w = Math.max(1, container.getMeasuredWidth()), h = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The icon's anchor: its horizontal middle. */
    public float getAnchorU() {
        // Fixed here, whereas the library's anchor also turns with the icon's rotation.
        return 0.5f;
    }

    /** The icon's anchor: its bottom edge. */
    public float getAnchorV() {
        return 1f;
    }
}
