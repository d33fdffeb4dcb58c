package com.ralvevex.app7282.model.history.appointment.appointmentmodel

import com.ralvevex.app7282.model.history.appointment.AppointmentService
import com.ralvevex.app7282.model.history.appointment.AppointmentStaff
import com.ralvevex.app7282.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A booking of the client. bookingInfoId pages the history and opens the details; referenceNumber
 * names the booking when it is declined. duration is the total in minutes; price, deposit and
 * discount are in currency.
 */
data class AppointmentModel(
        val bookingInfoId: Int,
        val bookingId: Int,
        val referenceNumber: String,
        val bookingDate: LocalDateTime,
        var status: AppointmentStatus,
        val isAbleToCancel: Boolean,
        val duration: Int,
        val price: Double,
        val deposit: Double,
        val discount: Double,
        val currency: Currency,
        val appointmentServices: List<AppointmentService>,
        val appointmentStaffs: List<AppointmentStaff>?
)
