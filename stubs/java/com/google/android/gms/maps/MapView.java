// Stand-in for Google Maps' MapView (play-services-maps): a view that hands its stand-in GoogleMap to
// getMapAsync callbacks and draws the map's circles and markers plainly (dots with their titles) on a
// flat background; taps reach the map's marker, info-window and map-click listeners. The lifecycle
// calls do nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final FrameLayout infoWindow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        infoWindow = new FrameLayout(context);
        infoWindow.setVisibility(View.GONE);
        infoWindow.setOnClickListener(v -> map.onInfoWindowTap());
        addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void showInfoWindow(View content, float x, float y) {
        infoWindow.removeAllViews();
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        infoWindow.addView(content);
        infoWindow.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        infoWindow.setTranslationX(x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(y - infoWindow.getMeasuredHeight() - 12 * density);
        infoWindow.setVisibility(View.VISIBLE);
    }

    void hideInfoWindow() {
        infoWindow.removeAllViews();
        infoWindow.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the lifting of a finger is passed on, as a tap at that spot; drags and pinches
            // are not handled here, while the library's view pans and zooms the camera with them.
            map.onTap(event.getX(), event.getY(), 16 * density);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // a darker ground for the satellite and hybrid types (2 and 4) than for the others
        canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_SATELLITE || map.mapType == GoogleMap.MAP_TYPE_HYBRID ? 0xff4a5a48 : 0xffe8ece0);
        for (Circle circle : map.circles) {
            PointF c = map.toScreen(circle.getCenter());
            float r = (float) (circle.getRadius() * map.pixelsPerMeter(circle.getCenter().latitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // Every marker is drawn as the same red dot whatever icon it was given, while the library
        // draws the marker's icon or its default pin.
        for (Marker marker : map.markers) {
            PointF p = map.toScreen(marker.getPosition());
            paint.setColor(0xffffffff);
            canvas.drawCircle(p.x, p.y, 7 * density, paint);
            paint.setColor(0xffc62828);
            canvas.drawCircle(p.x, p.y, 5 * density, paint);
            if (marker.getTitle() != null) {
                paint.setColor(0xff202020);
                canvas.drawText(marker.getTitle(), p.x + 9 * density, p.y + 4 * density, paint);
            }
        }
    }
}
