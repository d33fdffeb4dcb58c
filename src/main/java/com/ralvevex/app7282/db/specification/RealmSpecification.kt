/*
 * Declares a query specification that builds its matching Realm results from a given Realm
 * instance.
 */
package com.ralvevex.app7282.db.specification

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

interface RealmSpecification<out T : RealmObject> : Specification {

    fun toRealmResults(realm: Realm): RealmResults<out T>
}
