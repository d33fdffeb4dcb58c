/*
 * Substance event post that adds a start-time view and a place view to the base event card. It
 * also gives the details button a brand-gradient background with white text.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.getDefaultDate
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedEventView

class SubstanceFeedEventView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedEventView(context, attrs, defStyleAttr) {

    /**
     * Filled in init and only read in bindModel; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    override fun getLayoutId(): Int = R.layout.feed_event_substance_layout

    override fun getPlaceholderId(): Int = R.drawable.ic_substance_placeholder

    /**
     * The lookups come after super.init so that they search the view tree the base set-up has
     * built.
     */
    override fun init() {
        super.init()
        timeView = findViewById(R.id.time)
        placeView = findViewById(R.id.place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // The !! throws if the post has no event model, so only event posts may be bound here. The
        // address comes from the event's location.
        val event = model.eventModel!!
        timeView.text = getDefaultDate(event.startDate)
        placeView.text = event.location.address
    }

    override fun initDetailsButton() {
        detailsButton.background = detailsButton.resources.substanceButtonBg(menuController.brandGradient)
        detailsButton.setTextColor(Color.WHITE)
    }
}
