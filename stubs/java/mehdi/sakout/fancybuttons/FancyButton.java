// Stand-in for FancyButton (com.github.medyo:fancybuttons, not served): a button-like layout with a
// centred text (taken from android:text in a layout, or setText).
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {
    private final TextView textView;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Only android:text is read; the library's own fb_ styling attributes (colours, radius,
        // icon) have no effect in this stub.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        try {
            textView.setText(values.getText(0));
        } finally {
            values.recycle();
        }
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
