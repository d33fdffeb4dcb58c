// Stand-in for the Maps SDK's com.google.android.gms.maps.OnMapReadyCallback: told once the map
// of a MapView or SupportMapFragment can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
