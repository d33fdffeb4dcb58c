/*
 * Calendar row variant that paints its line view with the brand gradient after the base text
 * binding.
 */
package com.ralvevex.app7282.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(
    itemView: View,
    private val menuController: MenuController
) : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)

        // The gradient runs top to bottom and is reapplied on every bind, so a recycled row always
        // takes the current gradient.
        line.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }

}
