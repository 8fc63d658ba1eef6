// Stand-in for CreditCardView (com.github.sharish:CreditCardView, not served): a card-shaped view
// that shows the number, holder name, expiry and CVV it is given.
package com.cooltechworks.creditcarddesign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CreditCardView extends LinearLayout {
    private final TextView numberView;
    private final TextView holderView;
    private final TextView expiryView;
    private final TextView cvvView;

    public CreditCardView(Context context) {
        this(context, null);
    }

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // This stub draws one fixed dark-blue rounded rectangle with all four values as white text
        // lines; the library's view draws a card face and shows the CVV on a back face it flips
        // to.
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.rgb(38, 70, 120));
        card.setCornerRadius(padding / 2f);
        setBackground(card);
        numberView = addLine(context, 20);
        holderView = addLine(context, 14);
        expiryView = addLine(context, 14);
        cvvView = addLine(context, 14);
    }

    private TextView addLine(Context context, int textSize) {
        TextView line = new TextView(context);
        line.setTextColor(Color.WHITE);
        line.setTextSize(textSize);
        addView(line);
        return line;
    }

    /** Shows the number in groups of four digits. */
    public void setCardNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("\\s", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        numberView.setText(grouped.toString());
    }

    public void setCardHolderName(String name) {
        holderView.setText(name == null ? "" : name.toUpperCase());
    }

    public void setCardExpiry(String expiry) {
        expiryView.setText("VALID THRU " + (expiry == null ? "" : expiry));
    }

    public void setCVV(String cvv) {
        cvvView.setText("CVV " + (cvv == null ? "" : cvv));
    }
}
