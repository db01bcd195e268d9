/*
 * Replacement for Realm's query results (Realm can't run here): the stored objects that a query
 * found, in the order stored, which can be deleted from the in-memory io.realm.Realm together.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm mRealm;
    private final List<E> mRows;

    RealmResults(Realm realm, List<E> rows) {
        mRealm = realm;
        mRows = rows;
    }

    @Override
    public E get(int location) {
        return mRows.get(location);
    }

    @Override
    public int size() {
        return mRows.size();
    }

    /** Deletes every object in these results from the store (in a write transaction) and empties them. */
    public void deleteAllFromRealm() {
        mRealm.delete(mRows);
        mRows.clear();
    }
}
