/*
 * KeyedValue bound to one key name. get, setValue and asString each forward that name to the
 * Repository, so nothing is cached here and every read goes back to the repository.
 */
package app.storage;

import kotlin.jvm.internal.Intrinsics;

public final class RepositoryValue implements KeyedValue {
    public final String name;
    public final Repository repository;

    @Override // app.storage.KeyedValue
    public Object get() {
        return this.repository.read(this.name);
    }

    @Override // app.storage.KeyedValue
    public void setValue(Object t) {
        // With a string repository from RepositoryFactory, a non-String t throws
        // ClassCastException at this call.
        this.repository.write(this.name, t);
    }

    @Override // app.storage.KeyedValue
    public String asString() {
        return this.repository.readString(this.name);
    }

    public RepositoryValue(String name, Repository repository) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.name = name;
        this.repository = repository;
    }
}
