// Stand-in for the Maps SDK's com.google.android.gms.maps.CameraUpdate: a camera move, made by
// CameraUpdateFactory, that gives the camera position after it from the one before.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition from(CameraPosition current);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
