/*
 * Builds a titled expandable card that adds itself to the given layout; setHistory rebuilds its
 * rows on each call from a list of past listings, showing a placeholder line when the list is null
 * or empty.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Expandable card with the home's listing history, one line per past listing in the order given:
 * the date listed, the date removed when there is one, and the price.
 */
public final class HistoryListCard extends ExpandableCard
{
    private final Context context;
    private final LinearLayout rows;

    public HistoryListCard(Context context1, LinearLayout linearlayout)
    {
        super(context1);
        context = context1;
        setTitle("History");
        rows = new LinearLayout(context1);
        rows.setOrientation(LinearLayout.VERTICAL);
        addContent(rows);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(8, 8, 8, 8);
        linearlayout.addView(this);
        setLayoutParams(layoutparams);
    }

    public final void setHistory(ArrayList<MapResponse> history)
    {
        rows.removeAllViews();
        if (history == null || history.isEmpty())
        {
            TextView none = new TextView(context);
            none.setText("No earlier listings");
            rows.addView(none);
            return;
        }
        // New formatters are made per call and used only inside this loop.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        DecimalFormat priceFormat = new DecimalFormat("###,###");
        for (MapResponse entry : history)
        {
            StringBuilder line = new StringBuilder();
            if (entry.getDateListed() != null)
            {
                line.append("Listed ").append(dateFormat.format(entry.getDateListed()));
            }
            if (entry.getDateRemoved() != null)
            {
                // The connector depends on what came before, so with both dates a line reads
                // "Listed MM/dd/yyyy, removed MM/dd/yyyy: $price", and with only a removal date it
                // starts "Removed".
                line.append(line.length() > 0 ? ", removed " : "Removed ").append(dateFormat.format(entry.getDateRemoved()));
            }
            // The price is always appended, grouped by thousands without decimals, e.g. 250000
            // shows as $250,000, or as the whole line when neither date is set.
            line.append(line.length() > 0 ? ": $" : "$").append(priceFormat.format(entry.getPrice()));
            TextView view = new TextView(context);
            view.setText(line.toString());
            view.setPadding(0, 0, 0, 16);
            rows.addView(view);
        }
    }
}
