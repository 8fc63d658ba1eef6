/*
 * Builds a titled expandable card that adds itself to the given layout, then asks the
 * ListingLoader for the listing with itself as the callback; onListingLoaded rebuilds the rows
 * from the result. Each fact becomes a label line followed by a value line, and facts that are
 * missing, empty or not positive are skipped, so the card's content varies from listing to
 * listing.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelix.turnkey.ListingLoader;
import com.veltelix.turnkeycore.Model.HasDisplayName;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingDetails;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Expandable card with the listing's own facts: its description, type, year built, lot size, the
 * date it was listed and the appliances, floor coverings, rooms, cooling, heating and heating
 * fuel it lists. It asks the loader for the listing and fills itself when the listing arrives.
 */
public final class ListingInfoCard extends ExpandableCard implements ListingLoader.ListingCallback
{
    private final Context context;
    private final LinearLayout rows;

    public ListingInfoCard(Context context1, LinearLayout linearlayout, ListingLoader listingLoader)
    {
        super(context1);
        context = context1;
        setTitle("Listing Info");
        rows = new LinearLayout(context1);
        rows.setOrientation(LinearLayout.VERTICAL);
        addContent(rows);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(8, 8, 8, 8);
        linearlayout.addView(this);
        setLayoutParams(layoutparams);
        // Requested only after rows exists, since the callback writes into rows.
        listingLoader.getListing2(context1, this);
    }

    @Override
    public final void onListingLoaded(Listing listing)
    {
        // Clearing first lets a repeated callback replace old rows; a null listing leaves the card
        // empty.
        rows.removeAllViews();
        if (listing == null)
        {
            return;
        }
        addRow("Description", listing.getDescription());
        addRow("Type", listing.getPropertyType() == null ? null : listing.getPropertyType().toString());
        // A year or lot size of zero or less counts as unknown and gives no row; a lot of 12500
        // shows as "12,500 sqft".
        addRow("Year built", listing.getYearBuilt() > 0 ? String.valueOf(listing.getYearBuilt()) : null);
        addRow("Lot size", listing.getLotSize() > 0 ? new DecimalFormat("###,###").format(listing.getLotSize()) + " sqft" : null);
        addRow("Listed", listing.getDateListed() == null ? null : new SimpleDateFormat("MM/dd/yyyy").format(listing.getDateListed()));
        ListingDetails details = listing.getDetails();
        // Without details only the summary rows above can appear; each detail category is still
        // skipped when its list is null or empty.
        if (details != null)
        {
            addRow("Appliances", names(details.appliances));
            addRow("Floor coverings", names(details.floorCoverings));
            addRow("Rooms", names(details.rooms));
            addRow("Cooling", names(details.coolingSystems));
            addRow("Heating", names(details.heatingSystems));
            addRow("Heating fuel", names(details.heatingFuels));
        }
    }

    /**
     * Joins the display names with commas, e.g. two items named Gas and Electric give "Gas,
     * Electric"; a null or empty list returns null so addRow leaves that category out.
     */
    private static String names(ArrayList<? extends HasDisplayName> items)
    {
        if (items == null || items.isEmpty())
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (HasDisplayName item : items)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }
            sb.append(item.getDisplayName());
        }
        return sb.toString();
    }

    /** A label and its value; rows without a value are left out. */
    private void addRow(String label, String value)
    {
        if (value == null || value.isEmpty())
        {
            return;
        }
        TextView labelView = new TextView(context);
        labelView.setText(label);
        TextView valueView = new TextView(context);
        valueView.setText(value);
        valueView.setPadding(0, 0, 0, 16);
        // The label goes in before the value, and the bottom padding on the value separates one
        // pair from the next.
        rows.addView(labelView);
        rows.addView(valueView);
    }
}
