/*
 * Binds one Album into a list row: its name goes into the title, its item count into an optional
 * count label, and its preview image into the row image, with a placeholder while loading.
 * Clicking the row asks the menu controller's navigation to open that album.
 */
package com.ralvevex.app7282.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.util.extension.android.optionalView
import com.ralvevex.app7282.util.extension.android.view

class GalleryAlbumViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    val title by view<TextView>(R.id.album_title)
    /**
     * Optional because some row layouts may lack this view, in which case the safe call below
     * skips the count.
     */
    val photosCount by optionalView<TextView>(R.id.photos_count)
    val albumImage by view<ImageView>(R.id.album_preview)
    val root by view<View>(R.id.root)

    fun bind(album: Album) {
        title.text = album.name
        // itemsCount both picks the plural form and fills the number into it, so 1 and 5 get
        // different wording.
        photosCount?.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount, album.itemsCount)
        menuController.imageDownloader.downloadArtyGeekImage(albumImage, album.imageName, R.drawable.image_placeholder)
        // The listener is replaced on every bind so a recycled row opens the album it currently
        // shows.
        root.setOnClickListener { menuController.navigationController.goGalleryAlbum(album) }
    }
}
