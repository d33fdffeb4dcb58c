/*
 * Calendar row variant that marks the first row as selected and tints its default shape with the
 * brand color held by the menu controller.
 */
package com.ralvevex.app7282.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(
    itemView: View,
    private val menuController: MenuController
) : BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)

        // Only the row at adapter position 0 shows the selected shape. Every other row hides it,
        // which also clears the mark on recycled holders.
        selectedShape.setVisible(adapterPosition == 0)

        defaultShape.colorizeBackgroundShape(menuController.brandColor)
    }

}
