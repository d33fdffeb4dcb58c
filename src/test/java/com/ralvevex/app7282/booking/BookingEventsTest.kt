/*
 * Each test starts at SplashActivity, launches every activity the app starts until a MenuActivity,
 * and signs in as the demo client. From there it either drives screens through views looked up by
 * resource name and texts tapped through Screens, or calls a repository straight with
 * awaitCallbacks. Results are checked against the appointments the server returns and against the
 * texts on screen.
 */
package com.ralvevex.app7282.booking

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.awaitCallbacks
import com.ralvevex.app7282.model.booking.AppointmentType
import com.ralvevex.app7282.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app7282.model.booking.payment.PaymentType
import com.ralvevex.app7282.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app7282.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.util.formatPrice
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Booking (job 6), its appointments (job 13) and events (job 7), from the start of the app; the
 * appointment info and the events calendar also in the SUBSTANCE template (app 7283).
 */
@RunWith(RobolectricTestRunner::class)
class BookingEventsTest {

    /**
     * Set by startSignedIn; every helper reads it, so each test must call startSignedIn first.
     */
    private lateinit var activity: MenuActivity

    private fun startSignedIn(appId: Int = 7282) {
        TestServer.start()
        Screens.grantPermissions()
        var started: android.app.Activity = Screens.launch(Intent(Screens.app, SplashActivity::class.java).putExtra("APP_ID_EXTRA", appId))
        // Keeps launching what the app starts until it is a MenuActivity; the !! fails if the app
        // stops starting activities before then.
        while (started !is MenuActivity) started = Screens.launch(Screens.awaitNextActivity()!!)
        activity = started
        Screens.runUntil(2_000) { false }
        Screens.signIn(activity)
    }

    /**
     * Runs the drawer action for the first navigation item of that type without opening the
     * drawer, then lets the screen settle for 2 s.
     */
    private fun open(type: NavigationItem.MenuType) {
        val item = activity.menuConfigStorage.navigationItems.first { it.type == type }
        activity.navigationController.getDrawerRunnables(item.type, item.itemId, false).run()
        Screens.runUntil(2_000) { false }
    }

    /**
     * Turns the id name into a resource id at run time and returns only a view that is shown.
     */
    private fun shown(name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return Screens.find(activity.window.decorView) { it.id == id && it.isShown }
    }

    /**
     * Polls for 5 s for a shown text equal to the given one after trimming.
     */
    private fun onScreen(text: String) = Screens.runUntil(5_000) { text in Screens.texts(activity.window.decorView) }

    /**
     * Passes null as the first argument and reads result with !!, so a failed call ends the test.
     */
    private fun appointments() = awaitCallbacks<com.ralvevex.app7282.model.PaginationResponse<com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel>> { c, ok, failed ->
        activity.myAccountRepository.getMyAppointmentPaginationInfo(null, c, ok, failed)
    }.result!!.data

    @Test
    fun bookedServiceShowsInMyAppointments() {
        startSignedIn()
        // Booking ids before booking, so the new appointment is found as the one not among them.
        val before = appointments().map { it.bookingId }
        open(NavigationItem.MenuType.BOOKING)
        Screens.click(activity, "Spa")
        Screens.click(activity, "Facial")
        assertTrue(Screens.runUntil { shown("recycler_calendar") != null })
        val grid = shown("recycler_calendar") as RecyclerView
        // Taps each day cell now laid out until next_button appears, which is taken as a bookable
        // day being picked.
        for (i in 0 until grid.childCount) {
            grid.getChildAt(i).performClick()
            if (shown("next_button") != null) break
        }
        // The !! fails if no cell brought up next_button.
        shown("next_button")!!.performClick()
        Screens.runUntil(2_000) { false }
        // a 10 % coupon lowers the confirm screen's total, and the stored price is that total
        val total = shown("total_time_price") as TextView
        // The total before the coupon, to see it change.
        val fullTotal = total.text.toString()
        (shown("promo_code") as TextView).text = "SPA10"
        shown("apply_coupon_button")!!.performClick()
        assertTrue(Screens.runUntil { total.text.toString() != fullTotal })
        shown("cash")!!.performClick()
        shown("confirm_button_booking")!!.performClick()
        // Polls the server until an appointment that wasn't there before shows up.
        assertTrue(Screens.runUntil { appointments().any { it.bookingId !in before } })

        val booked = appointments().first { it.bookingId !in before }
        assertEquals("Facial", booked.appointmentServices.single().name)
        // The total's text must end with " / " and the stored price, formatted as the app does;
        // the message shows the actual text.
        assertTrue(total.text.toString(), total.text.endsWith(" / " + formatPrice(booked.currency, booked.price)))
        assertEquals(AppointmentStatus.BOOKED, booked.status)
        open(NavigationItem.MenuType.MY_ACCOUNT)
        Screens.click(activity, activity.getString(R.string.APPOINTMENTS))
        // The new booking id must be listed on the appointments screen.
        assertTrue(onScreen(booked.bookingId.toString()))
    }

