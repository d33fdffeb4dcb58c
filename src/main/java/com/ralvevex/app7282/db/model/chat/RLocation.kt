/*
 * Converts between the domain Location and a Realm-stored location holding an address, an id and
 * coordinates, and passes the coordinates through the RCoordinates adapter.
 */
package com.ralvevex.app7282.db.model.chat

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.db.model.store.RCoordinates
import com.ralvevex.app7282.model.Location

import io.realm.Realm
import io.realm.RealmObject

open class RLocation : RealmObject(), RealmConvertAdapter<Location> {
    /**
     * A null input yields null. Otherwise it creates a new managed row, and the non-null cast
     * throws if RCoordinates returns null.
     */
    override fun toRealmObject(realm: Realm, data: Location?): RLocation? {
        data?.let {
            val realmData = realm.createObject(RLocation::class.java)
            realmData.address = it.address
            realmData.id = it.id
            realmData.rCoordinates = RCoordinates().toRealmObject(realm, it.coordinates) as RCoordinates
            return realmData
        }
        return null
    }

    override fun fromRealm( obj: RealmObject?) : Location?  {
        // Unlike a safe cast, this throws ClassCastException for any other RealmObject type. A
        // stored null address or null coordinates throws at !!.
        return (obj as RLocation?)?.let {
            return Location(
                address = it.address!!,
                coordinates = it.rCoordinates?.fromRealm(it.rCoordinates)!!,
                id = it.id
            )
        }
    }

    /**
     * These fields are private, so only the two adapter methods read or write them.
     */
    private var address: String? = null

    private var id: Int = 0

    private var rCoordinates: RCoordinates? = null
}
