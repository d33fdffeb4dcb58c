/*
 * Binds one additional service into a violet-styled row: a downloaded image or a placeholder, the
 * name, the price when any exist, the duration and a background showing selection. The price and
 * duration text come from getFormattedPrice and getFormattedDuration in
 * BaseAdditionalServiceViewHolder, and image loading goes through the menu controller. Every
 * visible part is set again on each bind, so a recycled row does not show stale data.
 */
package com.ralvevex.app7282.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.AdditionalService
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.util.extension.android.setVisible

class VioletAdditionalServiceViewHolder(root: View, menuController: MenuController) :
        BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val titleView: TextView = root.findViewById(R.id.additional_service_title)
    private val priceView: TextView = root.findViewById(R.id.additional_service_price)
    private val durationView: TextView = root.findViewById(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null image string and an empty one both count as no image. Exactly one of the
        // placeholder and the image view ends up visible.
        val showImage = additionalService.image.isNullOrEmpty().not()
        placeholderView.setVisible(showImage.not())
        imageView.setVisible(showImage)
        if (showImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }
        titleView.text = additionalService.name
        priceView.setVisible(additionalService.prices.isEmpty().not())
        // With no prices the view is hidden and its text is left as it was from an earlier bind.
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)
        // Unselected rows are set back to white explicitly, so a recycled row does not keep the
        // selected color.
        val backgroundColor = if (isSelected) {
            ContextCompat.getColor(root.context, R.color.violet_additional_service_selected)
        } else {
            Color.WHITE
        }
        root.setBackgroundColor(backgroundColor)
    }
}
