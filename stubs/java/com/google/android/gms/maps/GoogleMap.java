// Stand-in for Google Maps' GoogleMap (play-services-maps). Not a renderer: it keeps the markers, circles
// and overlays it is given, its camera (target and zoom, Web Mercator with 256-pixel tiles) and visible
// region, and calls the marker, info-window, camera-idle and map-click listeners it was given. Its MapView
// draws the markers plainly, as dots with their titles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener onCameraIdleListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private Marker infoWindowMarker;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        // Google Maps throws IllegalStateException for a bounds update before the map has been
        // laid out; here width() and height() fall back to 256 pixels and the fit goes on.
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = zoomToFit(update.bounds, update.padding);
        } else {
            target = update.target;
            zoom = Math.max(2, Math.min(21, update.zoom));
        }
        view.invalidate();
        // The idle listener runs at once, inside this call and before moveCamera returns; in
        // Google Maps it is called later, once the camera has stopped moving.
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    /** No animation here: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0, 0);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        final Circle[] circle = new Circle[1];
        circle[0] = new Circle(options, () -> {
            circles.remove(circle[0]);
            view.invalidate();
        });
        circles.add(circle[0]);
        view.invalidate();
        return circle[0];
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        final TileOverlay[] overlay = new TileOverlay[1];
        // The options, with their tile provider, are dropped, so no tile is ever fetched or drawn;
        // Google Maps draws the provider's tiles over the base map.
        overlay[0] = new TileOverlay(view::invalidate);
        tileOverlays.add(overlay[0]);
        view.invalidate();
        return overlay[0];
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        circles.clear();
        tileOverlays.clear();
        view.invalidate();
    }

    public void setMapType(int type) {
        this.mapType = type;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here: Google Maps throws SecurityException when location permission
        // is missing, while this stub just stores the flag and lets getMyLocation catch the
        // exception instead.
        this.myLocationEnabled = enabled;
    }

    /** The device's last known location, when the my-location layer is on and a provider has one. */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        int w = width(), h = height();
        LatLng nearLeft = fromScreen(0, h), nearRight = fromScreen(w, h);
        LatLng farLeft = fromScreen(0, 0), farRight = fromScreen(w, 0);
        LatLngBounds bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude),
                new LatLng(farRight.latitude, farRight.longitude));
        return new Projection(new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds));
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    // Marker.Host

    @Override
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        view.invalidate();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View content = null;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null) {
                content = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (content == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(0xffffffff);
            text.setTextColor(0xff202020);
            text.setPadding(12, 8, 12, 8);
            content = text;
        }
        if (content == null) {
            return;
        }
        infoWindowMarker = marker;
        PointF at = toScreen(marker.getPosition());
        view.showInfoWindow(content, at.x, at.y);
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            infoWindowMarker = null;
            view.hideInfoWindow();
        }
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    @Override
    public void changed() {
        view.invalidate();
    }

    // Taps, from MapView

    void onInfoWindowTap() {
        if (infoWindowMarker != null && onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    void onTap(float x, float y, float touchRadius) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF p = toScreen(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= touchRadius) {
                // When the marker listener is absent or returns false, this stub only shows the
                // info window; Google Maps also moves the camera to centre the marker.
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        hideInfoWindow(infoWindowMarker);
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    // Web Mercator projection at the camera's zoom

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : 256;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : 256;
    }

    private double worldSize() {
        return 256 * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        double size = worldSize();
        double dx = (mercatorX(point.longitude) - mercatorX(target.longitude)) * size;
        if (dx > size / 2) {
            dx -= size;
        } else if (dx < -size / 2) {
            dx += size;
        }
        double dy = (mercatorY(point.latitude) - mercatorY(target.latitude)) * size;
        return new PointF((float) (dx + width() / 2.0), (float) (dy + height() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double wx = mercatorX(target.longitude) + (x - width() / 2.0) / size;
        double wy = mercatorY(target.latitude) + (y - height() / 2.0) / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, wx * 360 - 180);
    }

    /** Pixels per metre at the camera's zoom and the given latitude. */
    double pixelsPerMeter(double latitude) {
        return worldSize() / (40075016.686 * Math.cos(Math.toRadians(latitude)));
    }

    private float zoomToFit(LatLngBounds bounds, int padding) {
        double w = Math.max(1, width() - 2 * padding), h = Math.max(1, height() - 2 * padding);
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360;
        }
        double ySpan = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double zx = lngSpan > 0 ? Math.log(w / (256 * lngSpan / 360)) / Math.log(2) : 21;
        double zy = ySpan > 0 ? Math.log(h / (256 * ySpan)) / Math.log(2) : 21;
        return (float) Math.max(2, Math.min(21, Math.min(zx, zy)));
    }
}