    @Test
    fun eventListDetailsAndSubscribe() {
        startSignedIn()
        open(NavigationItem.MenuType.EVENTS)
        assertTrue(onScreen("Summer party"))
        Screens.click(activity, "Summer party")
        assertTrue(onScreen("Music, drinks and friends in the garden."))
        // Tapping attend must turn its label into the ATTENDING string.
        shown("container_attend")!!.performClick()
        assertTrue(Screens.runUntil { (shown("attend_text") as TextView).text == activity.getString(R.string.ATTENDING) })
        // Reads event 1 back from the repository; the server must now mark it subscribed and no
        // longer subscribable.
        val event = awaitCallbacks<com.ralvevex.app7282.model.event.Event> { c, ok, failed -> activity.eventRepository.getEventDetails(1, c, ok, failed) }.result!!
        assertTrue(event.isSubscribed && !event.canSubscribe)
    }

    @Test
    fun substanceAppointmentInfoDeclinesAndCalendarListsTheDaysEvents() {
        startSignedIn(7283)
        // Uses the first BOOKED appointment the server gives for the demo client in this app.
        val booked = appointments().first { it.status == AppointmentStatus.BOOKED }
        open(NavigationItem.MenuType.MY_ACCOUNT)
        Screens.click(activity, activity.getString(R.string.APPOINTMENTS))
        Screens.click(activity, booked.bookingId.toString())
        assertTrue(onScreen("Order #${booked.bookingId}"))
        Screens.click(activity, activity.getString(R.string.DECLINE))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The server must now list that appointment as CANCELED.
        assertTrue(Screens.runUntil { appointments().first { it.bookingId == booked.bookingId }.status == AppointmentStatus.CANCELED })
        // the app leaves the info screen once it has the answer
        assertTrue(Screens.runUntil { "Order #${booked.bookingId}" !in Screens.texts(activity.window.decorView) })

        // the events of a picked day, below the month
        activity.navigationController.goEventsCalendar()
        val tomorrow = java.time.LocalDate.now().plusDays(1)
        assertTrue(onScreen(tomorrow.dayOfMonth.toString()))
        // If tomorrow is the 1st, it falls in the next month, so the calendar moves one month
        // forward before the day is tapped.
        if (tomorrow.dayOfMonth == 1) (shown("calendar") as com.prolificinteractive.materialcalendarview.MaterialCalendarView).goToNext()
        Screens.click(activity, tomorrow.dayOfMonth.toString())
        // Tapping the day must list its events below the month.
        assertTrue(onScreen("Summer party"))
    }

    @Test
    fun couponTakenTimeAndDeclineRules() {
        startSignedIn()
        val booking = activity.bookingRepository
        // unknown code, and a code for other services only
        for (code in listOf("NOPE", "FIVEOFF")) {
            // Both codes are applied to service 1 only and must give the invalid-coupon error id.
            val coupon = awaitCallbacks<com.ralvevex.app7282.model.shop.coupon.CouponModel> { c, ok, failed -> booking.applyBookingCoupon(code, listOf(1), c, ok, failed) }
            assertEquals(R.string.ERROR_COUPON_CODE_IS_INVALID, coupon.errorId)
        }
        val coupon = awaitCallbacks<com.ralvevex.app7282.model.shop.coupon.CouponModel> { c, ok, failed -> booking.applyBookingCoupon("SPA10", listOf(1, 3), c, ok, failed) }.result!!
        // With services 1 and 3, SPA10 must apply to service 1 alone.
        assertEquals(listOf(1), coupon.applicantIds)

        // a time can be booked once
        val start = LocalDateTime.now().plusDays(20).withTime(12, 0, 0, 0)
        // One booking 20 days ahead at noon, paid in cash with SPA10; the same request is sent
        // more than once below.
        val request = BookingConfirmRequestModel(AppointmentType.Individual, "", "SPA10",
            BookingPaymentInfo(PaymentType.CASH, 1, true, -1), listOf(BookingConfirmModel(2, 1, start)))
        val first = awaitCallbacks<com.ralvevex.app7282.model.booking.BookingConfirmResponse> { c, ok, failed -> booking.confirmBooking(request, c, ok, failed) }
        // Sending the identical request again must fail with the time-taken error id.
        val again = awaitCallbacks<com.ralvevex.app7282.model.booking.BookingConfirmResponse> { c, ok, failed -> booking.confirmBooking(request, c, ok, failed) }
        assertEquals(R.string.ERROR_BOOKING_TIME_IS_TAKEN, again.errorId)
        val reference = first.result!!.bookingConfirmInfo.reference
        val stored = appointments().first { it.referenceNumber == reference }
        // The stored discount must be 3.0, checked with a 0.001 tolerance.
        assertEquals(3.0, stored.discount, 0.001)

        // decline once; the canceled appointment can't be declined again and frees its time
        val declined = awaitCallbacks<Unit> { c, ok, failed -> booking.declineBooking(reference, c, { ok(Unit) }, failed) }
        // A first decline gives no error id.
        assertEquals(null, declined.errorId)
        assertEquals(AppointmentStatus.CANCELED, appointments().first { it.referenceNumber == reference }.status)
        val twice = awaitCallbacks<Unit> { c, ok, failed -> booking.declineBooking(reference, c, { ok(Unit) }, failed) }
        // A second decline of the canceled appointment must give the cannot-decline error id.
        assertEquals(R.string.ERROR_APPOINTMENT_CANT_BE_DECLINED, twice.errorId)
        // The canceled booking frees its time, so the same request now books with no error id.
        assertEquals(null, awaitCallbacks<com.ralvevex.app7282.model.booking.BookingConfirmResponse> { c, ok, failed -> booking.confirmBooking(request, c, ok, failed) }.errorId)
    }
}
