/*
 * Abstract feed card for a coupon post, whose views are found lazily through the view delegate.
 * bindModel does the base binding, then returns early when the model has no coupon. Otherwise it
 * shows or hides the image and details by whether their text is empty. The headline is either the
 * free-shipping text or the discount value followed by a target label. The copy button puts the
 * coupon code on the clipboard and shows an info toast.
 */
package com.ralvevex.app7282.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.shop.coupon.CouponFeed
import com.ralvevex.app7282.model.shop.coupon.CouponTarget
import com.ralvevex.app7282.model.shop.coupon.CouponType
import com.ralvevex.app7282.model.shop.coupon.Discount
import com.ralvevex.app7282.util.extension.currentCurrency
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.formatDiscountedPrice
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showToast

abstract class BaseFeedCouponView@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    val image: ImageView by view(R.id.image)
    val discountAndType: TextView by view(R.id.discountAndType)
    val detailsText: TextView by view(R.id.detailsText)
    val copyBtn: TextView by view(R.id.copyButton)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // With no coupon, only the base binding happens and the coupon views keep their earlier
        // content and listener.
        val couponModel = model.couponFeed ?: return
        val context = detailsText.context
        // isEmpty is true for both null and "", so either hides the image and skips the download.
        if(TextUtils.isEmpty(couponModel.imageName)) {
            image.setVisible(false)
        } else {
            image.setVisible(true)
            menuController.imageDownloader.downloadArtyGeekImage(image, couponModel.imageName, R.drawable.image_placeholder)
        }

        if(TextUtils.isEmpty(couponModel.description)) {
            detailsText.setVisible(false)
        } else {
            detailsText.setVisible(true)
            detailsText.text = couponModel.description
        }
        if(couponModel.type == CouponType.FREE_SHIPPING.type()) {
            discountAndType.text = context.getString(R.string.FREE_SHIPPING)
        } else {
            // A target other than these two gives "", so the headline ends with a space, e.g. "10%
            // ".
            val couponTarget: String = when (couponModel.target) {
                CouponTarget.ALL_SERVICES.type() -> context.getString(R.string.BOOKING_ALL_SERVICES)
                CouponTarget.WHOLE_SHOP.type() -> context.getString(R.string.WHOLE_SHOP)
                else -> ""
            }
            // For example, percentDiscountAmount "10" with the whole-shop target gives "10%"
            // followed by the whole-shop string.
            val discountAndTarget = "${getDiscountValue(couponModel)} $couponTarget"
            discountAndType.text = discountAndTarget
        }
        // The listener captures couponModel from this bind, so it copies that coupon's code.
        copyBtn.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", couponModel.couponCode)
            clipboard.primaryClip = clip
            context.showToast(context.getString(R.string.COUPON_COPIED), type = ToastType.INFO)
        }
    }

    /**
     * A percentage amount takes precedence; only when it is empty is the fixed discount for the
     * current currency used.
     */
    private fun getDiscountValue(coupon: CouponFeed): String {
        return if(!TextUtils.isEmpty(coupon.percentDiscountAmount)) {
            coupon.percentDiscountAmount + "%"
        } else {
            // first throws NoSuchElementException when no discount matches the current currency's
            // id, and the lambda looks up the currency again for each element it checks.
            val discount = coupon.discounts.first { discount: Discount ->
                val currencyId = currentCurrency(menuController).id
                discount.currencyId == currencyId }
            // The fixed value is formatted with the same current currency used to pick it.
            formatDiscountedPrice(currentCurrency(menuController), discount.value)
        }
    }
}
