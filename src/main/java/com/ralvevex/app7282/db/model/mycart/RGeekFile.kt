/*
 * Persists a file's image name, video name and media size in Realm and converts them back to a
 * GeekFile, handing the size to RMediaSize. A null input yields null in either direction.
 */
package com.ralvevex.app7282.db.model.mycart

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.db.model.file.RMediaSize
import com.ralvevex.app7282.model.file.geekFile.GeekFile

import io.realm.Realm
import io.realm.RealmObject

open class RGeekFile(var imageName: String? = null, var videoName: String? = null,
                     var mediaSize: RMediaSize? = null)
    : RealmObject(), RealmConvertAdapter<GeekFile> {

    override fun toRealmObject(realm: Realm, geekFile: GeekFile?): RGeekFile? {
        var rGeekFile: RGeekFile? = null

        geekFile?.let {
            // Creates a new managed row in the caller's realm on every call, so a write
            // transaction must be open.
            rGeekFile = realm.createObject(RGeekFile::class.java)
            rGeekFile!!.imageName = it.imageName
            rGeekFile!!.videoName = it.videoName
            // Adds a second RMediaSize row, or stores null when the file has no size.
            rGeekFile!!.mediaSize = RMediaSize().toRealmObject(realm, it.mediaSize)
        }

        return rGeekFile
    }

    override fun fromRealm(`object`: RealmObject?): GeekFile? {
        return (`object` as? RGeekFile)?.let {
            GeekFile(it.imageName, it.videoName, it.mediaSize?.fromRealm(it.mediaSize))
        }
    }
}
