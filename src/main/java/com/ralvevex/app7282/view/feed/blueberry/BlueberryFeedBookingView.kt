/*
 * Blueberry-styled booking card in the feed: it uses its own layout, colors the book-now button
 * from the menu controller's brand color, and shows the service duration and price joined in a
 * single text view.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.NewsPostBooking
import com.ralvevex.app7282.util.getBookingServiceDuration
import com.ralvevex.app7282.util.getBookingServiceFormattedPrice
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7282.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7282.view.feed.BaseFeedBookingView

class BlueberryFeedBookingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    /**
     * Holds the combined duration/price text; it is assigned in init after super.init, so it must
     * not be read before init has run.
     */
    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun getLayoutId(): Int = R.layout.feed_booking_blueberry_layout

    override fun initBookNowButton() {
        val brandColor = menuController.brandColor
        bookNowView.apply {
            background = blueberryBorderedButtonBg(this.resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Both duration and prices are force-unwrapped, so a booking missing either one throws
        // here. With duration text D and price text P the view shows D/P; with an empty price list
        // or an empty formatted price it shows D alone, with no slash.
        val durationText = getBookingServiceDuration(context, bookingModel.duration!!)
        val priceText = if (bookingModel.prices!!.isNotEmpty()) {
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices!!)
        } else ""
        var resultText = durationText
        if (!priceText.isEmpty()) {
            resultText += "/$priceText"
        }
        serviceDurationMoneyView.text = resultText
    }
}
