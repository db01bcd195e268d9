/*
 * Records per poll whether it has been shown, as a boolean in the default shared preferences under
 * "poll_shown_" plus the poll id. A poll that was never marked counts as not shown.
 */
package com.zenterex.android.phone.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

public class PollHelper {

    public static boolean haveShownPoll(Context context, String pollID) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if(settings.getBoolean(String.format(Locale.US, "poll_shown_%s", pollID), false) == true) {
            return true;
        }

        return false;
    }

    public static void markPollShown(Context context, String pollID, boolean shown) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // apply writes to disk in the background, but a later haveShownPoll on the same
        // preferences already sees the new value.
        editor.putBoolean(String.format(Locale.US, "poll_shown_%s", pollID), shown).apply();
    }
}
