/*
 * Booking state; setStatusCancelled switches an AppointmentModel to CANCELED once the decline is
 * accepted.
 */
package com.ralvevex.app7282.model.history.appointment.appointmentmodel

enum class AppointmentStatus {
    BOOKED,
    CANCELED,
    COMPLETED
}
