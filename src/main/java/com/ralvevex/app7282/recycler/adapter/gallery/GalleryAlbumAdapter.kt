/*
 * Holds a list of gallery albums and binds one album per holder, using the gallery template's item
 * layout. Callers push data through updateList, which either replaces or extends the list and then
 * redraws every row.
 */
package com.ralvevex.app7282.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7282.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(
    private val menuController: MenuController
) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items = mutableListOf<Album>()
    /**
     * The template is captured once at construction, so a later change to
     * menuController.galleryTemplate does not reach this adapter.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(galleryTemplate.galleryItemRes, parent, false)
        return GalleryAlbumViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        val album = items[position]
        holder.bind(album)
    }

    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        // Without pagination the old albums are dropped; with it, 20 held plus 20 new gives 40.
        // The returned list is the adapter's own, so it shows later updates too.
        if(!pagination) items.clear()
        items.addAll(albums)
        notifyDataSetChanged()
        return items
    }

    fun isEmpty() = items.isEmptyOrNullCollection()
}
