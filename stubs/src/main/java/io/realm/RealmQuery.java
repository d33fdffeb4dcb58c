// Stand-in for Realm's io.realm.RealmQuery: filters the stored objects of one class by field
// values (the field names are the model's Java field names).
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        // Fails here, as Realm does, when the class has no such field.
        Realm.STORE.field(clazz, fieldName);
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * The first stored match, or null when none.
     */
    public E findFirst() {
        List<E> found = find(true);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find(false));
    }

    private List<E> find(boolean firstOnly) {
        List<E> result = new ArrayList<>();
        for (E candidate : Realm.STORE.all(clazz)) {
            if (matches(candidate)) {
                result.add(candidate);
                if (firstOnly) {
                    break;
                }
            }
        }
        return result;
    }

    private boolean matches(Object candidate) {
        for (int i = 0; i < fieldNames.size(); i++) {
            Object actual = Realm.STORE.read(Realm.STORE.field(clazz, fieldNames.get(i)), candidate);
            if (!Objects.equals(actual, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
