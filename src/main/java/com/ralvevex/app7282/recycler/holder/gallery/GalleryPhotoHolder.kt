/*
 * Binds one album file as a grid thumbnail and shows a play badge for video and URL items. A click
 * reports the holder's adapter position to the owner. When a target size is given, the cell height
 * is forced to it and a resized image is requested; otherwise the image loads at its default size.
 */
package com.ralvevex.app7282.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.component.network.ImageDownloader
import com.ralvevex.app7282.model.gallery.AlbumFileType
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.gallery.albumfile.previewImage
import com.ralvevex.app7282.util.extension.android.setVisible

class GalleryPhotoHolder(
    val root: View,
    private val imageDownloader: ImageDownloader,
    private val onItemClickListener: (position: Int) -> Unit
) : RecyclerView.ViewHolder(root) {

    private val imageView = root.findViewById<ImageView>(R.id.imageView)
    private val play: ImageView = root.findViewById(R.id.play)

    fun bind(album: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        if (itemSize != null) {
            // Only the height is applied to the cell; width stays with the layout. For example,
            // 200 by 200 params give a 200 pixel tall cell and a 200 by 200 image request.
            root.layoutParams.height = itemSize.height
            imageDownloader.downloadResizedArtyGeekImage(
                album.previewImage(), R.drawable.image_placeholder, itemSize.width, itemSize.height, imageView
            )
        } else {
            imageDownloader.downloadArtyGeekImage(imageView, album.previewImage(), R.drawable.image_placeholder)
        }
        play.setVisible(album.type == AlbumFileType.VIDEO || album.type == AlbumFileType.URL)
        // The position is read at click time rather than bind time, so it reflects later moves in
        // the adapter.
        imageView.setOnClickListener { onItemClickListener(adapterPosition) }
        // This matches the name the pager gives the same item, linking the thumbnail to its full
        // view.
        imageView.transitionName = album.previewImage()
    }
}
