package com.ralvevex.app7282.model.booking

/**
 * Booking settings of a service: serviceDuration in minutes and the staff who can perform it.
 */
data class Appointment(
        val isGroupAppointment: Boolean,
        val serviceDuration: Int,
        val staffs: List<Staff>
)
