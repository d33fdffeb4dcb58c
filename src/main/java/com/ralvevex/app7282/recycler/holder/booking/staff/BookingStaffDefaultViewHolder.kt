/*
 * Row for one specific staff member. The base bind toggles the selection marker first, and then
 * the photo and name are filled in. A null or empty image shows the user placeholder drawable
 * directly. Otherwise the image is downloaded through the menu controller, with a generic
 * placeholder.
 */
package com.ralvevex.app7282.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.Staff
import com.ralvevex.app7282.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(root: View, private val menuController: MenuController) :
        BaseBookingStaffViewHolder(root) {
    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        super.bind(isSelected)
        val image = staff.image
        // The placeholder is set explicitly here, so a recycled row never keeps the previous staff
        // member's photo.
        if (image.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, image,
                    R.drawable.image_placeholder)
        }
        nameView.text = staff.name
    }
}
