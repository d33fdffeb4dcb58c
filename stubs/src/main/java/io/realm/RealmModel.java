// Stand-in for Realm's io.realm.RealmModel: the type of every object the in-memory store keeps.
package io.realm;

public interface RealmModel {
}
