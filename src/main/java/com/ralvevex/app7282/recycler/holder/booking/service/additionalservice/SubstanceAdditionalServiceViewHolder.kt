/*
 * Draws an additional service as a tile with an optional image, a title, an optional price, a
 * duration and a check mark for selection. bind switches between the image and the placeholder
 * depending on whether an image string is present. It loads the image only in that case. The brand
 * color is applied to the check mark once, when the holder is created.
 */
package com.ralvevex.app7282.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.AdditionalService
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.util.extension.android.setVisible

class SubstanceAdditionalServiceViewHolder(root: View,
                                           menuController: MenuController) :
        BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView = root.findViewById<ImageView>(R.id.additional_service_image)
    private val placeholderView = root.findViewById<ImageView>(R.id.placeholder)
    private val checkBox = root.findViewById<ImageView>(R.id.checked_img)
    private val titleView = root.findViewById<TextView>(androidx.media.R.id.title)
    private val priceView = root.findViewById<TextView>(R.id.price)
    private val durationView = root.findViewById<TextView>(R.id.duration)

    /**
     * Runs once per holder rather than per bind, because the brand color does not depend on the
     * bound item.
     */
    init {
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // An image is used only when the string is non-null and non-empty. Both cases fall back to
        // the placeholder.
        val hasImage = !(additionalService.image == null || additionalService.image!!.isEmpty())
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)

        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }

        titleView.text = additionalService.name

        priceView.setVisible(additionalService.prices.isNotEmpty())
        // Reads back the visibility just set, so the text is set only when prices exist. A hidden
        // price view may keep text from an earlier item, but it is not shown.
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        checkBox.setVisible(isSelected)
    }
}
