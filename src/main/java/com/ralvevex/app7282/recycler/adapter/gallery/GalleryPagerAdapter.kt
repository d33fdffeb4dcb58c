/*
 * Feeds the full-screen gallery pager with album files, building one GalleryPagerViewHolder per
 * page from a fixed layout. The zoom and image-loaded callbacks are passed unchanged to every
 * holder. The page list changes only through addAll.
 */
package com.ralvevex.app7282.recycler.adapter.gallery

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class GalleryPagerAdapter(
    private val menuController: MenuController,
    private val onImageZoomListener: (Boolean) -> Unit,
    private val onImageLoadedListener: (Boolean) -> Unit
) : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items = mutableListOf<AlbumFile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GalleryPagerViewHolder(parent.inflate(R.layout.item_gallery_pager), menuController, onImageZoomListener, onImageLoadedListener)

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    /**
     * This replaces the whole list: with 5 pages held and 3 passed in, the pager ends with those
     * 3. Every page is then rebound.
     */
    fun addAll(newItems: List<AlbumFile>) {
        items.apply {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }
}
