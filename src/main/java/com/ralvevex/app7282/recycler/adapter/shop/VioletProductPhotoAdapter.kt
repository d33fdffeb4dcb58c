/*
 * Feeds GeekFile items to an ArrayAdapter-based view, drawing each as a center-cropped image with
 * a play overlay shown for video files. Each row view keeps its ViewHolder in its tag, so a
 * recycled view is rebound instead of inflated again. Newly inflated holders are also remembered
 * by position, so callers can fetch a row's view through getView(position).
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.file.geekFile.isVideoFile
import com.ralvevex.app7282.util.extension.android.inflate
import com.ralvevex.app7282.util.extension.android.setVisible

class VioletProductPhotoAdapter(context: Context, val menuController: MenuController) : ArrayAdapter<GeekFile>(context, 0) {

    /**
     * Filled only in the inflate branch of getView, keyed by the position being drawn at that
     * moment; rebinding a recycled view does not change it.
     */
    private val viewHolders: MutableMap<Int, ViewHolder> = mutableMapOf()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        val file = getItem(position)
        if (contentView != null) {
            // The tag set in the inflate branch lets a recycled row skip setup and just rebind to
            // the new file.
            val viewHolder = contentView.tag as ViewHolder
            viewHolder.bind(file)
            return viewHolder.itemView
        } else {
            val itemView = parent.inflate(R.layout.item_violet_product_photo)
            val viewHolder = ViewHolder(itemView, menuController)
            itemView.tag = viewHolder
            viewHolders[position] = viewHolder
            viewHolder.bind(file)
            return viewHolder.itemView
        }
    }

    /**
     * Returns null for any position whose row view was not inflated by getView.
     */
    fun getView(position: Int): View? {
        return viewHolders[position]?.itemView
    }

    private class ViewHolder(val itemView: View, val menuController: MenuController) {

        fun bind(file: GeekFile) {
            // The overlay is set on every bind because a recycled view may still show the previous
            // file's state.
            itemView.findViewById<ImageView>(R.id.playOverlayView).setVisible(file.isVideoFile())
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                    file.imageName,
                    R.drawable.ic_violet_big_placeholder,
                    itemView.findViewById(R.id.violetProductPhotoIv))
        }
    }
}
