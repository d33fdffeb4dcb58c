// Stand-in for the Maps SDK's com.google.android.gms.maps.model.BitmapDescriptor: the image of a
// marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** What the stand-in's map view draws. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
