/*
 * Replacement for Realm's model base class (Realm needs its build plugin and native store, which
 * can't run here): the class that the app's stored models extend. Objects of these classes are kept
 * by the in-memory io.realm.Realm.
 */
package io.realm;

public abstract class RealmObject {
}
