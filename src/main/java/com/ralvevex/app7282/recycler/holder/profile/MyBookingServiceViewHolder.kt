/*
 * Holder for one service line of a booking. bindModel fills four text views from an
 * AppointmentService: it builds a label from the name and duration itself and passes the price and
 * date formatting to shared utility functions.
 */
package com.ralvevex.app7282.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.history.appointment.AppointmentService
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.getBookingConfirmServiceTime
import com.ralvevex.app7282.util.getWeekDate

class MyBookingServiceViewHolder(root: View): RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration = root.findViewById<TextView>(R.id.service_name_with_duration)
    private val servicePrice = root.findViewById<TextView>(R.id.service_price)
    private val serviceTimeDay = root.findViewById<TextView>(R.id.service_time_day)
    private val serviceTimeHour = root.findViewById<TextView>(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        val min = serviceNameWithDuration.resources.getString(R.string.MIN)
        // The duration is joined to the localized minutes suffix with no space, so the name "Cut",
        // a duration of 30 and a suffix of "min" give "Cut, 30min".
        serviceNameWithDuration.text = "${model.name}, ${model.duration}$min"
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        serviceTimeDay.text = getWeekDate(model.startDate)
        // The hour text is built from both the start and the end, while the day text above uses
        // only the start.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}
