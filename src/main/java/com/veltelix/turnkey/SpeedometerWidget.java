/*
 * Builds a gauge from two layers stacked in this frame: the dial, in a LinearLayout, and over it
 * the needle, in an AbsoluteLayout that fills the frame, so needleX and needleY are offsets from
 * the frame's top-left corner. The size, position, pivot and angle fields are package-visible and
 * read late. onMeasure copies sizes and position into the children on every measure pass. The
 * needle's drawing and setCurrentAngle both read the pivot, so it is in the needle view's own
 * pixels.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A gauge: a dial drawn as an arc from minAngle to maxAngle (red, then yellow, then green) and a
 * needle laid over it. The caller sizes the dial and places the needle; setCurrentAngle turns the
 * needle about (needlePivotX, needlePivotY). Angles run clockwise from straight down, so 180 points
 * straight up.
 */
public class SpeedometerWidget extends FrameLayout {

    int dialSize = 400;
    int needleWidth = 60;
    int needleHeight = 150;
    int needleOffsetX;
    int needleOffsetY;
    int needleX;
    int needleY;
    int needlePivotX;
    int needlePivotY;
    int minAngle = 0;
    int maxAngle = 360;
    final View dialView;
    final View needleView;

    public SpeedometerWidget(Context context) {
        this(context, null);
    }

    public SpeedometerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout dialHolder = new LinearLayout(context);
        dialView = new Dial(context);
        // The field defaults size the children here: a 400 square dial and a 60 by 150 needle at
        // 0,0. onMeasure overwrites these on each pass.
        dialHolder.addView(dialView, new LinearLayout.LayoutParams(dialSize, dialSize));
        addView(dialHolder, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        AbsoluteLayout needleHolder = new AbsoluteLayout(context);
        needleView = new Needle(context);
        needleHolder.addView(needleView, new AbsoluteLayout.LayoutParams(needleWidth, needleHeight, 0, 0));
        // Added after the dial layer, so the frame draws the needle on top of it.
        addView(needleHolder, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LinearLayout.LayoutParams dialParams = (LinearLayout.LayoutParams) dialView.getLayoutParams();
        dialParams.width = dialSize;
        dialParams.height = dialSize;
        AbsoluteLayout.LayoutParams needleParams = (AbsoluteLayout.LayoutParams) needleView.getLayoutParams();
        needleParams.width = needleWidth;
        needleParams.height = needleHeight;
        needleParams.x = needleX;
        needleParams.y = needleY;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Turns the needle to the given angle, kept within minAngle and maxAngle.
     */
    public void setCurrentAngle(float angle) {
        // With the range 0 to 360, 400 gives 360 and -10 gives 0. If minAngle exceeds maxAngle,
        // the result is always minAngle.
        float clamped = Math.max(minAngle, Math.min(maxAngle, angle));
        needleView.setPivotX(needlePivotX);
        needleView.setPivotY(needlePivotY);
        // Rotation turns the whole needle view clockwise by this many degrees about the pivot. At
        // 0, the needle as drawn points down.
        needleView.setRotation(clamped);
        dialView.invalidate();
    }

    private final class Dial extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Dial(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The stroke is a tenth of the shorter side, and the oval is inset by one full stroke:
            // a 400 square dial gives a stroke of 40 and an oval from 40 to 360.
            float stroke = Math.min(getWidth(), getHeight()) / 10f;
            paint.setStrokeWidth(stroke);
            RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            // A needle angle a points at canvas angle 90 + a (canvas angles run clockwise from 3 o'clock).
            float sweep = (maxAngle - minAngle) / 3f;
            int[] colors = {Color.rgb(198, 40, 40), Color.rgb(249, 168, 37), Color.rgb(46, 125, 50)};
            for (int i = 0; i < 3; i++) {
                paint.setColor(colors[i]);
                // With the default range, each band sweeps 120 degrees, starting at canvas angles
                // 90, 210 and 330.
                canvas.drawArc(oval, 90 + minAngle + i * sweep, sweep, false, paint);
            }
        }
    }

    private final class Needle extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Needle(Context context) {
            super(context);
            paint.setColor(Color.DKGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // half is a sixth of the needle width, so 10 for a 60 wide needle. The triangle's base
            // spans twice that across the pivot and narrows to a point on the bottom edge, and the
            // hub circle has that radius.
            float half = getWidth() / 6f;
            Path path = new Path();
            path.moveTo(needlePivotX - half, needlePivotY);
            path.lineTo(needlePivotX + half, needlePivotY);
            path.lineTo(needlePivotX, getHeight());
            path.close();
            canvas.drawPath(path, paint);
            canvas.drawCircle(needlePivotX, needlePivotY, half, paint);
        }
    }
}
