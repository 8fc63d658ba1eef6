/*
 * On click, shows the map fragment's progress dialog and then passes the search box text, read at
 * click time, and the fragment's shared searchCallback to AddressLookup.search.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.AddressLookup;

final class RadarAddressSearchClickListener implements View.OnClickListener {

    private final RadarSearchMapFragment mapFragment;

    @Override
    public final void onClick(View v) {
        mapFragment.showProgressDialog();
        AddressLookup.search(mapFragment.addressSearchBox.getText().toString(), mapFragment.searchCallback);
    }

    RadarAddressSearchClickListener(RadarSearchMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
