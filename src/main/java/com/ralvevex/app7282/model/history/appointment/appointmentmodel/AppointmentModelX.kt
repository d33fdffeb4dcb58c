package com.ralvevex.app7282.model.history.appointment.appointmentmodel

/**
 * Marks the appointment as declined once the server has accepted the decline.
 */
fun AppointmentModel.setStatusCancelled() {
    status = AppointmentStatus.CANCELED
}
