/*
 * Row for the "any staff" choice, which carries no per-item data. The image's background shape is
 * tinted with the menu's brand color once, at construction. Selection comes only from the base
 * bind.
 */
package com.ralvevex.app7282.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {
    private val imageView: ImageView by view(R.id.image)

    init {
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
