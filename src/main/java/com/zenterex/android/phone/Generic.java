package com.zenterex.android.phone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.zenterex.android.phone.pojo.ss4.videos.Video;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens and services: device and network checks, sport name
 * mapping, and the string resources for labels that depend on the sport or a status.
 */
public class Generic {

    public static boolean getIsTablet(Resources resources) {
        return !resources.getBoolean(R.bool.is_phone);
    }

    public static boolean getIsBigTablet(Resources resources) {
        return resources.getBoolean(R.bool.is_10_inch);
    }

    /**
     * Banner size for the news list: a 728x90 leaderboard on tablets, a 320x50 banner on phones.
     */
    public static AdSize getAdSize(Resources resources) {
        return getIsTablet(resources) ? new AdSize(728, 90) : new AdSize(320, 50);
    }

    /**
     * Maps a sport name such as "football" or "Football" to its SPORT; unknown or empty names
     * give NONE.
     */
    public static Constants.SPORT getViewType(String sportName) {
        if (sportName != null) {
            for (Constants.SPORT sport : Constants.SPORT.values()) {
                if (sport.name().equalsIgnoreCase(sportName)) {
                    return sport;
                }
            }
        }
        return Constants.SPORT.NONE;
    }

    /**
     * The sport's name as the server spells it, e.g. "Football" or "None".
     */
    public static String getSportTextFromViewType(Constants.SPORT sport) {
        String name = sport.name();
        return name.charAt(0) + name.substring(1).toLowerCase(Locale.US);
    }

    /**
     * True for a JSON object or array.
     */
    public static boolean isJSONValid(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
        } catch (JSONException e) {
            try {
                new JSONArray(text);
            } catch (JSONException e1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 3"; the model alone when it already names the
     * manufacturer.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null) {
            return manufacturer;
        }
        if (manufacturer == null || model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * The installed version name, or an empty string when it can't be read.
     */
    public static String getApplicationVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The link that opens the video's channel in the outside video app: the channel URL the
     * server gives, else one built from the channel id.
     */
    public static String getDstvNowUri(Video video) {
        if (!TextUtils.isEmpty(video.channel_url)) {
            return video.channel_url;
        }
        return "dstvnow://channel/" + video.channel_id;
    }

    public static String getDstvNowMarketUri(String packageName) {
        return "market://details?id=" + packageName;
    }

    public static String getDstvNowMarketBrowserUri(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /**
     * Message for a detail screen whose data could not be loaded, by the event word the screen
     * uses ("match", "tournament", "race") or its sport.
     */
    public static int getDetailNoDataErrorMessage(String eventType) {
        switch (eventType == null ? "" : eventType.toLowerCase(Locale.US)) {
            case "tournament":
            case "golf":
            case "tennis":
                return R.string.generic_detail_no_data_tournament;
            case "race":
            case "motorsport":
                return R.string.generic_detail_no_data_race;
            default:
                return R.string.generic_detail_no_data_match;
        }
    }

    /**
     * Format (one %s, the start time) for a fixture of the given sport that has not started.
     */
    public static int getDetailComingUpMessage(String sportType) {
        switch (sportType == null ? "" : sportType.toLowerCase(Locale.US)) {
            case "football":
            case "rugby":
                return R.string.generic_detail_coming_up_kick_off;
            case "cricket":
                return R.string.generic_detail_coming_up_play;
            case "golf":
                return R.string.generic_detail_coming_up_tee_off;
            case "motorsport":
                return R.string.generic_detail_coming_up_race;
            default:
                return R.string.generic_detail_coming_up;
        }
    }

    /**
     * Match centre section header for a fixture status.
     */
    public static int getHeaderFixtureStatusCodeText(Constants.STATUS_CODE_FIXTURE statusCode) {
        switch (statusCode) {
            case LIVE:
                return R.string.generic_header_live;
            case RESULT:
                return R.string.generic_header_results;
            case POSTPONED:
                return R.string.generic_header_postponed;
            case CANCELLED:
                return R.string.generic_header_cancelled;
            case ABANDONED:
                return R.string.generic_header_abandoned;
            case DELAYED:
                return R.string.generic_header_delayed;
            case FORFEITED:
                return R.string.generic_header_forfeited;
            case SUSPENDED:
                return R.string.generic_header_suspended;
            default:
                return R.string.generic_header_fixtures;
        }
    }

    /**
     * Video list section header for a video status.
     */
    public static int getVideoStatusCodeText(Constants.STATUS_CODE_VIDEO statusCode) {
        switch (statusCode) {
            case LIVE:
                return R.string.generic_video_live;
            case COMING_UP:
                return R.string.generic_video_coming_up;
            case FTA:
                return R.string.generic_video_fta;
            default:
                return R.string.generic_video_highlights;
        }
    }

    /**
     * The first tab's label: race centre for motorsport, tournament centre for golf and tennis,
     * match centre otherwise.
     */
    public static int getMatchCentreTabLabel(Constants.SPORT sport) {
        switch (sport) {
            case MOTORSPORT:
                return R.string.label_race_centre;
            case GOLF:
            case TENNIS:
                return R.string.label_tournament_centre;
            default:
                return R.string.label_match_center;
        }
    }

    /**
     * The log tab's label: standings for motorsport and tennis, log otherwise.
     */
    public static int getLogTabLabel(Constants.SPORT sport) {
        switch (sport) {
            case MOTORSPORT:
            case TENNIS:
                return R.string.label_standings;
            default:
                return R.string.label_log;
        }
    }
}
