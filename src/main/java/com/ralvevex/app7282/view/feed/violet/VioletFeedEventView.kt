/*
 * Violet event post that adds start-time and place text views to the base event card. It also
 * fills the details button with the brand colour and white text.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.getDefaultDate
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedEventView

class VioletFeedEventView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedEventView(context, attrs, defStyle) {

    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    override fun getLayoutId() = R.layout.feed_event_violet_layout

    override fun getPlaceholderId() = R.drawable.ic_violet_big_placeholder

    /**
     * The two views are found only after super.init, so the search covers the tree the base built.
     * Until then, the lateinit fields throw if they are read.
     */
    override fun init() {
        super.init()
        timeView = findViewById(R.id.time)
        placeView = findViewById(R.id.place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // The !! throws when the post has no event model, so this view must be bound only to event
        // posts.
        val event = model.eventModel!!
        timeView.text = getDefaultDate(event.startDate)
        placeView.text = event.location.address
    }

    override fun initDetailsButton() {
        detailsButton.background = filledRoundedButtonBg(detailsButton.resources, menuController.brandColor)
        detailsButton.setTextColor(Color.WHITE)
    }
}
