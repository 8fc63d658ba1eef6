// Stand-in for Google Maps' Marker (play-services-maps): a marker kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
    /** The map that holds this marker; the stand-in GoogleMap implements it. */
    public interface Host {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void changed();
    }

    private final Host host;
    private final LatLng position;
    private String title;
    private final String snippet;
    private BitmapDescriptor icon;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        host.changed();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.changed();
    }

    public void remove() {
        host.removeMarker(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }
}
