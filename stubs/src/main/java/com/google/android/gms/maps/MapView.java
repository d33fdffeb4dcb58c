// Stand-in for the Maps SDK's com.google.android.gms.maps.MapView, the map as a view. It needs no
// Google Play services: a plain background with the map's markers drawn at their places (Web
// Mercator, 256 dp across the world at zoom 0). One finger drags the map, two fingers also zoom it;
// lifting the last finger stops the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFE8EAED;

    private final GoogleMap map;
    private final float tileSize;
    private float lastFocusX;
    private float lastFocusY;
    private float lastSpan;

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, new GoogleMap());
    }

    MapView(Context context, AttributeSet attrs, int defStyleAttr, GoogleMap map) {
        super(context, attrs, defStyleAttr);
        this.map = map;
        tileSize = 256 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(BACKGROUND);
        map.attach(this);
    }

    /** Nothing to start: the map needs no services. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.getMapAsync(callback);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        double[] centre = project(camera.target, camera.zoom);
        for (MarkerOptions marker : map.markers) {
            double[] point = project(marker.getPosition(), camera.zoom);
            Bitmap icon = marker.getIcon().getBitmap();
            float x = (float) (getWidth() / 2f + point[0] - centre[0]);
            float y = (float) (getHeight() / 2f + point[1] - centre[1]);
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean lifting = action == MotionEvent.ACTION_POINTER_UP;
        int skipped = lifting ? event.getActionIndex() : -1;
        int count = event.getPointerCount() - (lifting ? 1 : 0);
        float focusX = 0;
        float focusY = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipped) continue;
            focusX += event.getX(i) / count;
            focusY += event.getY(i) / count;
        }
        float span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipped) continue;
            span += (float) Math.hypot(event.getX(i) - focusX, event.getY(i) - focusY) / count;
        }
        // Only drag and two-finger zoom are handled, whereas the Maps SDK's map also zooms on a
        // double tap and keeps moving after a fling.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                CameraPosition camera = map.getCameraPosition();
                float zoom = camera.zoom;
                if (count > 1 && lastSpan > 0 && span > 0) {
                    // Zoom is not clamped here, unlike the Maps SDK, which keeps it between the
                    // map's minimum and maximum zoom levels.
                    zoom += (float) (Math.log(span / lastSpan) / Math.log(2));
                }
                double[] centre = project(camera.target, zoom);
                map.moveCamera(new CameraPosition(
                        unproject(centre[0] - (focusX - lastFocusX), centre[1] - (focusY - lastFocusY), zoom), zoom));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.stopCamera();
                break;
            default:
                break;
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        lastSpan = span;
        return true;
    }

    private double[] project(LatLng latLng, float zoom) {
        double world = tileSize * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[] {
                (latLng.longitude / 360 + 0.5) * world,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world
        };
    }

    private LatLng unproject(double x, double y, float zoom) {
        double world = tileSize * Math.pow(2, zoom);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        // Longitudes past 180 degrees either way, as after a long drag, are passed on unwrapped,
        // because this LatLng keeps them as given.
        return new LatLng(latitude, (x / world - 0.5) * 360);
    }
}
