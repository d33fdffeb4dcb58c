/*
 * toRealmObject copies a FeedModel field by field into a new managed row, converting the nested
 * location and attachments with their own adapters. fromRealm rebuilds a FeedModel from such a
 * row. Every value flattened on the way in is restored on the way out, so a field added or changed
 * on one side needs the matching change on the other.
 */
package com.ralvevex.app7282.db.model.feed

import com.ralvevex.app7282.db.RealmUtils
import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.db.model.chat.RLocation
import com.ralvevex.app7282.db.model.file.RServerAttachment
import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.model.account.OwnerType
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.Owner
import org.joda.time.LocalDateTime

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Realm-stored form of a post the user has just made, kept until the news feed shows it. Dates are
 * kept as ISO strings, the owner type by name, the owner and the Open Graph preview in fields of
 * their own (feedOwnerId and hasOpenGraph telling whether there was one). Like the parcel, it
 * keeps only the constructor properties: a user's post has no event, product, booking or coupon.
 * Null attachments come back as an empty list.
 */
open class RFeedModel : RealmObject(), RealmConvertAdapter<FeedModel> {

    /**
     * No primary key, so saving the same post twice gives two rows.
     */
    var id: Int = 0
    var feedViewType: Int = 0
    /**
     * Written with toString and read with LocalDateTime.parse, so the stored text must stay in the
     * form that joda's toString produces; pinnedDateTime follows the same rule.
     */
    var createdOn: String? = null
    var isOnlyForLoggedUsers: Boolean = false
    var isWithTitle: Boolean = false
    var title: String? = null
    var visibilityType: Int = 0
    var pinnedDateTime: String? = null
    var imageName: String? = null
    var videoName: String? = null
    var url: String? = null
    var description: String? = null
    var rLocation: RLocation? = null
    /**
     * Holds OwnerType.name; renaming an OwnerType constant makes valueOf throw
     * IllegalArgumentException for rows saved under the old name.
     */
    var ownerType: String? = null
    var isFixed: Boolean = false
    /**
     * Null marks a post without an owner; fromRealm then leaves feedOwner null even when the two
     * name fields are set.
     */
    var feedOwnerId: Int? = null
    var feedOwnerUserName: String? = null
    var feedOwnerImageName: String? = null
    var isLiked: Boolean = false
    var likesCount: Int = 0
    var commentsCount: Int = 0
    var amountOfReports: Int = 0
    var hasOpenGraph: Boolean = false
    var openGraphTitle: String? = null
    var openGraphDescription: String? = null
    var openGraphImage: String? = null
    var openGraphUrl: String? = null
    /**
     * Left null by this initializer. On a managed row made by createObject, Realm supplies the
     * list, and that list is what fillRealmList fills and fromRealm reads with !!.
     */
    var attachments: RealmList<RServerAttachment>? = null

    /**
     * Returns null for null data. The row is made with createObject, so this must run inside a
     * Realm write transaction.
     */
    override fun toRealmObject(realm: Realm, data: FeedModel?): RFeedModel? {
        return data?.let {
            // The row is managed from here on, so each assignment below goes straight to the
            // stored row.
            val realmData = realm.createObject(RFeedModel::class.java)
            realmData.id = it.id
            realmData.feedViewType = it.feedViewType
            realmData.createdOn = it.createdOn.toString()
            realmData.isOnlyForLoggedUsers = it.isOnlyForLoggedUsers
            realmData.isWithTitle = it.isWithTitle
            realmData.title = it.title
            realmData.visibilityType = it.visibilityType
            realmData.pinnedDateTime = it.pinnedDateTime?.toString()
            realmData.imageName = it.imageName
            realmData.videoName = it.videoName
            realmData.url = it.url
            realmData.description = it.description
            // The RLocation() instance serves only as the converter; the row it returns is what
            // gets stored.
            realmData.rLocation = RLocation().toRealmObject(realm, it.location)
            realmData.ownerType = it.ownerType?.name
            realmData.isFixed = it.isFixed
            // A null feedOwner leaves all three owner fields null.
            realmData.feedOwnerId = it.feedOwner?.id
            realmData.feedOwnerUserName = it.feedOwner?.userName
            realmData.feedOwnerImageName = it.feedOwner?.imageName
            realmData.isLiked = it.isLiked
            realmData.likesCount = it.likesCount
            realmData.commentsCount = it.commentsCount
            realmData.amountOfReports = it.amountOfReports
            // Recorded apart from the four fields, so fromRealm can tell a missing preview from
            // one whose fields are all null.
            realmData.hasOpenGraph = it.openGraph != null
            realmData.openGraphTitle = it.openGraph?.title
            realmData.openGraphDescription = it.openGraph?.description
            realmData.openGraphImage = it.openGraph?.image
            realmData.openGraphUrl = it.openGraph?.url
            // A fresh RServerAttachment is passed as the converter for the attachment items.
            RealmUtils.fillRealmList(realm, realmData.attachments, it.attachments, RServerAttachment())
            realmData
        }
    }

    /**
     * Anything that is not an RFeedModel gives null.
     */
    override fun fromRealm(obj: RealmObject?): FeedModel? {
        return (obj as? RFeedModel)?.let {
            // Copied to a local val so the null check below can smart-cast it; a var property of
            // the row could not be smart-cast.
            val ownerId = it.feedOwnerId
            // createdOn!! throws for a row without a date, and OwnerType.valueOf throws for an
            // unknown name, so only rows written by toRealmObject are expected here.
            FeedModel(
                    feedViewType = it.feedViewType,
                    createdOn = LocalDateTime.parse(it.createdOn!!),
                    isOnlyForLoggedUsers = it.isOnlyForLoggedUsers,
                    isWithTitle = it.isWithTitle,
                    title = it.title,
                    visibilityType = it.visibilityType,
                    pinnedDateTime = it.pinnedDateTime?.let { date -> LocalDateTime.parse(date) },
                    imageName = it.imageName,
                    videoName = it.videoName,
                    url = it.url,
                    description = it.description,
                    location = it.rLocation?.fromRealm(it.rLocation),
                    id = it.id,
                    ownerType = it.ownerType?.let { type -> OwnerType.valueOf(type) },
                    isFixed = it.isFixed,
                    feedOwner = ownerId?.let { id -> Owner(id, it.feedOwnerUserName, it.feedOwnerImageName) },
                    isLiked = it.isLiked,
                    likesCount = it.likesCount,
                    commentsCount = it.commentsCount,
                    amountOfReports = it.amountOfReports,
                    openGraph = if (it.hasOpenGraph) {
                        // The four fields come back as stored, nulls included.
                        OpenGraph(it.openGraphTitle, it.openGraphDescription, it.openGraphImage, it.openGraphUrl)
                    } else {
                        null
                    },
                    attachments = RealmUtils.createListFromRealmList(it.attachments!!, RServerAttachment())
            )
        }
    }
}
