package com.zenterex.android.phone.helpers;

import android.support.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells YouTube links apart from other stream URLs, and takes the video id out of them.
 */
public class YouTubeHelper {

    /**
     * A youtube.com (www., m.) or youtu.be address, with or without the scheme.
     */
    private static final Pattern YOUTUBE_URL = Pattern.compile(
            "^(https?://)?(www\\.|m\\.)?(youtube\\.com|youtu\\.be)/.+", Pattern.CASE_INSENSITIVE);

    /**
     * The 11-character id after "v=", "/embed/", "/v/" or "youtu.be/".
     */
    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:[?&]v=|/embed/|/v/|youtu\\.be/)([A-Za-z0-9_-]{11})");

    public static boolean isYoutubeUrl(@Nullable String url) {
        return url != null && YOUTUBE_URL.matcher(url.trim()).matches();
    }

    /**
     * For example "https://www.youtube.com/watch?v=abcdefghijk&t=5" and "https://youtu.be/abcdefghijk"
     * both give "abcdefghijk". Returns null when the URL holds no id.
     */
    @Nullable
    public static String extractVideoIdFromUrl(@Nullable String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
