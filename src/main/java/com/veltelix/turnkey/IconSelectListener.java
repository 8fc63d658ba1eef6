/*
 * Opens the detail view for an icon chosen from the radar cluster adapter by passing it to the
 * parent search fragment in a bundle.
 */
package com.veltelix.turnkey;

import android.os.Bundle;

final class IconSelectListener implements RadarClusterAdapter.RadarItemListener {

    private final RadarSearchMapFragment mapFragment;

    @Override
    public final void onIconSelected(MapProfitIcon mpi) {
        // A null icon is ignored, and no detail view opens.
        if (mpi != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("mapValue", mpi);
            ((RadarSearchFragment) mapFragment.getParentFragment()).showDetailFragment(bundle);
        }
    }

    IconSelectListener(RadarSearchMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

}
