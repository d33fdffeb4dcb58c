/*
 * Stores a latitude and longitude pair as a Realm object and converts between it and the
 * Coordinates model in both directions.
 */
package com.ralvevex.app7282.db.model.store

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.model.about.Coordinates
import io.realm.Realm
import io.realm.RealmObject

open class RCoordinates : RealmObject(), RealmConvertAdapter<Coordinates>  {

    private var latitude: Double = 0.toDouble()

    private var longitude: Double = 0.toDouble()

    /**
     * Returns null for null input; otherwise it creates a managed object in the given realm, so
     * the caller must already be inside a Realm write transaction.
     */
    override fun toRealmObject(realm: Realm, coordinates: Coordinates?): RealmObject? {
        return coordinates?.let {
            return realm.createObject(RCoordinates::class.java).apply {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
    }

    /**
     * Returns null when the argument is null or is not an RCoordinates.
     */
    override fun fromRealm(realmObject: RealmObject?): Coordinates? {
        return (realmObject as? RCoordinates)?.let {
            return Coordinates(it.latitude, it.longitude)
        }
    }
}
