// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served): an overlay over the activity that dims all but the
// focused view and shows the title (or a custom layout); a tap dismisses it. Ids given to showOnce are
// kept in SharedPreferences, so such a showcase is shown once until resetShowOnce.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FancyShowCaseView extends FrameLayout {
    private static final String PREF_NAME = "PrefShowCaseView";

    private final Activity activity;
    private final View focusedView;
    private final String id;
    private final String title;
    private final int backgroundColor;
    private final FocusShape focusShape;
    private final int customViewRes;
    private final OnViewInflateListener viewInflateListener;
    private final boolean closeOnTouch;
    private final long delay;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DismissListener queueListener;

    public FancyShowCaseView(Context context) {
        this(context, null);
    }

    public FancyShowCaseView(Context context, AttributeSet attrs) {
        this(context instanceof Activity ? (Activity) context : null, new Builder(context instanceof Activity ? (Activity) context : null));
    }

    private FancyShowCaseView(Activity activity, Builder builder) {
        super(activity);
        this.activity = activity;
        this.focusedView = builder.view;
        this.id = builder.id;
        this.title = builder.title;
        this.backgroundColor = builder.backgroundColor;
        this.focusShape = builder.focusShape;
        this.customViewRes = builder.customViewRes;
        this.viewInflateListener = builder.viewInflateListener;
        this.closeOnTouch = builder.closeOnTouch;
        this.delay = builder.delay;
        setWillNotDraw(false);
        setFitsSystemWindows(builder.fitSystemWindows);
        setClickable(closeOnTouch); // a tap on the overlay closes it, as its touch does
    }

    @Override
    public boolean performClick() {
        hide();
        return true;
    }

    void setQueueListener(DismissListener listener) {
        this.queueListener = listener;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isShownBefore() {
        return id != null && preferences(activity).getBoolean(id, false);
    }

    public static void resetShowOnce(Context context, String id) {
        preferences(context).edit().remove(id).apply();
    }

    public void show() {
        if (activity == null) {
            return;
        }
        if (isShownBefore()) {
            if (queueListener != null) {
                queueListener.onSkipped(id);
            }
            return;
        }
        if (id != null) {
            preferences(activity).edit().putBoolean(id, true).apply();
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        Runnable attach = new Runnable() {
            @Override
            public void run() {
                if (customViewRes != 0) {
                    View custom = LayoutInflater.from(activity).inflate(customViewRes, FancyShowCaseView.this, false);
                    addView(custom);
                    if (viewInflateListener != null) {
                        viewInflateListener.onViewInflated(custom);
                    }
                } else {
                    TextView titleView = new TextView(activity);
                    titleView.setText(title);
                    titleView.setTextColor(Color.WHITE);
                    titleView.setTextSize(20);
                    titleView.setGravity(Gravity.CENTER);
                    int padding = (int) (24 * getResources().getDisplayMetrics().density);
                    titleView.setPadding(padding, padding, padding, padding);
                    addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                // The overlay is added at once, with no enter animation, while the library's
                // FancyShowCaseView plays a circular reveal by default when it is shown.
                root.addView(FancyShowCaseView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        };
        if (delay > 0) {
            root.postDelayed(attach, delay);
        } else {
            attach.run();
        }
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // The overlay is removed at once, without the exit animation that the library plays by
        // default before it takes the view away.
        parent.removeView(this);
        if (queueListener != null) {
            queueListener.onDismiss(id);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && closeOnTouch) {
            hide();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusedView != null && focusedView.getWidth() > 0) {
            int[] own = new int[2];
            int[] target = new int[2];
            getLocationInWindow(own);
            focusedView.getLocationInWindow(target);
            RectF focus = new RectF(target[0] - own[0], target[1] - own[1],
                    target[0] - own[0] + focusedView.getWidth(), target[1] - own[1] + focusedView.getHeight());
            if (focusShape == FocusShape.CIRCLE) {
                float radius = (float) Math.hypot(focus.width(), focus.height()) / 2f;
                dim.addCircle(focus.centerX(), focus.centerY(), radius, Path.Direction.CCW);
            } else {
                float corner = 15 * getResources().getDisplayMetrics().density;
                dim.addRoundRect(focus, corner, corner, Path.Direction.CCW);
            }
        }
        paint.setColor(backgroundColor);
        canvas.drawPath(dim, paint);
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        private String id;
        private String title;
        private int backgroundColor = Color.argb(200, 0, 0, 0);
        private FocusShape focusShape = FocusShape.CIRCLE;
        private int customViewRes;
        private OnViewInflateListener viewInflateListener;
        private boolean closeOnTouch = true;
        private boolean fitSystemWindows;
        private long delay;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            this.view = view;
            return this;
        }

        public Builder showOnce(String id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            this.focusShape = focusShape;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            this.customViewRes = layoutResource;
            this.viewInflateListener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        public Builder fitSystemWindows(boolean fitSystemWindows) {
            this.fitSystemWindows = fitSystemWindows;
            return this;
        }

        public Builder delay(long delayMillis) {
            this.delay = delayMillis;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(activity, this);
        }
    }
}
