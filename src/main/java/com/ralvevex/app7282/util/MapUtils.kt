package com.ralvevex.app7282.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.model.Location

private const val STATIC_MAP_URL = "https://maps.googleapis.com/maps/api/staticmap"
private const val STATIC_MAP_ZOOM = 15
private const val STATIC_MAP_SIZE = "600x300"

/**
 * Opens a map app at the point, with a pin on it, at zoomLevel (larger is closer).
 */
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) {
    val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude&z=${zoomLevel.toInt()}")
    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * The url of a Google static map image centred on this location, with a marker on it.
 */
fun Location.getGoogleMapLink(): String {
    val point = "${coordinates.latitude},${coordinates.longitude}"
    return "$STATIC_MAP_URL?center=$point&zoom=$STATIC_MAP_ZOOM&size=$STATIC_MAP_SIZE&markers=$point"
}
