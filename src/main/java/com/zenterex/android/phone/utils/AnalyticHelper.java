/*
 * Sends usage events to Firebase Analytics. The constructor fetches the analytics instance for the
 * given context. Each method then builds a Bundle of named parameters from its arguments and logs
 * it under a fixed event name. That instance is the only state, so the methods can be called in
 * any order. trackScreenState maps a SCREEN_NAMES value to a readable label and sends it, with
 * sport and tournament, under one shared screen event, while news and match detail views use their
 * own event names.
 */
package com.zenterex.android.phone.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.apache.commons.lang.StringUtils;

public class AnalyticHelper {

    public static final String APP_LIVE_REDIRECT = "Appliveredirect";

    /**
     * Set once in the constructor and used by every tracking method.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * trackScreenState turns these values into labels. NEWS_DETAIL_SCREEN,
     * NOTIFICATIONS_GOLF_SETTINGS_SCREEN and MATCH_DETAIL_TENNIS_ROUNDS_SCREEN have no case there,
     * so they are sent with the unknown label.
     */
    public static enum SCREEN_NAMES {
        NEWS_SCREEN,
        VIDEOS_SCREEN,
        SETTINGS_SCREEN,
        NEWS_DETAIL_SCREEN,
        MATCH_CENTRE_SCREEN,
        VIDEOS_DETAILS_SCREEN,
        FAQ_SCREEN,
        INTERFACE_SCREEN,
        LIVE_SUPPORT_CHAT_SCREEN,
        MATCH_DETAIL_STATS_SCREEN,
        MATCH_DETAIL_VIDEO_SCREEN,
        ACCOUNT_SETTINGS_SCREEN,
        LANGUAGE_SETTINGS_SCREEN,
        REMINDERS_SETTINGS_SCREEN,
        MATCH_DETAIL_INNINGS,
        SPORT_FILTER_SETTINGS_SCREEN,
        MATCH_DETAIL_COMMENTARY_SCREEN,
        LANDING_SCREEN_SETTINGS_SCREEN,
        NOTIFICATIONS_SETTINGS_SCREEN,
        MATCH_DETAIL_GOLF_LEADERBOARD,
        NOTIFICATIONS_GOLF_SETTINGS_SCREEN,
        MATCH_DETAIL_MOTORSPORT_LEADERBOARD_SCREEN,
        MATCH_DETAIL_GOLF_SCORECARD_SCREEN,
        CHAT_SCREEN,
        SOCIAL_SCREEN,
        MATCH_DETAIL_LINE_UP_SCREEN,
        MATCH_DETAIL_GOLF_SCOERRCARDLOG_SCREEN,
        NONE,
        MATCH_DETAIL_GOLF_MATCHPLAY_LEADERBOARD_SCREEN,
        MATCH_DETAIL_TENNIS_ROUNDS_SCREEN,
        LOG_SCREEN
    }


    /**
     * getInstance returns the app-wide analytics object, so creating a helper for each use, as the
     * messaging service does, adds no new analytics state.
     */
    public AnalyticHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Passing null as the parameters logs the event with no parameters; the launch and
     * picture-in-picture events below do the same.
     */
    public void trackActionOnFirstLaunch() {
        mFirebaseAnalytics.logEvent("dstv_app_firstlaunch", null);
    }

    public void trackActionOnLaunch() {
        mFirebaseAnalytics.logEvent("dstv_app_launch", null);
    }

    /**
     * putInt unboxes lengthShort, so a null value throws NullPointerException before anything is
     * logged.
     */
    public void trackActionRemindMe(String fixtureId, Integer lengthShort, String match, String tournament, String sport) {
        Bundle params = new Bundle();
        params.putString("dstv_fixtureid", fixtureId);
        params.putInt("dstv_length_short", lengthShort);
        params.putString("dstv_tournament", tournament);
        params.putString("dstv_match", match);
        params.putString("dstv_sport", sport);
        mFirebaseAnalytics.logEvent("dstv_event_remindme", params);
    }

