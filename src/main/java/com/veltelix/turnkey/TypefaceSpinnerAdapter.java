/*
 * String spinner adapter that renders both the closed view and the dropdown rows in the bundled
 * font and the app's dark green.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class TypefaceSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Field initializers run after the super constructor, so getContext is set when the font
     * loads, and it loads once per adapter.
     */
    private final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Avenir.ttc");

    public TypefaceSpinnerAdapter(Context context, List<String> objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The root of simple_spinner_item is a TextView, so this cast holds for rows that the
        // parent class builds.
        TextView textView = (TextView) view;
        textView.setTypeface(typeface);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.TurnKeyDarkGreen));
        return view;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter uses the same row layout for the dropdown unless another one is set, so the
        // same cast holds here.
        View view = super.getDropDownView(position, convertView, parent);
        TextView textView = (TextView) view;
        textView.setTypeface(typeface);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.TurnKeyDarkGreen));
        return view;
    }
}
