// Stand-in for Realm's io.realm.RealmObject: base class of the stored models. An object becomes
// managed when the in-memory store (see Realm) keeps it; managed objects are the stored ones
// themselves, so changes to their fields are changes to the store.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient boolean managed;

    public RealmObject() {
    }

    public boolean isManaged() {
        return managed;
    }

    /**
     * Removes this object from the store, from every stored list that holds it, and clears every
     * stored link to it.
     */
    public void deleteFromRealm() {
        if (!managed) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.STORE.delete(this);
    }
}
