/*
 * Replacement for Realm's @Ignore (Realm can't run here): marks a model field that is not stored.
 * The in-memory io.realm.Realm neither copies nor queries such fields.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
