/*
 * KeyValueStore backed by an Android SharedPreferences file named "permutive-" plus the
 * organisation id, opened in private mode on first use. The constructor runs migrate at once.
 * migrate reads the stored version int (0 when absent), rewrites old data as needed and stamps
 * version 37 through markVersion. Each plain write applies its own editor, while a migration step
 * gathers its edits on one editor and applies them together with the version stamp.
 */
package app.storage;

import S8.A_2;
import S8.E_2;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import errors.ErrorReporter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import x1.d_2;
import x1.f_2;
import x1.h_2;

public final class SharedPreferencesStore implements KeyValueStore {
    public final Lazy sharedPreferencesLazy;

    // Brings stored data up to storage version 37.
    public final void migrate(Moshi moshi) {
        // Worked cases: 37 returns untouched; 0 or anything above 37, such as 40, keeps only the
        // user id; any other value up to 24, negatives included, drops the configuration; 27 runs
        // migrateLegacyKeys; 25, 26 and 28 to 36 only get the new version stamp.
        int storedVersion = getStoredVersion();
        if (storedVersion >= 37) {
            if (storedVersion <= 37) {
                return;
            }
            migrateUserId();
        } else if (storedVersion != 0) {
            if (storedVersion <= 24) {
                removeConfiguration();
            } else if (storedVersion != 27) {
                // No data changes for these versions; only the version key is rewritten.
                SharedPreferences.Editor edit = getSharedPreferences().edit();
                Intrinsics.checkNotNullExpressionValue(edit, "sharedPreferences.edit()");
                markVersion(edit).apply();
            } else {
                migrateLegacyKeys(moshi);
            }
        } else {
            migrateUserId();
        }
    }

    public final SharedPreferences getSharedPreferences() {
        Object value = this.sharedPreferencesLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-sharedPreferences>(...)");
        return (SharedPreferences) value;
    }

    public final void removeConfiguration() {
        SharedPreferences.Editor remove = getSharedPreferences().edit().remove(RepositoryKey.Configuration.INSTANCE.getKey());
        Intrinsics.checkNotNullExpressionValue(remove, "sharedPreferences.edit()\u2026oryKey.Configuration.key)");
        markVersion(remove).apply();
    }

    public final SharedPreferences.Editor markVersion(SharedPreferences.Editor editor) {
        // Only adds the version to the editor and returns it; the caller must still call apply, as
        // every call site here does.
        SharedPreferences.Editor putInt = editor.putInt(RepositoryKey.Version.INSTANCE.getKey(), 37);
        Intrinsics.checkNotNullExpressionValue(putInt, "putInt(RepositoryKey.Ver… BuildConfig.SDK_VERSION)");
        return putInt;
    }

    // Clears all stored data except the user id.
    public final void migrateUserId() {
        RepositoryKey userIdKey = RepositoryKey.UserId.INSTANCE;
        // The user id is read before clear, which would otherwise erase it. When it is null,
        // putString with null removes the key, so no user id survives.
        String userId = getString(userIdKey.getKey());
        clear();
        SharedPreferences.Editor putString = getSharedPreferences().edit().putString(userIdKey.getKey(), userId);
        Intrinsics.checkNotNullExpressionValue(putString, "sharedPreferences.edit()\u2026ryKey.UserId.key, userId)");
        markVersion(putString).apply();
    }

    public final void migrateLegacyKeys(Moshi moshi) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        for (RepositoryKey key : w8.p_2.n(RepositoryKey.QuotedEntry.INSTANCE, RepositoryKey.QuotedRecord.INSTANCE, RepositoryKey.Configuration.INSTANCE, RepositoryKey.QuotedSetting.INSTANCE)) {
            // Values are read from the preferences, not from the editor, so each key's
            // pre-migration value is the one unquoted.
            copyUnquoted(this, edit, key.getKey());
        }
        edit.remove(RepositoryKey.RetiredEntry.INSTANCE.getKey());
        ErrorReporter noOpLogger = new NoOpLogger();
        // The pair-shaped user id is read through a temporary RepositoryFactory over this store
        // with a NoOpLogger, so anything reported to it is discarded. ValueExtractor then takes
        // the pair's first element.
        x1.e_2 storedUserId = f_2.c(RepositoryKey.UserIdPair.INSTANCE.createValue(new RepositoryFactory(this, moshi, noOpLogger)).get()).c(ValueExtractor.INSTANCE);
        // When the result is a d_2, the user id key's existing string is unquoted in place; when
        // it is an h_2, the String from its g() overwrites the user id.
        if (storedUserId instanceof d_2) {
            copyUnquoted(this, edit, RepositoryKey.UserId.INSTANCE.getKey());
        } else if (storedUserId instanceof h_2) {
            String str = (String) ((h_2) storedUserId).g();
            edit.putString(RepositoryKey.UserId.INSTANCE.getKey(), str);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        markVersion(edit).apply();
    }

    public static final void copyUnquoted(SharedPreferencesStore sharedPreferencesStore, SharedPreferences.Editor editor, String str) {
        // A missing key reads as null, unquote returns null, and putString with null removes the
        // key, so absent entries stay absent.
        editor.putString(str, unquote(sharedPreferencesStore.getSharedPreferences().getString(str, null)));
    }

    // Strips one pair of surrounding double quotes, if present.
    public static final String unquote(String str) {
        if (str != null && A_2.x0(str, '\"', false, 2, null) && A_2.Q(str, '\"', false, 2, null)) {
            return E_2.M0(E_2.L0(str, 1), 1);
        }
        return str;
    }

    public int getStoredVersion() {
        return getSharedPreferences().getInt(RepositoryKey.Version.INSTANCE.getKey(), 0);
    }

    public SharedPreferencesStore(String organisationId, final Context context, Moshi moshi) {
        Intrinsics.checkNotNullParameter(organisationId, "organisationId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The lazy must be assigned before migrate runs, because migrate reaches the preferences
        // through getSharedPreferences and this field.
        this.sharedPreferencesLazy = LazyKt.lazy(() -> openSharedPreferences(organisationId, context));
        migrate(moshi);
    }

    private static final SharedPreferences openSharedPreferences(String organisationId, Context context) {
        return context.getSharedPreferences("permutive-" + organisationId, 0);
    }

    @Override // app.storage.KeyValueStore
    public String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getSharedPreferences().getString(key, null);
    }

    @Override // app.storage.KeyValueStore
    public void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public void clear() {
        // Removes every key, the version included; migrateUserId stamps the version again
        // afterwards.
        getSharedPreferences().edit().clear().apply();
    }
}
