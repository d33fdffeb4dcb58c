/*
 * Converts a pending post edit to and from a managed Realm row. toRealmObject creates the row and
 * copies each field into it, with the attachments going through RealmUtils and an
 * RServerAttachment as their converter. fromRealm reads the fields back into a new EditFeedModel.
 */
package com.ralvevex.app7282.db.model.feed

import com.ralvevex.app7282.db.RealmUtils
import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.db.model.file.RServerAttachment
import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.model.feed.EditFeedModel

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Realm-stored form of an EditFeedModel, kept until the news feed applies the edit. The Open
 * Graph preview is kept in four fields, hasOpenGraph telling whether there was one. Null
 * attachments come back as an empty list.
 */
open class REditFeedModel(
    var id: Int = 0,
    var description: String? = null,
    var hasOpenGraph: Boolean = false,
    var openGraphTitle: String? = null,
    var openGraphDescription: String? = null,
    var openGraphImage: String? = null,
    var openGraphUrl: String? = null
) : RealmObject(), RealmConvertAdapter<EditFeedModel> {

    var attachments: RealmList<RServerAttachment>? = null

    override fun toRealmObject(realm: Realm, data: EditFeedModel?): REditFeedModel? {
        return data?.let {
            // Must run inside a write transaction; the row is managed, so each assignment below is
            // written to the database.
            val realmData = realm.createObject(REditFeedModel::class.java)
            realmData.id = it.id
            realmData.description = it.description
            // The flag keeps an all-null preview apart from no preview: OpenGraph(null, null,
            // null, null) comes back as a preview, not as null.
            realmData.hasOpenGraph = it.openGraph != null
            realmData.openGraphTitle = it.openGraph?.title
            realmData.openGraphDescription = it.openGraph?.description
            realmData.openGraphImage = it.openGraph?.image
            realmData.openGraphUrl = it.openGraph?.url
            // Copies the attachments into the new row's list; fromRealm reads that list back with
            // !!.
            RealmUtils.fillRealmList(realm, realmData.attachments, it.attachments, RServerAttachment())
            realmData
        }
    }

    override fun fromRealm(obj: RealmObject?): EditFeedModel? {
        return (obj as? REditFeedModel)?.let {
            EditFeedModel(
                    id = it.id,
                    description = it.description,
                    attachments = RealmUtils.createListFromRealmList(it.attachments!!, RServerAttachment()),
                    openGraph = if (it.hasOpenGraph) {
                        // Uses the same column order as toRealmObject writes: title, description,
                        // image, url.
                        OpenGraph(it.openGraphTitle, it.openGraphDescription, it.openGraphImage, it.openGraphUrl)
                    } else {
                        null
                    }
            )
        }
    }
}
