/*
 * Abstract feed card for a booking post: init looks up the photo, description, book-now button and
 * an optional media container, and bindModel fills them from the model's booking. The image is
 * downloaded with a callback that collapses the media container when it reports the image as not
 * visible. The book-now button is hidden for deleted bookings, and clicks on the button and the
 * photo go to navigation. Subclasses supply price and duration display and button setup, which
 * bindModel calls. The views are lateinit, so init must run before bindModel.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.NewsPostBooking

abstract class BaseFeedBookingView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var serviceDescriptionView: TextView
    protected lateinit var photoView: ImageView
    protected lateinit var bookNowView: TextView
    protected var mediaContainer: CardView? = null

    override fun init() {
        super.init()
        photoView = findViewById(R.id.photo)
        serviceDescriptionView = findViewById(R.id.service_description)
        bookNowView = findViewById(R.id.book_now)
        // findViewById returns null when the layout has no such id, so this field is nullable and
        // used through safe calls.
        mediaContainer = findViewById(R.id.media_container)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initBookNowButton()

        // The !! throws if the model has no booking, so only booking models may be bound here.
        val booking = model.booking!!
        menuController.imageDownloader.downloadArtyGeekImage(
                photoView, booking.imageName, R.drawable.image_placeholder) { visible ->
            if (!visible) {
                mediaContainer?.visibility = View.GONE
            }
        }

        serviceDescriptionView.text = booking.description

        setPriceDurationValues(booking)

        // A null isDeleted counts as not deleted.
        if (model.booking?.isDeleted == true) {
            bookNowView.visibility = View.GONE
        }
        // appointmentId!! is read only when the button is clicked, so a missing id throws then
        // rather than at bind time.
        bookNowView.setOnClickListener { menuController.navigationController.goBookingCalendar(
            booking.appointmentId!!, "", model.description ?: "", ArrayList()) }
        photoView.setOnClickListener { menuController.navigationController.goImageFullScreen(photoView, booking.imageName!!) }
    }

    protected abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)

    protected abstract fun initBookNowButton()
}
