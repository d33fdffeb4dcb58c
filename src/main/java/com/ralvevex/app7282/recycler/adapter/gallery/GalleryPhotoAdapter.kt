/*
 * Shows an album's photos, with optional per-item layout params that must pair one-to-one with the
 * files. setItems checks that pairing, stores both lists and reports the change as a full removal
 * followed by a full insertion. Binding gives each holder its file and its matching size, or null
 * when no sizes were given.
 */
package com.ralvevex.app7282.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(
    private val menuController: MenuController,
    private val onItemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles = mutableListOf<AlbumFile>()
    /**
     * Null means holders get no explicit size. When it is set, its length equals albumFiles.size,
     * so indexing it by position stays in range.
     */
    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override fun getItemCount() = albumFiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(menuController.galleryTemplate.fileLayoutId, parent, false)
        return GalleryPhotoHolder(view, menuController.imageDownloader, onItemClickListener)
    }

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        val albumFile = albumFiles[position]
        holder.bind(albumFile, itemSizes?.get(position))
    }

    override fun getItemId(position: Int) = albumFiles[position].id.toLong()

    @UiThread
    fun setItems(albumFiles: List<AlbumFile>,
                 itemSizes: List<ViewGroup.LayoutParams>?) {

        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes

        this.albumFiles.apply {
            val previousSize = size
            clear()
            addAll(albumFiles)
            // previousSize is captured before clear, so the removal covers the old count: with 12
            // old and 8 new files, positions 0 to 11 are reported removed and then 0 to 7
            // inserted.
            notifyItemRangeRemoved(0, previousSize)
            notifyItemRangeInserted(0, albumFiles.size)
        }
    }

    private fun validateItemsSizes(albumFiles: List<AlbumFile>,
                                   itemSizes: List<ViewGroup.LayoutParams>?) {
        itemSizes?.apply {
            val itemSizesSize = size
            if (albumFiles.size != itemSizesSize) {
                // The exception is thrown before any field is assigned, so a mismatched call
                // leaves the previous items and sizes in place.
                throw IllegalArgumentException("itemSizes.size=$itemSizesSize must be the same as " +
                        "albumFiles.size=${albumFiles.size}")
            }
        }
    }
}
