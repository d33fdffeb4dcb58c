/*
 * Shared binding for a booking service row. Bind stores the service and sets the title. It loads
 * the image only when one is present, and it shows the discount label and struck-through base
 * price only for discounted services. Subclasses call super first, then read formattedPrice and
 * formattedDuration, which derive text from the stored service and the controller's currency.
 */
package com.ralvevex.app7282.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app7282.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7282.model.booking.bookingservice.isDiscounted
import com.ralvevex.app7282.util.getBookingServiceDuration
import com.ralvevex.app7282.util.getBookingServiceFormattedPrice
import com.ralvevex.app7282.util.extension.android.setVisible

import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(protected val root: View,
                                            protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * Set only in bind; formattedPrice and formattedDuration throw if read before the first bind.
     */
    private lateinit var bookingService: BookingService
    protected val titleTv = root.findViewById<TextView>(R.id.booking_service_title)
    protected val imageIv = root.findViewById<ImageView>(R.id.booking_service_image)

    private val discountPercentTv = root.findViewById<TextView>(R.id.discountPercentLabel)
    /**
     * The strike-through flag is set once at construction, so every bind reuses it.
     */
    private val oldPriceTv = root.findViewById<TextView>(R.id.oldPriceTextView).apply {
        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    @CallSuper
    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService

        titleTv.text = bookingService.title
        // Null and empty image strings both hide the image view and skip the download.
        val isImageIntersection = !bookingService.image.isNullOrEmpty()
        imageIv.setVisible(isImageIntersection)

        if (isImageIntersection) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        }

        // Visibility is set on every bind, discounted or not, so a recycled row drops stale
        // discount views; their texts change only in the branch below.
        discountPercentTv.setVisible(bookingService.isDiscounted())
        oldPriceTv.setVisible(bookingService.isDiscounted())
        if (bookingService.isDiscounted()) {
            // Percentages are keyed by currency id, and only the current currency's value is
            // shown.
            val discount = bookingService.calculateDiscountPercent()[menuController.currency.id]
            discountPercentTv.text = "-" + PERCENT_FORMAT.format(discount) + "%"
            // The struck-through price is the undiscounted prices; the discounted one comes from
            // formattedPrice.
            oldPriceTv.text = getBookingServiceFormattedPrice(menuController.currency, bookingService.prices)
        }
    }

    /**
     * Computed on each read from the final discounted prices, so bind must have run first.
     */
    protected val formattedPrice: String
        get() = getBookingServiceFormattedPrice(menuController.currency, bookingService.calculateFinalPrices())

    protected val formattedDuration: String
        get() = getBookingServiceDuration(root.context, bookingService.duration)

    companion object {

        // Whole-number percent with half-up rounding: 12.5 formats as "13", which gives the label
        // "-13%", and 12.4 formats as "12".
        private val PERCENT_FORMAT: DecimalFormat = DecimalFormat("0").apply {
            roundingMode = RoundingMode.HALF_UP
        }
    }
}
