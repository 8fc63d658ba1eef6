/*
 * Turns a tap on a row of the property list into opening that row's detail screen, passing the row
 * position to the fragment.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class PropertyItemClickListener implements AdapterView.OnItemClickListener {
    private final PropertiesFromHomeAlertFragment fragment;

    PropertyItemClickListener(PropertiesFromHomeAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showPropertyDetail(position);
    }
}
