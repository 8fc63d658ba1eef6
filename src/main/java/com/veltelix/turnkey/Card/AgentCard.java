/*
 * Builds a titled expandable card that adds itself to the given layout and fills a vertical column
 * of plain text rows from a listing; setListing may be called repeatedly because it clears the
 * rows first.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.Listing;

/**
 * Expandable card naming who lists the home: the provider's name, its web address and the email
 * that takes leads for this listing.
 */
public final class AgentCard extends ExpandableCard
{
    private final Context context;
    private final LinearLayout rows;

    public AgentCard(Context context1, LinearLayout linearlayout)
    {
        super(context1);
        context = context1;
        setTitle("Listed By");
        rows = new LinearLayout(context1);
        rows.setOrientation(LinearLayout.VERTICAL);
        addContent(rows);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(8, 8, 8, 8);
        // The card joins the parent before its layout params are set; the margins of 8 are raw
        // pixels, not dp.
        linearlayout.addView(this);
        setLayoutParams(layoutparams);
    }

    public final void setListing(Listing listing)
    {
        // Clearing first means a null listing leaves the card empty instead of keeping the
        // previous provider.
        rows.removeAllViews();
        if (listing == null)
        {
            return;
        }
        addRow(listing.getProviderName());
        addRow(listing.getProviderURL());
        addRow(listing.getLeadRoutingEmail());
    }

    private void addRow(String value)
    {
        // Null or empty values add no row, so the card can show fewer than three rows, or none.
        if (value == null || value.isEmpty())
        {
            return;
        }
        TextView view = new TextView(context);
        view.setText(value);
        view.setPadding(0, 0, 0, 16);
        rows.addView(view);
    }
}
