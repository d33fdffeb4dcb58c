/*
 * Blueberry-styled event card: it supplies its own layout and placeholder, looks up the time and
 * place text views once in init, fills them from the event model on each bind, and styles the
 * details button with the brand color.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.getDefaultDate
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7282.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7282.view.feed.BaseFeedEventView

class BlueberryFeedEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedEventView(context, attrs, defStyleAttr) {

    @DrawableRes private val placeholderId = R.drawable.ic_blueberry_placeholder
    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    override fun getLayoutId(): Int = R.layout.feed_event_blueberry_layout

    override fun getPlaceholderId(): Int = placeholderId

    override fun init() {
        super.init()
        // These lookups run after super.init, so the base setup is done first; timeView and
        // placeView are lateinit and throw if bindModel runs before init.
        timeView = findViewById(R.id.time)
        placeView = findViewById(R.id.place)
    }

    override fun bindModel(model: FeedModel) {

        super.bindModel(model)

        // eventModel is force-unwrapped, so binding a model without one throws after the base
        // binding has already run.
        val event = model.eventModel!!

        timeView.text = getDefaultDate(event.startDate)
        placeView.text = event.location.address
    }

    override fun initDetailsButton() {
        val brandColor = menuController.brandColor
        detailsButton.apply {
            background = blueberryBorderedButtonBg(this.resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
