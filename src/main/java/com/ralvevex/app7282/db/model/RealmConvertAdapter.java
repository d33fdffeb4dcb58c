/*
 * Converts a plain model of type T to its stored Realm object and back.
 */
package com.ralvevex.app7282.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {

    RealmObject toRealmObject(Realm realm, T model);

    T fromRealm(RealmObject object);

}
