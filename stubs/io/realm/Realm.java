/*
 * Replacement for Realm (the served Realm needs its build plugin, bytecode transformer and native
 * libraries, which can't run here): a small in-memory object store. It keeps the stored objects of
 * each model class for the life of the application (a new Application, as in each test, starts
 * empty) and answers queries with real results. The stored ("managed") objects are what queries
 * return; copyToRealm stores a copy of an object and copyFromRealm hands out detached copies. A
 * model's stored fields are its instance fields that are neither static, transient nor @Ignore,
 * read and written by reflection. Writes need a write transaction, one at a time in the process;
 * cancelTransaction (or close() inside a transaction) undoes what was written since
 * beginTransaction, changes to the stored objects' fields included.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

public final class Realm implements Closeable {

    /** The stored objects of each model class, in the order stored. Guarded by itself. */
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static Context sApplication;

    /** While this instance is in a write transaction: the store and its objects' values at the start. */
    private Map<Class<?>, List<RealmObject>> mSavedRows;
    private Map<RealmObject, Object[]> mSavedValues;

    private Realm() {
    }

    public static void init(Context context) {
        synchronized (STORE) {
            if (context.getApplicationContext() != sApplication) {
                sApplication = context.getApplicationContext();
                STORE.clear();
            }
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (STORE) {
            if (sApplication == null) {
                throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
            }
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("A write transaction is already open on this thread");
        }
        WRITE_LOCK.lock();
        synchronized (STORE) {
            mSavedRows = new HashMap<>();
            mSavedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : STORE.entrySet()) {
                mSavedRows.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject object : entry.getValue()) {
                    mSavedValues.put(object, readFields(object));
                }
            }
        }
    }

    public void commitTransaction() {
        endTransaction();
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (STORE) {
            STORE.clear();
            STORE.putAll(mSavedRows);
            for (Map.Entry<RealmObject, Object[]> entry : mSavedValues.entrySet()) {
                writeFields(entry.getKey(), entry.getValue());
            }
        }
        endTransaction();
    }

    /** Stores a copy of the object and returns it; an object that is already stored is returned as it is. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (STORE) {
            List<RealmObject> rows = STORE.computeIfAbsent(object.getClass(), clazz -> new ArrayList<>());
            for (RealmObject row : rows) {
                if (row == object) {
                    return object;
                }
            }
            E copy = copy(object);
            rows.add(copy);
            return copy;
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (STORE) {
            for (E object : objects) {
                copies.add(copy(object));
            }
        }
        return copies;
    }

    @Override
    public void close() {
        if (mSavedRows != null) {
            cancelTransaction();
        }
    }

    /** The stored objects of the class that pass the test, in the order stored. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> find(Class<E> clazz, Predicate<E> test) {
        List<E> found = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject row : STORE.getOrDefault(clazz, new ArrayList<>())) {
                if (test.test((E) row)) {
                    found.add((E) row);
                }
            }
        }
        return found;
    }

    void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (STORE) {
            for (RealmObject object : objects) {
                List<RealmObject> rows = STORE.get(object.getClass());
                if (rows != null) {
                    rows.removeIf(row -> row == object);
                }
            }
        }
    }

    /** The stored field of that name, or IllegalArgumentException. */
    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("No stored field '" + name + "' in " + clazz.getName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkInTransaction() {
        if (mSavedRows == null) {
            throw new IllegalStateException("Not in a write transaction: call beginTransaction() first");
        }
    }

    private void endTransaction() {
        checkInTransaction();
        mSavedRows = null;
        mSavedValues = null;
        WRITE_LOCK.unlock();
    }

    private static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                                && !field.isAnnotationPresent(Ignore.class)) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    private static Object[] readFields(RealmObject object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(fields.get(i), object);
        }
        return values;
    }

    private static void writeFields(RealmObject object, Object[] values) {
        List<Field> fields = fields(object.getClass());
        try {
            for (int i = 0; i < values.length; i++) {
                fields.get(i).set(object, values[i]);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            writeFields(copy, readFields(object));
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
