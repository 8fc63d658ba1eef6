// Stand-in for Google Maps' TileOverlay (play-services-maps): an overlay kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final Runnable onChange;

    public TileOverlay(Runnable onChange) {
        this.onChange = onChange;
    }

    /** The provider's data changed: the map redraws. */
    public void clearTileCache() {
        onChange.run();
    }
}
