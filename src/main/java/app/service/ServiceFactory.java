/*
 * Builds the SDK's shared infrastructure: the Moshi instance with its custom adapters, the Room
 * database named after the API key, and the configuration repository backed by shared preferences.
 * The three create methods are thin public entry points that forward to the matching build
 * methods.
 */
package app.service;

import H0.Room;
import H0.RoomDatabase;

import app.adapter.ClientAdapter;
import app.adapter.FlagAdapter;
import app.adapter.SdkAdapter;
import app.adapter.UriAdapter;

import app.errors.ErrorReporter;

import app.storage.Repository;
import app.storage.RepositoryFactory;
import app.storage.SharedPreferencesStore;

import android.content.Context;

import com.permutive.android.common.moshi.DateAdapter;
import com.permutive.android.common.room.PermutiveDb;
import com.permutive.android.config.api.model.SdkConfiguration;
import com.squareup.moshi.Moshi;

import K8.Intrinsics;

public abstract class ServiceFactory {
    public static final Repository createConfigApi(Context context, Moshi moshi, ErrorReporter errorReporter) {
        return buildConfigApi(context, moshi, errorReporter);
    }

    public static final PermutiveDb createDatabase(Context context, String apiKey) {
        return buildDatabase(context, apiKey);
    }

    public static final Moshi createMoshi() {
        return buildMoshi();
    }

    public static final Repository buildConfigApi(Context context, Moshi moshi, ErrorReporter errorReporter) {
        // Configs are kept under the "configs" store name and serialised with the given Moshi; the
        // repository is typed to SdkConfiguration.
        SharedPreferencesStore store = new SharedPreferencesStore("configs", context, moshi);
        return new RepositoryFactory(store, moshi, errorReporter)
                .createRepository(SdkConfiguration.class);
    }

    public static final PermutiveDb buildDatabase(Context context, String apiKey) {
        // The database file name is the API key plus ".db", so key abc gives abc.db, and each key
        // gets its own database.
        RoomDatabase database = Room.databaseBuilder(
                context,
                PermutiveDb.class,
                Intrinsics.stringPlus(apiKey, ".db")
        )
                .f(1)
                .b(PermutiveDb.Companion.getMigrations())
                .fallbackToDestructiveMigrationOnDowngrade()
                .build();

        // Fails fast with that message if the builder returned null, before the cast to
        // PermutiveDb.
        Intrinsics.checkNotNullExpressionValue(
                database,
                "databaseBuilder(context,\u2026ngrade()\n        .build()"
        );
        return (PermutiveDb) database;
    }

    public static final Moshi buildMoshi() {
        // Adapters are registered in this order, and Moshi consults adapters added earlier first
        // when more than one handles a type.
        return new Moshi.Builder()
                .add(SdkAdapter.INSTANCE)
                .add(ClientAdapter.INSTANCE)
                .add(UriAdapter.INSTANCE)
                .add(FlagAdapter.INSTANCE)
                .b(DateAdapter.INSTANCE)
                .build();
    }
}
