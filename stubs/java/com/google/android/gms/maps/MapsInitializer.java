// Stand-in for Google Maps' MapsInitializer (play-services-maps): nothing to load here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0 (ConnectionResult.SUCCESS). */
    public static int initialize(Context context) {
        return 0;
    }
}
