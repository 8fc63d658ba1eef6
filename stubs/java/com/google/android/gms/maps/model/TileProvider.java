// Stand-in for Google Maps' TileProvider (play-services-maps): what a tile overlay draws from.
package com.google.android.gms.maps.model;

public interface TileProvider {
}
