/*
 * Derives display data from a FeedModel: view-type codes a feed list can switch on, shortcuts to
 * the owner and first attachment, a description chosen by the post's remote kind, and a copy.
 * type() maps a model to one of the TYPE_ codes in a fixed priority order, reading feedViewType
 * through RemoteFeedViewType. Most properties have a function twin, some renamed with @JvmName,
 * for Java callers.
 */
package com.ralvevex.app7282.util.extension.model.feed

import com.ralvevex.app7282.model.account.OwnerType
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.file.ServerAttachmentType.VIDEO
import com.ralvevex.app7282.model.file.ServerAttachmentType.YOUKU
import com.ralvevex.app7282.model.file.ServerAttachmentType.YOUTUBE
import com.ralvevex.app7282.model.file.mediasize.MediaSize
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7282.util.extension.notNullNorEmpty
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty

/**
 * These are the result codes of type(). Each value is distinct, from 0 to 11.
 */
const val TYPE_TEXT_ONLY = 0
const val TYPE_IMAGE = 1
const val TYPE_VIDEO = 2
const val TYPE_MULTIPLE = 3
const val TYPE_PRODUCT_IMAGE = 4
const val TYPE_PRODUCT_VIDEO = 5
const val TYPE_POST_UNAVAILABLE = 6
const val TYPE_YOUTUBE = 7
const val TYPE_BOOKING = 8
const val TYPE_EVENT = 9
const val TYPE_COUPON = 10
const val TYPE_YOUKU = 11

val FeedModel.isSingleVideo: Boolean
    get() = takeIfNotNullNorEmpty(attachments)?.singleOrNull()?.type == VIDEO

val FeedModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

@JvmName("isClientOf")
fun FeedModel.isClient(): Boolean = isClient

val FeedModel.firstAttachment: ServerAttachment?
    get() = attachments?.firstOrNull()

@JvmName("firstAttachmentOf")
fun FeedModel.getFirstAttachment(): ServerAttachment? = firstAttachment

val FeedModel.firstThumbnail: String?
    get() = firstAttachment?.thumbnail

fun FeedModel.firstThumbnail(): String? = firstThumbnail

val FeedModel.firstFileName: String?
    get() = firstAttachment?.fileName

fun FeedModel.firstFileName(): String? = firstFileName

val FeedModel.firstMediaSize: MediaSize?
    get() = firstAttachment?.mediaSize

fun FeedModel.firstMediaSize(): MediaSize? = firstMediaSize

val FeedModel.userId: Int?
    get() = feedOwner?.id

fun FeedModel.userId(): Int? = userId

val FeedModel.userName: String
    get() = takeIfNotNullNorEmpty(feedOwner?.userName) ?: "Unknown"

fun userName(feedModel: FeedModel): String = feedModel.userName

val FeedModel.userImageName: String?
    get() = takeIfNotNullNorEmpty(feedOwner?.imageName)

fun userImageName(feedModel: FeedModel): String? = feedModel.userImageName

val FeedModel.descriptionByType: String
    get() = when (feedViewType) {
        RemoteFeedViewType.EVENT -> eventModel?.description
        RemoteFeedViewType.PRODUCT -> productModel?.descriptions?.firstOrNull()?.text
        RemoteFeedViewType.BOOKING -> booking?.description
        RemoteFeedViewType.COUPON -> couponFeed?.description
        else -> description
    } ?: ""

fun FeedModel.descriptionByType(): String = descriptionByType

fun FeedModel.type(isUserLogged: Boolean): Int {
    return when {
        // The login check comes first. A coupon post marked for logged-in users therefore gives
        // TYPE_POST_UNAVAILABLE (6) when no one is logged in.
        isOnlyForLoggedUsers && !isUserLogged -> TYPE_POST_UNAVAILABLE
        feedViewType == RemoteFeedViewType.COUPON -> TYPE_COUPON
        feedViewType == RemoteFeedViewType.BOOKING -> TYPE_BOOKING
        feedViewType == RemoteFeedViewType.EVENT -> TYPE_EVENT
        feedViewType == RemoteFeedViewType.PRODUCT -> {
            // A PRODUCT post needs a non-null productModel. Only the first file decides: a VIDEO
            // gives 5, and anything else, or no files, gives 4.
            if (!productModel!!.files.isEmptyOrNullCollection() && productModel!!.files.first().type == VIDEO) TYPE_PRODUCT_VIDEO
            else TYPE_PRODUCT_IMAGE
        }
        attachments.notNullNorEmpty() -> {
            // A single attachment is typed by its own kind, so one YOUTUBE attachment gives 7. Two
            // or more give TYPE_MULTIPLE (3) whatever their kinds.
            if (attachments!!.size == 1) {
                when (attachments!!.first()!!.type) {
                    VIDEO -> TYPE_VIDEO
                    YOUTUBE -> TYPE_YOUTUBE
                    YOUKU -> TYPE_YOUKU
                    else -> TYPE_IMAGE
                }
            } else TYPE_MULTIPLE
        }
        else -> {
            // This is reached by posts with no attachments whose view type matches none of the
            // kinds above.
            TYPE_TEXT_ONLY
        }
    }
}

fun FeedModel.clone(): FeedModel {
    // eventModel, productModel, booking and couponFeed are copied too, so descriptionByType
    // and type() match on the copy.
    return FeedModel(
        feedViewType = feedViewType,
        createdOn = createdOn,
        isOnlyForLoggedUsers = isOnlyForLoggedUsers,
        isWithTitle = isWithTitle,
        title = title,
        visibilityType = visibilityType,
        pinnedDateTime = pinnedDateTime,
        imageName = imageName,
        videoName = videoName,
        url = url,
        description = description,
        location = location,
        id = id,
        ownerType = ownerType,
        isFixed = isFixed,
        feedOwner = feedOwner,
        isLiked = isLiked,
        likesCount = likesCount,
        commentsCount = commentsCount,
        amountOfReports = amountOfReports,
        openGraph = openGraph,
        attachments = attachments
    ).also {
        it.eventModel = eventModel
        it.productModel = productModel
        it.booking = booking
        it.couponFeed = couponFeed
    }
}
