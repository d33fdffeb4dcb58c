package com.ralvevex.app7282.model.history.appointment

/**
 * A staff member serving a booked appointment.
 */
data class AppointmentStaff(
        val name: String,
        val imageName: String?,
        val comment: String?
)
