// Stand-in for Google Maps' Circle (play-services-maps): a circle kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;
    private final Runnable onRemove;

    public Circle(CircleOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    /**
     * Values always come from the options it was built with, since this stub has none of the
     * library's setters.
     */
    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public void remove() {
        onRemove.run();
    }
}
