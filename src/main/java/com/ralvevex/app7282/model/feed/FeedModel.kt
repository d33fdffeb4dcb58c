package com.ralvevex.app7282.model.feed

import android.os.Parcelable
import com.ralvevex.app7282.model.Location
import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.model.account.OwnerType
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.model.shop.coupon.CouponFeed
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * A news feed post. feedViewType tells which of eventModel, productModel, booking or couponFeed
 * the server filled in. Those four and likeBlocked are not constructor properties, so they are not
 * parceled.
 */
@Parcelize
data class FeedModel(
        val feedViewType: Int,
        val createdOn: LocalDateTime,
        val isOnlyForLoggedUsers: Boolean,
        val isWithTitle: Boolean,
        val title: String?,
        val visibilityType: Int,
        val pinnedDateTime: LocalDateTime?,
        val imageName: String?,
        val videoName: String?,
        val url: String?,
        var description: String?,
        val location: Location?,
        val id: Int,
        val ownerType: OwnerType?,
        val isFixed: Boolean,
        val feedOwner: Owner?,
        var isLiked: Boolean,
        var likesCount: Int,
        var commentsCount: Int,
        val amountOfReports: Int,
        val openGraph: OpenGraph?,
        var attachments: List<ServerAttachment>?
) : Parcelable {

    @IgnoredOnParcel
    var eventModel: Event? = null

    @IgnoredOnParcel
    var productModel: ProductModel? = null

    @IgnoredOnParcel
    var booking: NewsPostBooking? = null

    @IgnoredOnParcel
    var couponFeed: CouponFeed? = null

    /**
     * True while a like toggle for this post is in flight.
     */
    @IgnoredOnParcel
    var likeBlocked: Boolean = false
}
