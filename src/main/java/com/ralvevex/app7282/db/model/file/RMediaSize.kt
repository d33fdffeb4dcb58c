/*
 * Stores a width and height pair in Realm and converts between it and the plain MediaSize model in
 * both directions. toRealmObject creates a new managed row inside the caller's realm, so it has to
 * run within a write transaction.
 */
package com.ralvevex.app7282.db.model.file

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.model.file.mediasize.MediaSize

import io.realm.Realm
import io.realm.RealmObject

open class RMediaSize(var width: Int = 0, var height: Int = 0)
    : RealmObject(), RealmConvertAdapter<MediaSize> {

    override fun toRealmObject(realm: Realm, mediaSize: MediaSize?): RMediaSize? {
        var rMediaSize: RMediaSize? = null

        mediaSize?.let {
            // Each call adds a new row, even for equal sizes, and a null input creates nothing and
            // returns null.
            rMediaSize = realm.createObject(RMediaSize::class.java)
            rMediaSize!!.width = it.width
            rMediaSize!!.height = it.height
        }

        return rMediaSize
    }

    /**
     * Any object that is not an RMediaSize, including null, yields null instead of throwing.
     */
    override fun fromRealm(rMediaSize: RealmObject?): MediaSize? {
        return (rMediaSize as? RMediaSize)?.let {
            MediaSize(it.width, it.height)
        }
    }
}
