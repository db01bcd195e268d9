/*
 * Reads and writes three CAS values (number, status and error) as strings in Settings.Global under
 * fixed keys. The writers are package-private, so only this package sets them, while any caller
 * can read them.
 */
package za.co.seltetor.cruza.cas;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * CAS properties stored in the global system settings
 */
public class CASProperties {

    static final String CAS_NUMBER = "CASNumber";

    static void putCASNumber(ContentResolver mContentResolver, String casNumber) {
        // Writing global settings needs the WRITE_SECURE_SETTINGS permission; without it the call
        // throws a SecurityException.
        Settings.Global.putString(mContentResolver, CAS_NUMBER, casNumber);
    }

    public static String getCASNumber(ContentResolver mContentResolver) {
        // Returns null when the key has never been written.
        return Settings.Global.getString(mContentResolver, CAS_NUMBER);
    }

    static final String CAS_STATUS = "CASStatus";

    /**
     * The value passed as casNumber is stored under the CASStatus key.
     */
    static void putCASStatus(ContentResolver mContentResolver, String casNumber) {
        Settings.Global.putString(mContentResolver, CAS_STATUS, casNumber);
    }

    public static String getCASStatus(ContentResolver mContentResolver) {
        return Settings.Global.getString(mContentResolver, CAS_STATUS);
    }

    static final String CAS_ERROR = "CASError";

    static void putCASError(ContentResolver mContentResolver, String casError) {
        Settings.Global.putString(mContentResolver, CAS_ERROR, casError);
    }

    public static String getCASError(ContentResolver mContentResolver) {
        return Settings.Global.getString(mContentResolver, CAS_ERROR);
    }
}
