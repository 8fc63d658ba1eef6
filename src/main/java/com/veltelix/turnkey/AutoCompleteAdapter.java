/*
 * Supplies autocomplete entries: the filter picks a list for the typed text and publishes it into
 * filtered, which getCount and getItem then read. Text of four or more characters is looked up
 * through ViewUtils.findSuggestions, and shorter or null text falls back to the suggestions list.
 * That list is static, so every instance shares whichever list the second constructor received
 * most recently.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

public final class AutoCompleteAdapter extends ArrayAdapter implements Filterable {

    /**
     * Static, so passing a list to one adapter replaces the fallback list for all adapters.
     */
    private static ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Assigned only in publishResults, which must run before getCount or getItem read it.
     */
    private ArrayList<String> filtered;

    public AutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public AutoCompleteAdapter(Context context, ArrayList<String> suggs) {
        super(context, R.layout.list_item_auto_complete);

        suggestions = suggs;
    }

    @Override
    public int getCount() {
        return filtered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // Example: "Oak " has four characters and is searched, while "Oak" has three and
                // gets the stored list; the else branch covers every remaining case.
                if (constraint != null && constraint.length() >= 4) {
                    ArrayList<String> found = ViewUtils.findSuggestions(constraint.toString());
                    results.values = found;
                    results.count = found.size();
                } else if (constraint == null || constraint.length() < 4) {
                    ArrayList<String> found = suggestions;
                    results.values = found;
                    results.count = found.size();
                }

                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null) {
                    filtered = (ArrayList<String>) results.values;
                }
                // Null results or a zero count invalidate the data set instead of reporting a
                // change.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null rather than throwing.
        if (filtered.size() <= position) {
            return null;
        }
        return filtered.get(position);
    }
}