    public void trackActionFollowTheTeamSearch(String search, String sportCategoryTitle) {
        Bundle params = new Bundle();
        params.putString("dstv_follow_team_search", search);
        params.putString("dstv_sportcategory_title", sportCategoryTitle);
        mFirebaseAnalytics.logEvent("dstv_event_followteamsearch", params);
    }

    /**
     * Sends the same fixture, match, tournament and sport keys as trackActionRemindMe, but without
     * the length value.
     */
    public void trackActionRemoveReminder(String fixtureId, String match, String tournament, String sport) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_fixtureid", fixtureId);
        bundle.putString("dstv_match", match);
        bundle.putString("dstv_tournament", tournament);
        bundle.putString("dstv_sport", sport);
        mFirebaseAnalytics.logEvent("dstv_event_remindmeRemoved", bundle);
    }

    public void trackActionNewsShare(String shareType) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_share_type", shareType);
        mFirebaseAnalytics.logEvent("dstv_event_news_share", bundle);
    }

    public void trackActionVideoShare(String title, String shareType, String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_title", title);
        bundle.putString("dstv_share_type", shareType);
        bundle.putString("dstv_video_videotype", videoType);
        mFirebaseAnalytics.logEvent("dstv_event_video_share", bundle);
    }

    /**
     * Here the fixture id key differs in letter case from the reminder and follow keys. The logged
     * parameter name is exactly this string, so changing its case would record the values under a
     * different parameter.
     */
    public void trackActionFixtureShare(String fixtureId, String sport, String tournament, String match) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_fixtureId", fixtureId);
        bundle.putString("dstv_sport", sport);
        bundle.putString("dstv_tournament", tournament);
        // abbreviate caps the match text at 25 characters. A 30-character match becomes its first
        // 22 characters followed by three dots, while shorter strings and null pass through
        // unchanged.
        bundle.putString("dstv_match", StringUtils.abbreviate(match,25));

        mFirebaseAnalytics.logEvent("dstv_event_fixture_share", bundle);
    }

    /**
     * The messaging service calls this only when both the fixture and name fields were present in
     * the push data.
     */
    public void trackActionPushReceived(String fixtureId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_fixtureId", fixtureId);
        bundle.putString("dstv_pushreceived_title", title);
        mFirebaseAnalytics.logEvent("dstv_event_pushreceived", bundle);
    }

    public void trackActionFAQSearch(String searchText) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_search_text", searchText);
        mFirebaseAnalytics.logEvent("dstv_event_faqsearch", bundle);
    }

    public void trackActionFAQView(String faqTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_faq_title", faqTitle);
        mFirebaseAnalytics.logEvent("dstv_event_faqview", bundle);
    }

    public void trackActionAppRateRate(String selection) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_apprate_selection", selection);
        mFirebaseAnalytics.logEvent("dstv_event_apprate_rate_action", bundle);
    }

    public void trackActionAppRateShow() {
        mFirebaseAnalytics.logEvent("dstv_event_apprate_show", null);
    }

    public void trackActionFollowMatch(String fixtureId, String match, String options, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_fixtureid", fixtureId);
        bundle.putString("dstv_match", match);
        bundle.putString("dstv_match_options", options);
        bundle.putString("dstv_match_action", action);
        mFirebaseAnalytics.logEvent("dstv_event_follow_match", bundle);
    }

    /**
     * A location of 0 or 1 maps to a fixed label. Any other value leaves sLocation null, and that
     * null is put into the bundle as the location string.
     */
    public void trackActionFollowTeam(String teamId, String team, String options, String action, int location) {
        String sLocation = null;
        switch (location) {
            case 0:
                sLocation = "Follow the team";
                break;
            case 1:
                sLocation = "Match detail";
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putString("dstv_team_teamid", teamId);
        bundle.putString("dstv_team", team);
        bundle.putString("dstv_team_options", options);
        bundle.putString("dstv_team_action", action);
        bundle.putString("dstv_team_location", sLocation);
        mFirebaseAnalytics.logEvent("dstv_event_follow_team", bundle);
    }

    /**
     * Logged as a boolean parameter; apart from the reminder length, it is the only parameter here
     * that is not a string.
     */
    public void trackActionConfirmExit(boolean isConfirmExitSet) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("dstv_confirm_exit_set", isConfirmExitSet);
        mFirebaseAnalytics.logEvent("dstv_settings_confirm_exit_set", bundle);
    }

    /**
     * This method and the four after it share the same title and video type keys and differ only
     * in the event name.
     */
    public void trackActionVideoPlay(String title, String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_video_title", title);
        bundle.putString("dstv_video_videotype", videoType);
        mFirebaseAnalytics.logEvent("dstv_event_video_play", bundle);
    }

    public void trackActionVideoResumePlay(String title, String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_video_title", title);
        bundle.putString("dstv_video_videotype", videoType);
        mFirebaseAnalytics.logEvent("dstv_event_video_resumeplay", bundle);
    }

    public void trackActionVideoPause(String title, String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_video_title", title);
        bundle.putString("dstv_video_videotype", videoType);
        mFirebaseAnalytics.logEvent("dstv_event_video_pause", bundle);
    }

    public void trackActionVideoSeek(String title, String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_video_title", title);
        bundle.putString("dstv_video_videotype", videoType);
        mFirebaseAnalytics.logEvent("dstv_event_video_seek", bundle);
    }

    public void trackActionVideoStop(String title, String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_video_title", title);
        bundle.putString("dstv_video_videotype", videoType);
        mFirebaseAnalytics.logEvent("dstv_event_video_stop", bundle);
    }

    /**
     * Shares its event name with trackActionPlaybackError, but adds the video id, title and type,
     * plus a fixed error type of playback.
     */
    public void trackActionVideoCrash(String videoId, String title, String videoType, String error) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_category_id_videoid", videoId);
        bundle.putString("dstv_video_title", title);
        bundle.putString("dstv_video_videotype", videoType);
        bundle.putString("dstv_error_message_type", "playback");
        bundle.putString("dstv_error_message", error);
        mFirebaseAnalytics.logEvent("dstv_event_error", bundle);
    }

    /**
     * The four picture-in-picture events carry no parameters.
     */
    public void trackActionOpenPip() {
        mFirebaseAnalytics.logEvent("dstv_event_video_openpip", null);
    }

    public void trackActionDockPip() {
        mFirebaseAnalytics.logEvent("dstv_event_video_dockingpip", null);
    }

    public void trackActionPipPinch() {
        mFirebaseAnalytics.logEvent("dstv_event_video_pinchingpip", null);
    }

    public void trackActionClosePip() {
        mFirebaseAnalytics.logEvent("dstv_event_video_closepip", null);
    }

    public void trackActionPlaybackError(String error) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_error_message", error);
        mFirebaseAnalytics.logEvent("dstv_event_error", bundle);
    }

    /**
     * The imageUrl argument is stored under the news URL key. The view is logged under its own
     * event name, not the shared screen event.
     */
    public void trackStateNewsView(String title, String desc, String imageUrl, String sport, String tournamentId) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_news_title", title);
        bundle.putString("dstv_news_description", desc);
        bundle.putString("dstv_news_url", imageUrl);
        bundle.putString("dstv_sport", sport);
        bundle.putString("dstv_tournament", tournamentId);

        mFirebaseAnalytics.logEvent("news_detail_screen", bundle);
    }

    /**
     * Null sport and tournament become empty strings, and sport is lowercased with the default
     * locale, so Soccer and SOCCER are both sent as soccer. A null screenName makes the switch
     * throw NullPointerException.
     */
    public void trackScreenState(SCREEN_NAMES screenName, String sport, String tournamentId) {

        Bundle bundle = new Bundle();

        sport = sport == null ? "" : sport.toLowerCase();
        tournamentId = tournamentId == null ? "" : tournamentId;

        bundle.putString("dstv_sport", sport);
        bundle.putString("dstv_tournament", tournamentId);
        // Kept as the label for any enum value that has no case below.
        String event = "Unknown Screen Navigation";

        switch (screenName) {
            case LOG_SCREEN:
                event = "Log Screen";
                break;
            case NEWS_SCREEN:
                event = "News Screen";
                break;
            case SETTINGS_SCREEN:
                event = "Settings Screen";
                break;
            case VIDEOS_SCREEN:
                event = "Videos Screen";
                break;
            case VIDEOS_DETAILS_SCREEN:
                event = "Video Details Screen";
                break;
            case MATCH_CENTRE_SCREEN:
                event = "Match Centre Screen";
                break;
            case MATCH_DETAIL_COMMENTARY_SCREEN:
                event = "Match Detail Commentary Screen";
                break;
            case MATCH_DETAIL_GOLF_LEADERBOARD:
                event = "Match Detail golf Leaderboard Screen";
                break;
            case MATCH_DETAIL_INNINGS:
                event = "Match Detail Innings Screen";
                // For this screen the normalised sport argument is also sent as the team value.
                bundle.putString("dstv_team", sport);
                break;
            case MATCH_DETAIL_STATS_SCREEN:
                event = "Match Detail Stats Screen";
                break;
            case MATCH_DETAIL_VIDEO_SCREEN:
                event = "Match Detail Video Screen";
                break;
            case MATCH_DETAIL_MOTORSPORT_LEADERBOARD_SCREEN:
                event = "Match Detail Motorsport Leaderboard Screen";
                break;
            case MATCH_DETAIL_GOLF_SCORECARD_SCREEN:
                event = "Match Detail Golf Scorecard Screen";
                break;
            case MATCH_DETAIL_LINE_UP_SCREEN:
                event = "Match Detail Line ups Screen";
                break;
            case MATCH_DETAIL_GOLF_SCOERRCARDLOG_SCREEN:
                event = "Match Detail Golf Scorecardlogs Screen";
                break;
            case MATCH_DETAIL_GOLF_MATCHPLAY_LEADERBOARD_SCREEN:
                event = "Match Detail Golf Matchplay leaderboard Screen";
                break;
            case ACCOUNT_SETTINGS_SCREEN:
                event = "Account Settings Screen";
                break;
            case LANGUAGE_SETTINGS_SCREEN:
                event = "Language Settings Screen";
                break;
            case NOTIFICATIONS_SETTINGS_SCREEN:
                event = "Notifications Settings Screen";
                break;
            case REMINDERS_SETTINGS_SCREEN:
                event = "Reminders Settings Screen";
                break;
            case SPORT_FILTER_SETTINGS_SCREEN:
                event = "Sport Filters Settings Screen";
                break;
            case LANDING_SCREEN_SETTINGS_SCREEN:
                event = "Landing Screen Settings Screen";
                break;
            case FAQ_SCREEN:
                event = "FAQs Screen";
                break;
            case LIVE_SUPPORT_CHAT_SCREEN:
                event = "Live Support Chat Screen";
                break;
            case INTERFACE_SCREEN:
                event = "Interface Screen";
                // For this screen the normalised sport argument is also sent under the landing
                // screen key.
                bundle.putString("dstv_landing_screen", sport);
                break;
            case CHAT_SCREEN:
                event = "Chat Screen";
                break;
            case SOCIAL_SCREEN:
                event = "Social Screen";
                // For this screen the normalised sport argument is sent under one more key as
                // well.
                bundle.putString("dstv_spot", sport);
                break;
            case NONE:
                event = "none";
                break;
        }
        // Every screen shares a single event name and is told apart only by this state label.
        bundle.putString("dstv_state", event);
        mFirebaseAnalytics.logEvent("dstv_screen", bundle);
    }


    /**
     * Logged under its own event name rather than the shared screen event, with the title as an
     * extra parameter and no normalising of nulls or case.
     */
    public void trackStateMatchDetail(String sport, String tournament, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("dstv_sport", sport);
        bundle.putString("dstv_tournament", tournament);
        bundle.putString("dstv_matchdetail_title", title);

        mFirebaseAnalytics.logEvent("match_detail_screen", bundle);
    }
}
