/*
 * Stand-in for ExoPlayer's utilities (no video renderer here): the user agent for its requests,
 * and the stream type told from the URI's file extension (.m3u8 is HLS, .mpd is DASH).
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {

    private Util() {
    }

    /** For example "ZenteRex Android/4.5.9 (Linux;Android 15)". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        if (path.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        }
        if (path.endsWith(".mpd")) {
            return C.TYPE_DASH;
        }
        return C.TYPE_OTHER;
    }
}
