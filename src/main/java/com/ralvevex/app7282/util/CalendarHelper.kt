/*
 * Adds or removes a booking's event in the device calendar after asking for WRITE_CALENDAR through
 * PermissionHelper on the given fragment. Each request builds a new PermissionHelper. On grant,
 * its callback does the calendar work and then calls the result listener; on denial, it only calls
 * the listener. The fragment must pass its permission result to
 * onRequestCalendarPermissionsResult. Calendar work is only scheduled on the io scheduler, so the
 * listener may run before the write finishes.
 */
package com.ralvevex.app7282.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.provider.CalendarContract

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.model.booking.BookingConfirmInfoResponse
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.util.permission.OnPermissionDeniedListener
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper

import java.util.TimeZone

import rx.Observable
import rx.schedulers.Schedulers

class CalendarHelper(private val fragment: Fragment) {

    /**
     * Replaced on each request, so only the latest request gets the permission result.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun requestPermissionAndInsertToAndroidCalendar(bookingConfirmInfo: BookingConfirmInfoResponse,
                                                    onPermissionResultListener: () -> Unit) {
        initPermissionHelper(object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                insertToCalendar(bookingConfirmInfo)
                onPermissionResultListener()
            }
        }, onPermissionResultListener)
    }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel, onPermissionResultListener: (() -> Unit)? = null) {
        initPermissionHelper(object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                deleteFromCalendar(appointment)
                onPermissionResultListener?.invoke()
            }
        }, onPermissionResultListener)
    }

    /**
     * Throws UninitializedPropertyAccessException if no request method has run yet.
     */
    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun initPermissionHelper(onPermissionGranted: OnPermissionGrantedListener, onPermissionResultListener: (() -> Unit)?) {
        val onDenied = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                onPermissionResultListener?.invoke()
            }
        }
        permissionHelper = PermissionHelper(Manifest.permission.WRITE_CALENDAR, onPermissionGranted, onDenied)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    private fun insertToCalendar(bookingConfirmInfo: BookingConfirmInfoResponse) {
        // subscribeOn moves executeInserting to an io thread; errors are only printed and the
        // subscription is not kept.
        Observable.just(bookingConfirmInfo)
                .subscribeOn(Schedulers.io())
                .subscribe({ executeInserting(it) }, { it.printStackTrace() })
    }

    private fun deleteFromCalendar(appointment: AppointmentModel) {
        Observable.just(appointment)
                .subscribeOn(Schedulers.io())
                .subscribe({ executeDeleting(it) }, { it.printStackTrace() })
    }

    /**
     * Reached only through the granted callback, so the permission has been given by then.
     */
    @SuppressLint("MissingPermission")
    private fun executeInserting(bookingConfirmInfo: BookingConfirmInfoResponse) {
        val cr = fragment.context!!.contentResolver
        val values = ContentValues().apply {
            // Stores the hashCode of the booking reference; executeDeleting matches events by the
            // same hash of the appointment's referenceNumber.
            put(CalendarContract.Events.ORIGINAL_ID, bookingConfirmInfo.reference.hashCode())
            put(CalendarContract.Events.DTSTART, bookingConfirmInfo.startTime.toDateTime().millis)
            put(CalendarContract.Events.DTEND, bookingConfirmInfo.endTime.toDateTime().millis)
            put(CalendarContract.Events.TITLE, bookingConfirmInfo.title)
            // Always writes into the calendar whose id is 1.
            put(CalendarContract.Events.CALENDAR_ID, 1)
            // Start and end are epoch milliseconds; the event time zone is the device default.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }

        cr.insert(CalendarContract.Events.CONTENT_URI, values)
    }

    @SuppressLint("MissingPermission")
    private fun executeDeleting(appointment: AppointmentModel) {
        val cr = fragment.context!!.contentResolver
        // Deletes every event with a matching ORIGINAL_ID, so repeated inserts of the same booking
        // are all removed.
        cr.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.ORIGINAL_ID} = ?",
                arrayOf(appointment.referenceNumber.hashCode().toString()))
    }
}
