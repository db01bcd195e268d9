/*
 * Replacement for Realm's proxy marker (Realm needs its build plugin, which generates the proxy
 * classes, and can't run here). The in-memory io.realm.Realm makes no proxies, so no class
 * implements it and the models' "instanceof RealmObjectProxy" branches are not taken.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
