/*
 * Card for one step of a guided sequence. A top row stacks the step number, a lock icon and a
 * checkmark in the same corner, followed by an 85 dp frame with a half-size centered image and a
 * two-line bold label. The label text and image come from the ViewGuidedStep styled attributes.
 * setStep updates the number, and setStatus picks which top-row view is visible; phase is stored
 * and returned as given, with no effect on drawing.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewGuidedStep extends LinearLayout {
    private ImageView iconView = null;
    private ImageView imageView = null;
    /**
     * Image from the styled attributes; it stays null when the attribute is absent.
     */
    private Drawable drawable;
    private int phase = 1;
    private TextView stepLabel = null;
    private ImageView checkmarkView = null;
    private ImageView lockView = null;
    /**
     * Shown by stepLabel; it reads 0 until setStep is called.
     */
    private int step = 0;

    /**
     * Each value makes exactly one of the number, checkmark and lock views visible through
     * setStatus.
     */
    public enum Status {
        UNLOCKED, COMPLETE, LOCKED
    }

    public ViewGuidedStep(Context context) {
        this(context, null);
    }

    public ViewGuidedStep(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ViewGuidedStep(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        String text;

        // With the one-argument constructor attrs is null, so only theme and defStyle values
        // apply.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ViewGuidedStep,
                defStyle, 0);

        // The finally block recycles the TypedArray even if a read throws.
        try {
            // index 1: step label, index 0: step image
            text = a.getString(1);
            Drawable drawable = a.getDrawable(0);
            if (drawable != null) {
                this.drawable = drawable;
            }
        } finally {
            a.recycle();
        }

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        setBackground(ContextCompat.getDrawable(context, R.drawable.view_guided_step_background));

        // Lets children draw into the padding area instead of being clipped there.
        setClipToPadding(false);

        final int MARGIN = getResources().getDimensionPixelOffset(R.dimen.guided_step_margin);

        RelativeLayout stepLabelsView = new RelativeLayout(this.getContext());
        // A height of −1 is MATCH_PARENT, but it is replaced by the dimension values below.
        RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1);
        lockParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Margins are in raw pixels: 11 at the top and 14 on the right.
        lockParams.setMargins(0, 11, 14, 0);
        lockView = new ImageView(context);
        lockView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lock_icon_grey));
        lockView.setContentDescription("Locked");
        lockView.setVisibility(GONE);
        lockView.setLayoutParams(lockParams);
        lockView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.checkmark_height);
        lockView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.checkmark_width);

        RelativeLayout.LayoutParams checkMarkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1);
        checkMarkParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        checkMarkParams.setMargins(0, 11, 14, 0);
        checkmarkView = new ImageView(context);
        checkmarkView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guided_checkmark));
        checkmarkView.setContentDescription("Done");
        checkmarkView.setVisibility(GONE);
        checkmarkView.setLayoutParams(checkMarkParams);
        checkmarkView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.checkmark_height);
        // The lock and checkmark share the same rules, margins and size, so they overlap at the
        // end edge with the number.
        checkmarkView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.checkmark_width);

        stepLabel = new TextView(context);
        stepLabel.setText(String.valueOf(step));
        RelativeLayout.LayoutParams stepLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1);
        stepLabelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        stepLabelParams.setMargins(0, 0, 14, 0);
        stepLabel.setTextColor(Color.BLACK);
        stepLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
        stepLabel.setLayoutParams(stepLabelParams);
        stepLabel.setTypeface(stepLabel.getTypeface(), Typeface.BOLD);
        stepLabelsView.addView(lockView);
        stepLabelsView.addView(stepLabel);
        stepLabelsView.addView(checkmarkView);

        // 85 dp converted with the display density, so 2.0 gives 170 pixels.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, context.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(pixels, pixels);
        iconView = new ImageView(context);
        // iconView sizes the frame's base layer and carries the label text as its accessibility
        // description.
        iconView.setContentDescription(text);
        iconView.setLayoutParams(layoutParams1);

        // The inner image is half the frame on each side and centered, so 85 pixels at density
        // 2.0.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (pixels * 0.5), (int) (pixels * 0.5));
        layoutParams2.gravity = Gravity.CENTER;

        imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams2);

        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(MARGIN, 0, MARGIN, MARGIN);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.BLACK);
        label.setLayoutParams(labelParams);
        label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        label.setTypeface(label.getTypeface(), Typeface.BOLD);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A fixed two-line height keeps cards the same height whether the label wraps or not.
        label.setMinLines(2);
        label.setMaxLines(2);

        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(pixels, pixels);
        frameParams.setMargins(MARGIN,MARGIN,MARGIN,MARGIN);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(frameParams);
        frameLayout.addView(iconView);
        frameLayout.addView(imageView);

        // Added top to bottom: status row, icon frame, label.
        addView(stepLabelsView);
        addView(frameLayout);
        addView(label);
    }

    public void setImageDrawable(Drawable drawable) {
        // Replaces the centered image only and leaves the drawable field unchanged.
        imageView.setImageDrawable(drawable);
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
        stepLabel.setText(String.valueOf(step));
    }

    /**
     * Switching on a null status throws NullPointerException, and the default branch is never
     * reached by the three values.
     */
    public void setStatus(Status status) {
        switch (status) {
            case COMPLETE:
                checkmarkView.setVisibility(VISIBLE);
                stepLabel.setVisibility(GONE);
                lockView.setVisibility(GONE);
                break;
            case UNLOCKED:
                stepLabel.setVisibility(VISIBLE);
                checkmarkView.setVisibility(GONE);
                lockView.setVisibility(GONE);
                break;
            case LOCKED:
                lockView.setVisibility(VISIBLE);
                stepLabel.setVisibility(GONE);
                checkmarkView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

}
