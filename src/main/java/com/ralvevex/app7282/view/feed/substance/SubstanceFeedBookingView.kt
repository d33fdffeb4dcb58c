package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.NewsPostBooking
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.getBookingServiceDuration
import com.ralvevex.app7282.util.getBookingServiceFormattedPrice
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedBookingView

/**
 * Substance booking card, with the duration and the price in two text views.
 */
class SubstanceFeedBookingView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    override fun init() {
        super.init()
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun getLayoutId(): Int = R.layout.feed_booking_substance_layout

    override fun initBookNowButton() {
        bookNowView.background = bookNowView.resources.substanceButtonBg(menuController.brandGradient)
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
