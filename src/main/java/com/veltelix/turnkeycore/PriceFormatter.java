package com.veltelix.turnkeycore;

import java.text.NumberFormat;
import java.util.Locale;

/** Formats listing prices for display. */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /** A whole-dollar price with grouping, e.g. 325000.4 gives "$325,000". */
    public static String formatPrice(double price) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setMaximumFractionDigits(0);
        return format.format(price);
    }
}
