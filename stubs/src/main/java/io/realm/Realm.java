// Stand-in for Realm's io.realm.Realm: one in-memory store per process (no Realm.init needed),
// which keeps the objects of each model class in insertion order. Writes run inside a write
// transaction, which one thread at a time may hold; a cancelled transaction puts back the stored
// objects it added or removed (not field changes made to them). getDefaultInstance gives a handle
// on that store; close releases the handle.
package io.realm;

import java.io.Closeable;
import java.util.IdentityHashMap;
import java.util.Map;

public class Realm implements Closeable {

    static final RealmStore STORE = new RealmStore();

    private Map<Class<?>, java.util.List<Object>> snapshot;
    private boolean inTransaction;

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Waits until no other thread holds a write transaction.
     */
    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        STORE.writeLock.lock();
        snapshot = STORE.snapshot();
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        endTransaction();
    }

    public void cancelTransaction() {
        STORE.restore(snapshot);
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        snapshot = null;
        STORE.writeLock.unlock();
    }

    /**
     * Commits when execute returns; cancels the transaction and rethrows when it throws.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    /**
     * A new stored object with its default field values; its list fields are empty stored lists.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        RealmStore.checkInTransaction();
        E object = STORE.newInstance(clazz);
        STORE.initLists(object);
        STORE.add(object);
        return object;
    }

    /**
     * Stores a copy of the object and of the unstored objects it links to, and returns the stored
     * copy; the given object stays unstored. An already stored object is returned as it is. A
     * primary key that is already stored throws IllegalArgumentException.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        RealmStore.checkInTransaction();
        return STORE.copy(object, false, new IdentityHashMap<>());
    }

    /**
     * Like copyToRealm, but an object whose primary key is already stored updates the stored one
     * with the given field values.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        RealmStore.checkInTransaction();
        return STORE.copy(object, true, new IdentityHashMap<>());
    }

    /**
     * Stores the object like copyToRealmOrUpdate, without returning the stored copy.
     */
    public void insert(RealmModel object) {
        RealmStore.checkInTransaction();
        STORE.copy(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Releases this handle; a transaction it left open is cancelled.
     */
    @Override
    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
    }
}
