package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.NewsPostBooking
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.getBookingServiceDuration
import com.ralvevex.app7282.util.getBookingServiceFormattedPrice
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedBookingView

/**
 * Violet booking card, with the duration and the price in two text views.
 */
class VioletFeedBookingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedBookingView(context, attrs, defStyle) {

    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    override fun init() {
        super.init()
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun getLayoutId() = R.layout.feed_booking_violet_layout

    override fun initBookNowButton() {
        bookNowView.background = filledRoundedButtonBg(bookNowView.resources, menuController.brandColor)
        bookNowView.setTextColor(Color.WHITE)
    }

    /**
     * duration and prices must be non-null or the !! throws. The price view is hidden when the
     * service has no price in the current currency.
     */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = getBookingServiceDuration(context, bookingModel.duration!!)
        val priceText = getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices!!)
        priceView.text = priceText
        priceView.setVisible(priceText.isNotEmpty())
    }
}
