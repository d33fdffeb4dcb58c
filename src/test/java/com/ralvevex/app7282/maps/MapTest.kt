/*
 * Drives the app's map screens under Robolectric, with the device geocoder replaced by
 * StreetGeocoder. StreetGeocoder returns the nearer of two fixed streets for any point. The chat
 * test follows the picker from a simulated GPS fix through a one-finger drag, and then reads the
 * sent message back from the chat repository. The second test only reads camera positions, once on
 * a place screen and once on the About us map. signedInMenu opens the menu and signs in, open
 * follows a drawer item, and cameraOf waits for a map to report its camera.
 */
package com.ralvevex.app7282.maps

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.activity.maps.MapActivity
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.awaitCallbacks
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.settings.NavigationItem
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The map screens (job 17): a place picked and sent in a chat room (job 9), an event's place (job 7), About us (job 10). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MapTest.StreetGeocoder::class])
class MapTest {

    /** The device's geocoder knows two streets: a point's address is the nearer one. */
    @Implements(Geocoder::class)
    class StreetGeocoder {
        /**
         * Every lookup returns exactly one address, whatever maxResults asks for.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
            // Picks by straight-line distance in degrees. The streets differ only in longitude,
            // 0.001 apart, so the boundary is at 15.9824. A point at 15.9825 is 0.0006 from the
            // first street and 0.0004 from the second, so it gets the second. STREETS is never
            // empty, so the !! never fails.
            val street = STREETS.minByOrNull { (point, _) -> Math.hypot(point.latitude - latitude, point.longitude - longitude) }!!
            return listOf(Address(Locale.US).apply { setAddressLine(0, street.second) })
        }
    }

    /**
     * The first street sits exactly on HARBOUR, so a fix at HARBOUR has distance zero to it.
     */
    companion object {
        private val HARBOUR = LatLng(45.8150, 15.9819)
        private val STREETS = listOf(HARBOUR to "1 Harbour Road", LatLng(45.8150, 15.9829) to "3 Hill Street")
    }

    private fun signedInMenu(): MenuActivity {
        TestServer.start()
        Screens.grantPermissions()
        var activity = Screens.launch<android.app.Activity>(Intent(Screens.app, SplashActivity::class.java))
        // Each launched screen may start another, so this follows them one by one until the menu
        // appears. If a screen starts nothing, the !! throws.
        while (activity !is MenuActivity) activity = Screens.launch(Screens.awaitNextActivity()!!)
        Screens.signIn(activity)
        return activity
    }

    private fun open(menu: MenuActivity, type: NavigationItem.MenuType) {
        // Throws NoSuchElementException if the app's menu config has no item of that type.
        val item = menu.menuConfigStorage.navigationItems.first { it.type == type }
        menu.navigationController.getDrawerRunnables(item.type, item.itemId, false).run()
    }

    private fun shows(activity: android.app.Activity, text: String) = Screens.runUntil { text in Screens.texts(activity.window.decorView) }

    private fun cameraOf(ready: (OnMapReadyCallback) -> Unit): CameraPosition {
        var camera: CameraPosition? = null
        // The callback only stores the camera; runUntil then pumps until the map has delivered it.
        ready(OnMapReadyCallback { camera = it.cameraPosition })
        assertTrue(Screens.runUntil { camera != null })
        return camera!!
    }

