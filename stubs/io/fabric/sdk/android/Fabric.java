/*
 * Stand-in for Fabric (no crash-report service here): with() starts no service and logs the kits
 * it is given.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
        Log.d("Fabric", kits.length + " kit(s), no service to start");
    }
}
