/*
 * Persists an attachment's names, thumbnail, length, type and media size in Realm and rebuilds the
 * plain ServerAttachment from them. The type enum is stored as its integer value and decoded
 * through ServerAttachmentType.toEnumValue. The nested size is handed to RMediaSize in both
 * directions. Writing creates new managed rows in the given realm, so it needs an open write
 * transaction.
 */
package com.ralvevex.app7282.db.model.file

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.serverattachment.ServerAttachment

import io.realm.Realm
import io.realm.RealmObject

open class RServerAttachment: RealmObject(),
        RealmConvertAdapter<ServerAttachment> {
    
    var displayName: String? = null
    var fileName: String? = null
    var length: Long = 0
    var mediaSize: RMediaSize? = null
    var thumbnail: String? = null
    var type: Int = 0
    
    override fun toRealmObject(realm: Realm, serverAttachment: ServerAttachment?): RealmObject? {
        serverAttachment?.let {
            // If createObject yields null, nothing more is written and null is returned.
            val rServerAttachment = realm.createObject(RServerAttachment::class.java) ?: return null
            rServerAttachment.fileName = it.fileName
            rServerAttachment.displayName = it.displayName
            rServerAttachment.thumbnail = it.thumbnail
            rServerAttachment.type = it.type.value
            // A missing length is stored as 0, so a null length and a zero length read back the
            // same.
            rServerAttachment.length = it.length ?: 0
            // The unmanaged RMediaSize exists only to call the converter, and a null size leaves
            // this field null.
            rServerAttachment.mediaSize = RMediaSize().toRealmObject(realm, it.mediaSize)
            return rServerAttachment
        }
        return null
    }

    override fun fromRealm(rAttachment: RealmObject?): ServerAttachment? {
        if (rAttachment == null)
            return null
        // A non-null object of another type throws ClassCastException here, while the other
        // converters return null in that case.
        rAttachment as RServerAttachment
        val serverAttachment = ServerAttachment()
        with(serverAttachment) { 
            fileName = rAttachment.fileName
            displayName = rAttachment.displayName
            thumbnail = rAttachment.thumbnail
            type = ServerAttachmentType.toEnumValue(rAttachment.type)
            length = rAttachment.length
            // The stored size object runs the conversion itself, and fromRealm reads only its
            // argument.
            mediaSize = rAttachment.mediaSize?.fromRealm(rAttachment.mediaSize)
        }
        return serverAttachment
    }
}