    /** A touch on the view with one finger at each of points. */
    private fun touch(view: View, action: Int, vararg points: Pair<Float, Float>) {
        // Pointer ids run 0, 1, … in the same order as points, and every pointer is a finger.
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coordinates = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second } }
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, with no meta or button state, precision 1 and a
        // touchscreen source.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.size, properties, coordinates,
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
    }

    @Test
    fun roomSendsThePlacePickedOnTheMap() {
        val menu = signedInMenu()
        open(menu, NavigationItem.MenuType.CHAT)
        assertTrue(shows(menu, "Mia Novak"))
        Screens.click(menu, "Mia Novak")
        menu.findViewById<View>(R.id.attach_button).performClick()
        Screens.click(menu, menu.getString(R.string.LOCATION))
        // The location option starts the picker through an intent; that same request is needed
        // later to return the result.
        val request = Screens.awaitNextActivity()!!
        val picker = Screens.launch<MapActivity>(request)
        val address = picker.findViewById<TextView>(R.id.addressTextView)

        // the device finds itself at the harbour
        shadowOf(picker.getSystemService(LocationManager::class.java)).simulateLocation(
                android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = HARBOUR.latitude; longitude = HARBOUR.longitude })
        // The fix lands exactly on the first street, so its address must appear once the geocoder
        // has run.
        assertTrue(Screens.runUntil { address.text.toString() == "1 Harbour Road" })

        // one finger drags the map left at the same zoom: it moves east
        val mapFragment = picker.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        val mapView = mapFragment.requireView()
        // The zoom before the drag is kept so the test can show that the gesture only panned the
        // map.
        val zoom = cameraOf(mapFragment::getMapAsync).zoom
        touch(mapView, MotionEvent.ACTION_DOWN, 400f to 400f)
        // The finger moves 300 px left in two steps, so the map sees a drag and not a tap.
        touch(mapView, MotionEvent.ACTION_MOVE, 200f to 400f)
        touch(mapView, MotionEvent.ACTION_MOVE, 100f to 400f)
        touch(mapView, MotionEvent.ACTION_UP, 100f to 400f)
        // The camera target must have moved east past longitude 15.9824 for the second street to
        // win.
        assertTrue(Screens.runUntil { address.text.toString() == "3 Hill Street" })
        val picked = cameraOf(mapFragment::getMapAsync).also { assertEquals(zoom, it.zoom) }.target

        Screens.click(picker, picker.getString(R.string.core_send_location))
        assertTrue(picker.isFinishing)
        // Hands the picker's result back to the menu by hand, as if the picker had returned to it.
        shadowOf(menu).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        var stored: ChatMessage? = null
        assertTrue(Screens.runUntil {
            // Each poll fetches the conversation's messages again and keeps the first one that
            // carries a location.
            stored = awaitCallbacks<PaginationResponse<ChatMessage>> { c, ok, failed -> menu.chatRepository.getConversationMessages("c-2", null, c, ok, failed) }
                    .result!!.data.firstOrNull { it.location != null }
            stored != null
        })
        val location = stored!!.location!!
        assertEquals("3 Hill Street", location.address)
        // The stored coordinates must match the camera target at the moment of sending, within
        // 1e-9 degrees.
        assertEquals(picked.latitude, location.coordinates.latitude, 1e-9)
        assertEquals(picked.longitude, location.coordinates.longitude, 1e-9)
        assertTrue(picked.longitude > HARBOUR.longitude)
    }

    @Test
    fun eventAddressAndAboutUsShowTheirPlaceOnTheMap() {
        val menu = signedInMenu()
        open(menu, NavigationItem.MenuType.EVENTS)
        assertTrue(shows(menu, "Summer party"))
        Screens.click(menu, "Summer party")
        Screens.click(menu, "1 Main Street")
        val place = Screens.launch<MapActivity>(Screens.awaitNextActivity()!!)
        val camera = cameraOf((place.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)::getMapAsync)
        // The target and a zoom of 18 come from the event's place. Zoom is a float, so it is
        // widened to compare in one list.
        assertEquals(listOf(52.52, 13.405, 18.0), listOf(camera.target.latitude, camera.target.longitude, camera.zoom.toDouble()))
        // The send button exists in the layout but is hidden when the screen only shows a place.
        assertFalse(place.findViewById<View>(R.id.sendLocationButton).isShown)

        open(menu, NavigationItem.MenuType.ABOUT)
        assertTrue(shows(menu, "Coffee, pastries and a small shop around the corner."))
        // About us embeds its own MapView in the menu's view tree rather than starting a separate
        // screen.
        val about = cameraOf((Screens.find(menu.window.decorView) { it is MapView } as MapView)::getMapAsync)
        assertEquals(listOf(40.7128, -74.006), listOf(about.target.latitude, about.target.longitude))
    }
}
