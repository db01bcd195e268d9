/*
 * Builds Repository objects that all share one KeyValueStore. createRepository hands the store,
 * the requested Type, Moshi and the ErrorReporter to a new JsonRepository. createStringRepository
 * returns an anonymous Repository that passes strings straight to and from the store with no
 * conversion.
 */
package app.storage;

import com.squareup.moshi.Moshi;

import errors.ErrorReporter;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class RepositoryFactory {
    public final ErrorReporter errorReporter;
    public final Moshi moshi;
    public final KeyValueStore repository;

    public RepositoryFactory(KeyValueStore repository, Moshi moshi, ErrorReporter errorReporter) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
        this.repository = repository;
        this.moshi = moshi;
        this.errorReporter = errorReporter;
    }

    public final Repository createRepository(Type type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return new JsonRepository(this.repository, type, this.moshi, this.errorReporter);
    }

    public final Repository createStringRepository() {
        return new Repository() {
            // Extra String overload that is not part of Repository; the interface's write(String,
            // Object) below reaches the store only through it.
            public void write(String key, String value) {
                Intrinsics.checkNotNullParameter(key, "key");
                RepositoryFactory.this.repository.putString(key, value);
            }

            @Override // app.storage.Repository
            public String readString(String key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return RepositoryFactory.this.repository.getString(key);
            }

            @Override // app.storage.Repository
            public void write(String key, Object value) {
                // The cast means a non-String value throws ClassCastException; null casts fine and
                // is passed on to putString.
                write(key, (String) value);
            }

            @Override // app.storage.Repository
            public Object read(String key) {
                // read returns the same raw string as readString; with SharedPreferencesStore a
                // missing key gives null.
                Intrinsics.checkNotNullParameter(key, "key");
                return RepositoryFactory.this.repository.getString(key);
            }
        };
    }
}
