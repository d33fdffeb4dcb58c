/*
 * Binds feed entries that describe an event. init looks up the photo, description, details and
 * location views. bindModel first lets the base class bind its part, then fills those views from
 * model.eventModel and wires their clicks. Subclasses supply the placeholder image and the
 * details-button setup. init must run before bindModel, because the lateinit fields are only
 * assigned there.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.maps.MapActivity
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var imageView: ImageView
    protected lateinit var descriptionView: TextView
    protected lateinit var detailsButton: TextView
    protected lateinit var locationView: View

    override fun init() {
        super.init()

        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Runs on every bind, before the listener below is set; since a View holds one
        // OnClickListener, that later call replaces any listener set here.
        initDetailsButton()

        // bindModel requires model.eventModel to be non-null, otherwise it throws before any event
        // field is shown.
        with(model.eventModel!!) {
            descriptionView.text = description

            // A null or empty image name fits the whole drawable into the view; a real name crops
            // the photo to fill it.
            imageView.scaleType = if (image.isNullOrEmpty()) {
                ImageView.ScaleType.FIT_CENTER
            } else {
                ImageView.ScaleType.CENTER_CROP
            }

            menuController.imageDownloader.downloadArtyGeekImage(
                imageName = image,
                placeholderId = getPlaceholderId(),
                target = imageView)

            detailsButton.setOnClickListener {
                menuController.navigationController.goEventDetails(id)
            }

            locationView.setOnClickListener {
                MapActivity.showLocation(context, location)
            }

            // The full-screen image comes from feedModel's first file, read at click time rather
            // than from the event's image; nothing opens when that name is null.
            imageView.setOnClickListener {
                feedModel.firstFileName()?.let { imageName ->
                    menuController.navigationController.goImageFullScreen(imageView, imageName)
                }
            }
        }
    }

    protected abstract fun getPlaceholderId(): Int

    abstract fun initDetailsButton()
}
