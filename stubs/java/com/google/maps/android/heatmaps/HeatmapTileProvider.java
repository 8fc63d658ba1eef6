// Stand-in for android-maps-utils' HeatmapTileProvider: keeps the points of a heat map overlay (the
// stand-in map does not paint tiles).
package com.google.maps.android.heatmaps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.Collection;

public class HeatmapTileProvider implements TileProvider {
    private Collection<LatLng> data;

    private HeatmapTileProvider(Builder builder) {
        this.data = builder.data;
    }

    public void setData(Collection<LatLng> latLngs) {
        this.data = new ArrayList<>(latLngs);
    }

    public static class Builder {
        private Collection<LatLng> data;

        /**
         * An empty collection is accepted here, whereas the library throws
         * IllegalArgumentException for no input points.
         */
        public Builder data(Collection<LatLng> latLngs) {
            this.data = new ArrayList<>(latLngs);
            return this;
        }

        public HeatmapTileProvider build() {
            if (data == null) {
                throw new IllegalStateException("No input data: you must use .data before building");
            }
            return new HeatmapTileProvider(this);
        }
    }
}
