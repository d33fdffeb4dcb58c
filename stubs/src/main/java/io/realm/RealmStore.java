// Part of the Realm stand-in (see Realm): the in-memory tables and the reflection on model fields.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    final ReentrantLock writeLock = new ReentrantLock();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    static void checkInTransaction() {
        if (!Realm.STORE.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // Tables

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> clazz) {
        List<Object> table = tables.get(clazz);
        // Returns a copy of the table, so results built from it do not change when the store later
        // does, unlike Realm's RealmResults, which are live and update themselves.
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    synchronized void add(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        setManaged(object, true);
    }

    synchronized Map<Class<?>, List<Object>> snapshot() {
        Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    synchronized void restore(Map<Class<?>, List<Object>> snapshot) {
        Map<Object, Boolean> kept = new IdentityHashMap<>();
        for (List<Object> table : snapshot.values()) {
            for (Object object : table) {
                kept.put(object, Boolean.TRUE);
            }
        }
        for (List<Object> table : tables.values()) {
            for (Object object : table) {
                setManaged(object, kept.containsKey(object));
            }
        }
        for (Object object : kept.keySet()) {
            setManaged(object, true);
        }
        tables.clear();
        tables.putAll(snapshot);
    }

    /**
     * Removes the object from its table, from every stored list holding it, and clears every
     * stored field linking to it.
     */
    synchronized void delete(Object object) {
        checkInTransaction();
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            removeSame(table, object);
        }
        for (List<Object> other : tables.values()) {
            for (Object holder : other) {
                for (Field field : fields(holder.getClass())) {
                    Object value = read(field, holder);
                    if (value == object) {
                        write(field, holder, null);
                    } else if (value instanceof RealmList) {
                        removeSame((List<?>) value, object);
                    }
                }
            }
        }
    }

    private static void removeSame(List<?> list, Object object) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == object) {
                list.remove(i);
            }
        }
    }

    private synchronized boolean isStored(Object object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).managed;
        }
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (Object stored : table) {
                if (stored == object) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void setManaged(Object object, boolean managed) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).managed = managed;
        }
    }

    // Copies

    /**
     * Stores a copy of object (or updates the stored object with the same primary key when
     * update is true), copying linked unstored objects and lists too. done maps each source object
     * already handled to its stored copy.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E copy(E object, boolean update, Map<Object, Object> done) {
        if (object == null || isStored(object)) {
            return object;
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        Class<E> clazz = (Class<E>) object.getClass();
        E target = null;
        Field primaryKey = primaryKey(clazz);
        if (primaryKey != null) {
            Object key = read(primaryKey, object);
            for (E stored : all(clazz)) {
                if (java.util.Objects.equals(read(primaryKey, stored), key)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    target = stored;
                    break;
                }
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                value = copy(value, update, done);
            } else if (value instanceof RealmList || (value == null && RealmList.class.isAssignableFrom(field.getType()))) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmModel ? copy(item, update, done) : item);
                    }
                }
                list.managed = true;
                value = list;
            }
            write(field, target, value);
        }
        if (isNew) {
            add(target);
        }
        return target;
    }

    /**
     * Gives each list field of a new object a stored list (an empty one when it was null).
     */
    void initLists(Object object) {
        for (Field field : fields(object.getClass())) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<?> list = (RealmList<?>) read(field, object);
                if (list == null) {
                    list = new RealmList<>();
                    write(field, object, list);
                }
                list.managed = true;
            }
        }
    }

    // Reflection

    <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    /**
     * The instance fields of the model class and its superclasses below RealmObject.
     */
    synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
