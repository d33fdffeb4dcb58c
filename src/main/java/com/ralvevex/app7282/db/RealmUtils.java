/*
 * Helpers that move data between plain models and Realm through a RealmConvertAdapter: the add
 * methods wrap a write in a transaction, the remove methods delete single objects or a whole
 * class, and the query helpers convert results back into ArrayList copies. Writes open their own
 * transaction, so the remove and add helpers cannot be called from inside another open transaction
 * on the same Realm.
 */
package com.ralvevex.app7282.db;

import com.ralvevex.app7282.db.model.RealmConvertAdapter;
import com.ralvevex.app7282.db.specification.RealmSpecification;
import com.ralvevex.app7282.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmUtils {

    /**
     * A null list leaves realmList unchanged; each item goes through the adapter, whose returned
     * object is cast to T without a check.
     */
    public static <T extends RealmObject, R> void fillRealmList(Realm realm, RealmList<T> realmList, List<R> list,
            RealmConvertAdapter<R> adapter) {
        if (list != null) {
            for (R item : list) {
                realmList.add((T) adapter.toRealmObject(realm, item));
            }
        }
    }

    /**
     * Unlike fillRealmList, a null list throws NullPointerException in the loop; an empty one
     * gives an empty list.
     */
    public static <T, R extends RealmObject> List<T> createListFromRealmList(RealmList<R> list,
            RealmConvertAdapter<T> adapter) {
        List<T> result = new ArrayList<>();

        for (R object : list) {
            result.add(adapter.fromRealm(object));
        }

        return result;
    }

    public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> list,
            RealmConvertAdapter<T> adapter) {
        ArrayList<T> result = new ArrayList<>();

        for (R object : list) {
            result.add(adapter.fromRealm(object));
        }

        return result;
    }

    /**
     * The adapter's return value is ignored, so it must write the object itself; a
     * RuntimeException cancels the transaction and is rethrown, leaving nothing committed.
     */
    public static <T> void add(Realm realm, T item, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        try {
            adapter.toRealmObject(realm, item);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }

    /**
     * Same rollback pattern as the adapter version: the transaction is cancelled before the
     * exception is rethrown.
     */
    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        try {
            realm.copyToRealm(object);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }

    @SuppressWarnings("ConstantConditions")
    private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> query) {
        RealmObject object = query.findFirst();
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void remove(Realm realm, RealmObject object) {
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * String and int overloads exist because the query's equalTo is typed by the field's value
     * type.
     */
    public static <R extends RealmObject> void remove(Realm realm, Class<R> clazz, String idName, String id) {
        remove(realm, realm.where(clazz).equalTo(idName, id));
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> clazz, String idName, int id) {
        remove(realm, realm.where(clazz).equalTo(idName, id));
    }

    @SuppressWarnings("unchecked")
    public static <T, R extends RealmObject> List<T> query(Realm realm, Specification specification,
            RealmConvertAdapter<T> adapter) {
        // Any Specification that is not a RealmSpecification throws ClassCastException here.
        RealmResults<R> results = ((RealmSpecification) specification).toRealmResults(realm);

        List<T> list = new ArrayList<>();
        for (R item : results) {
            list.add(adapter.fromRealm(item));
        }
        return list;
    }

    public static <T, R extends RealmObject> List<T> toList(Realm realm, Class<R> clazz,
            RealmConvertAdapter<T> adapter) {
        RealmResults<R> realmResult = realm.where(clazz).findAll();
        List<T> list = new ArrayList<>();
        for (R item : realmResult) {
            list.add(adapter.fromRealm(item));
        }
        return list;
    }

    /**
     * On an empty table findFirst returns null and that null is handed to adapter.fromRealm.
     */
    public static <T, R extends RealmObject> T first(Realm realm, Class<R> clazz, RealmConvertAdapter<T> adapter) {
        return adapter.fromRealm(realm.where(clazz).findFirst());
    }

    public static <R extends RealmObject> void removeAll(Realm realm, Class<R> clazz) {
        // executeTransaction commits on success and cancels if the block throws, so deleting every
        // row of clazz happens all at once or not at all.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(clazz).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns the managed object itself, or null when the table is empty.
     */
    public static <R extends RealmObject> R first(Realm realm, Class<R> clazz) {
        return realm.where(clazz).findFirst();
    }

}
