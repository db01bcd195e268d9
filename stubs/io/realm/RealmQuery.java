/*
 * Replacement for Realm's query (Realm can't run here): conditions on a model class's stored
 * fields, answered from the in-memory io.realm.Realm. All conditions must hold.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Predicate<E>> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    /** The field holds the value as a substring; a null field or value matches nothing. */
    public RealmQuery<E> contains(String fieldName, String value) {
        return condition(fieldName, fieldValue -> value != null && fieldValue instanceof String
                && ((String) fieldValue).contains(value));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm, mRealm.find(mClass, this::matches));
    }

    public E findFirst() {
        List<E> found = mRealm.find(mClass, this::matches);
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        Field field = Realm.field(mClass, fieldName);
        mConditions.add(object -> test.test(Realm.get(field, object)));
        return this;
    }

    private boolean matches(E object) {
        for (Predicate<E> condition : mConditions) {
            if (!condition.test(object)) {
                return false;
            }
        }
        return true;
    }
}
