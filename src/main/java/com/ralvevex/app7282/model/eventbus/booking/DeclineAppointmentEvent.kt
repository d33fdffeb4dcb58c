/*
 * Pairs an AppointmentModel with an Int position; equal only when both fields match.
 */
package com.ralvevex.app7282.model.eventbus.booking

import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
