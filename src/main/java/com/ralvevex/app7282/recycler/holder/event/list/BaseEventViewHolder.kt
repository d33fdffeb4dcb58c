/*
 * Base holder for event list rows. bind writes the title, switches between image and placeholder,
 * requests the image download and then calls initListeners. Subclasses override initListeners to
 * add their own click handlers after the base image click. Both methods are @CallSuper, so
 * overrides must call super to keep the text and image handling in place.
 */
package com.ralvevex.app7282.recycler.holder.event.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.FullscreenImageActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7282.util.extension.android.setVisible

import timber.log.Timber

/**
 * The share and location listeners are only stored here, for subclasses to use.
 */
abstract class BaseEventViewHolder(
    itemView: View,
    protected val menuController: MenuController,
    protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
    protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : RecyclerView.ViewHolder(itemView) {

    protected val titleView: TextView = itemView.findViewById(R.id.title)
    protected val imageView: ImageView = itemView.findViewById(com.ralvevex.app7282.R.id.image)
    protected val locationView: TextView = itemView.findViewById(com.ralvevex.app7282.R.id.location)
    protected val containerFinished: LinearLayout =
        itemView.findViewById(com.ralvevex.app7282.R.id.container_finished)
    private val placeholderView: View = itemView.findViewById(com.ralvevex.app7282.R.id.placeholder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name
        // The placeholder and the image are exact opposites: a null or empty image shows only the
        // placeholder, and any other value shows only the image.
        placeholderView.setVisible(event.image.isNullOrEmpty())
        imageView.setVisible(!event.image.isNullOrEmpty())
        // The download call runs for every event, including ones whose image is null or empty.
        menuController.imageDownloader.downloadArtyGeekImage(imageView, event.image)

        // Listeners are set last and on every bind, so a recycled holder's handlers refer to the
        // event just bound.
        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        // The click opens the bound event's image full screen from the current menu activity,
        // passing this image view along with it.
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            val activity = menuController.activity
            FullscreenImageActivity.start(activity, imageView, event.image!!)
        }
    }

}
