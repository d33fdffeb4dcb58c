/*
 * Draws one square tile of a product media gallery strip. Each bind sizes the container to the
 * given dimension and shrinks the inner card to 90% of it. It then loads the image and animates
 * the card by selection state. Finally it wires taps on the image to open the full-screen gallery
 * at this tile's position.
 */
package com.ralvevex.app7282.recycler.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.adapter.ToGeekFileConverter
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.model.serverattachment.isVideo
import com.ralvevex.app7282.util.extension.android.setVisible

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val CARD_SCALE_RATIO = 0.9f
    }

    private val image: ImageView = itemView.findViewById(R.id.image)
    private val frameContainer: FrameLayout = itemView.findViewById(R.id.frame_container)
    private val card: CardView = itemView.findViewById(R.id.card)
    private val playBtn: ImageView = itemView.findViewById(R.id.play_btn)

    fun bind(position: Int, imageName: String?, menuController: MenuController, mediaFileDimension: Int, attachments: List<ServerAttachment>, isSelected: Boolean) {
        // position indexes attachments directly, so it must be within the list's range.
        playBtn.setVisible(attachments[position].isVideo())

        frameContainer.layoutParams.height = mediaFileDimension
        frameContainer.layoutParams.width = mediaFileDimension
        // For a 200 px dimension the card becomes 180 px; toInt truncates, so any fractional pixel
        // is dropped.
        val cardDimension = mediaFileDimension * CARD_SCALE_RATIO
        // The pivot sits at the bottom centre (90, 180 for a 180 px card), so scaling grows the
        // card upward and sideways from its bottom edge.
        card.pivotX = cardDimension / 2
        card.pivotY = cardDimension
        card.layoutParams.height = cardDimension.toInt()
        card.layoutParams.width = cardDimension.toInt()

        menuController.imageDownloader.downloadArtyGeekImage(image, imageName, R.drawable.image_placeholder)
        // A selected card is scaled back up to the full container size
        if (isSelected) {
            // 1.1111112 is about 1 / CARD_SCALE_RATIO, so 180 px × 1.111 ≈ 200 px; changing the
            // ratio means changing this factor too.
            card.animate().scaleX(1.1111112f).scaleY(1.1111112f).alpha(1f).start()
        }
        else {
            card.animate().scaleX(1f).scaleY(1f).alpha(0.5f).start()
        }
        image.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(image, ToGeekFileConverter().convert(attachments), position)
        }
    }
}
