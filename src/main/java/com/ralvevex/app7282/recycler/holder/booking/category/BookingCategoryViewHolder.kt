/*
 * Shows a booking category's title and either its remote image or a placeholder, handing the image
 * load to the downloader held by the menu controller.
 */
package com.ralvevex.app7282.recycler.holder.booking.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.BookingCategory
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

class BookingCategoryViewHolder(root: View, private val menuController: MenuController):
        RecyclerView.ViewHolder(root) {

    private val titleView: TextView by view(R.id.booking_category_title)
    private val imageView: ImageView by view(R.id.booking_category_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.text = bookingCategory.title

        val categoryImage = bookingCategory.image
        // A null or empty image value counts as missing, so the placeholder is shown and no
        // download starts.
        val hasImage = !(categoryImage.isNullOrEmpty())
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        // Both visibilities are reset on each bind, since holders are reused.
        if (hasImage)
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image)
    }
}
