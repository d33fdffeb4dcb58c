// Stand-in for the Maps SDK's com.google.android.gms.maps.GoogleMap. There is no Google Play
// services renderer here: the map keeps its markers, style and camera position, and its MapView
// draws them plainly. A camera move, from animateCamera or a drag on the view, ends in a call of
// the camera-idle listener on the main thread once the camera stops; a newer move cancels it.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private MapStyleOptions style;
    private OnCameraIdleListener cameraIdleListener;
    private MapView view;
    private int moves;

    GoogleMap() {
    }

    /** Hands this map to the callback on the main thread's next turn. */
    void getMapAsync(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(this));
    }

    void attach(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update.move.from(cameraPosition));
        stopCamera();
    }

    /** Moves the camera, cancelling the idle call of an earlier move. */
    void moveCamera(CameraPosition position) {
        cameraPosition = position;
        moves++;
        if (view != null) view.invalidate();
    }

    void stopCamera() {
        int move = moves;
        mainHandler.post(() -> {
            if (move == moves && cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        if (view != null) view.invalidate();
    }

    public void clear() {
        markers.clear();
        if (view != null) view.invalidate();
    }

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }
}
