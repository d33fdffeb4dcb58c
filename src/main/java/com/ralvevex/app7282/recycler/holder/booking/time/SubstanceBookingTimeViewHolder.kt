/*
 * Time row that uses the base behavior unchanged: the formatted first time and the selection
 * overlay.
 */
package com.ralvevex.app7282.recycler.holder.booking.time

import android.view.View

import com.ralvevex.app7282.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(root: View, timeFormat: TimeFormat) : BaseBookingTimeViewHolder(root, timeFormat)
