/*
 * Static accessors that read, write and remove single app settings, each under a fixed string key:
 * account identifiers, notification toggles, sport and tournament filters, dialog flags and
 * timestamps. Every method builds a fresh Settings for the given Context and makes one get, set or
 * remove call on it. Six methods pass PRIVATE: the username, password and base36 id accessors. All
 * the others pass DEFAULT_SHARED. The class keeps no state beyond its key constants, so a setter
 * and its getter meet only through Settings, and only when they use the same key string and mode.
 * Two keys are format templates filled with a lowercased sport or tournament name, and most
 * getters pass an explicit default (null, empty string, false, true, 0L or "0") for when nothing
 * is stored.
 */
package com.zenterex.android.phone.utils;

import android.content.Context;

import com.zenterex.android.phone.Constants;

/**
 * Class used to store settings in shared preferences
 */
public class SettingsUtils {


    /*
     *******************************************************************************************************************
     * Unique instance settings
     * @see #setUUID(android.content.Context, String)
     * @see #getUUID(android.content.Context)
     *******************************************************************************************************************
     */
    private static final String PREFERENCES_UUID = "preferences.uuid";

    /*
     *******************************************************************************************************************
     * PREFERENCE KEY - API Secret constant
     * @see #setAPISecret(android.content.Context, String)
     * @see #getAPISecret(android.content.Context)
     *******************************************************************************************************************
     */
    private static final String PREFERENCES_API_SECRET = "preferences.api.secret";

    /*
     *******************************************************************************************************************
     * GENERAL PREFERENCE KEYS
     *******************************************************************************************************************
     * Activity
     *******************************************************************************************************************
     */
    private static final String PREFERENCES_SHOULD_SHOW_MOBILE_WARNING = "preferences.should.show.mobile.warning";
    /**
     * This key is public, unlike its private neighbours, so other classes can address the entry by
     * name. getShowSocialStream reads it with a default of true.
     */
    public static final String PREFERENCES_SHOW_SOCIAL_STREAM = "preferences.show.social.stream";
    /**
     * This key is also public. getConfirmExit reads it with a default of true, so the flag is on
     * until something stores false.
     */
    public static final String PREFERENCES_CONFIRM_EXIT = "preferences.confirm.exit";
    /**
     * Holds the long written by setLastSaved. getLastSaved falls back to 0L when the entry is
     * absent.
     */
    private static final String PREFERENCES_LAST_SAVED = "preferences.last.saved";
    /**
     * Companion long to PREFERENCES_LAST_SAVED, kept under its own key, so updating one timestamp
     * never changes the other.
     */
    private static final String PREFERENCES_LAST_SYNCED = "preferences.last.synced";

    /**
     * <p>
     * Constant that stores a preference key indicating whether more than one sport filter is available
     */
    public static final String PREFERENCES_HAS_MORE_THAN_ONE_SPORT_FILTER = "preferences.has.more.than.one.sport.filter";

    /**
     * <p>
     * Indicates whether the application is being launched for the first time
     */
    private static final String PREFERENCES_FIRST_LAUNCH = "preferences.first.launch";

    /**
     * <p>
     * Constant that stores the tag for the splash screen advert
     */
    private static final String PREFERENCES_SPLASH_SCREEN_AD_TAG = "preferences.splash.screen.ad.tag";

    /**
     * <p>
     * Constant that stores the tag for the tablet splash screen advert
     */
    private static final String PREFERENCES_SPLASH_SCREEN_AD_TAG_TABLET = "preferences.splash.screen.ad.tag.tablet";
    /**
     * <p>
     * Constant that stores the timestamp of the last request header
     */
    private static final String PREFERENCES_LAST_REQUEST_HEADER_TIME = "preferences.last.request.header.time";
    /**
     * <p>
     * Constant that stores the last request header
     */
    private static final String PREFERENCES_LAST_REQUEST_HEADER = "preferences.last.request.header";
    /**
     * <p>
     * Constant that stores the timestamp of the new feature info dialog
     */
    private static final String PREFERENCES_MATCHCENTRE_FEATURE_INFO_TIMESTAMP = "matchcentre.feature.info.timestamp";
    /**
     * <p>
     * Constant that stores if the new feature info dialog should be shown to the user of not
     */
    private static final String PREFERENCES_MATCHCENTRE_FEATURE_INFO_SHOULD_SHOW = "matchcentre.feature.info.should.show";
    /**
     * <p>
     * Constant that stores if the notice popup is shown to the user for FTA matches
     */
    private static final String PREFERENCES_FTA_NOTICE_SHOULD_SHOW = "matchcentre.fta.notice.should.show";

    /**
     * Pairs with getUUID, which uses the same key and the same DEFAULT_SHARED mode. Renaming the
     * key string would leave values saved under the old name unread.
     */
    public static void setUUID(final Context context, final String UUID) {
        // The mode here must stay identical to the one in getUUID so both calls go through the
        // same Settings configuration.
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        settings.setString(PREFERENCES_UUID, UUID);
    }

    /**
     * Returns null when no identifier has been stored, because null is the explicit default passed
     * below. Callers have to handle null before using the result.
     */
    public static String getUUID(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        return settings.getString(PREFERENCES_UUID, null);
    }

    /**
     * Writes the value under PREFERENCES_API_SECRET exactly as given. A null argument is passed
     * straight to Settings.setString, which decides how to handle it.
     */
    public static void setAPISecret(final Context context, final String APISecret) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        settings.setString(PREFERENCES_API_SECRET, APISecret);
    }

    /**
     * Yields null until setAPISecret has stored something, since null is the default given to
     * getString.
     */
    public static String getAPISecret(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        return settings.getString(PREFERENCES_API_SECRET, null);
    }

    /*
     *******************************************************************************************************************
     * ACCOUNTS
     *******************************************************************************************************************
     */

    private static final String PREFERENCES_ACCOUNTS_CONNECT_SESSION_ID = "preferences.accounts.connect.session.id";
    /**
     * Each Connect key has its own set, get and remove accessor further down, so clearing one of
     * them leaves the others in place.
     */
    private static final String PREFERENCES_ACCOUNTS_CONNECT_ID = "preferences.accounts.connect.id";
    /**
     * Unlike the Connect id and session id, this one is read back with an empty-string default
     * rather than null.
     */
    private static final String PREFERENCES_ACCOUNTS_CONNECT_USERNAME = "preferences.accounts.connect.username";

    /**
     * The key is public, but setUsername and getUsername open Settings in PRIVATE mode. Any direct
     * use of this string should pass that same PRIVATE mode to match those accessors.
     */
    public static final String PREFERENCES_USERNAME = "preferences.username";
    /**
     * Follows the same pattern as PREFERENCES_USERNAME: a public constant, accessed below in
     * PRIVATE mode and read with the one-argument getString.
     */
    public static final String PREFERENCES_PASSWORD = "preferences.password";
    /**
     * <p>
     * Indicate whether the user can use the C4C session
     */
    public static final String PREFERENCES_USE_C4C = "preferences.use.c4c";
    /**
     * <p>
     * Check whether the user has already been authenticated
     */
    public static final String PREFERENCES_USER_AUTHENTICATED = "preferences.user.authenticated";
    /**
     * COnstant for checking whether user is logged in the first time or not
     */
    private static final String PREFERENCES_FIRST_LOGIN = "preference.first.login";
    /**
     * <p>
     * Constant for checking the user has clicked on the follow a team
     */
    private static final String PREFERENCES_FIRST_CLICK_FOLLOW_THE_TEAM = "preference.first.click.follow.the.team";
    /**
     * <p>
     * Constant for checking the user has clicked on the followedTeams
     */
    private static final String PREFERENCES_FIRST_CLICK_FOLLOWED_TEAMS = "preference.first.click.followed.teams";
    /**
     * <p>
     * Constant for checking the user has clicked on the stats
     */
    private static final String PREFERENCES_FIRST_CLICK_STATS = "preference.first.click.stats";
    /**
     * <p>
     * Constant for checking the user has clicked on the settings notifications
     */
    private static final String PREFERENCES_FIRST_CLICK_SETTINGS_NOTIFICATIONS = "preference.first.click.settings.notifications";
    /**
     * <p>
     * Constant for default landing page
     */
    public static final String PREFERENCES_DEFAULT_LANDING_PAGE = "preferences.default.landing.page";
    /**
     * Constants to retrieve Facebook details
     */
    private static final String PREFERENCES_ACCOUNTS_FACEBOOK_ID = "preferences.accounts.facebook.id";
    /**
     * getAccountsFacebookUsername reads this key with an empty-string default, so an absent
     * username reads as empty string, not null.
     */
    private static final String PREFERENCES_ACCOUNTS_FACEBOOK_USERNAME = "preferences.accounts.facebook.username";
    /**
     * This key is read with the one-argument getString, so its value when unset comes from
     * Settings rather than from a default chosen in this class.
     */
    private static final String PREFERENCES_ACCOUNTS_FACEBOOK_PROFILE_IMAGE = "preferences.accounts.facebook.profile.image";

    // FACEBOOK LOGIN
    public static final String PREFERENCES_ACCOUNTS_FACEBOOK = "preferences.accounts.facebook";
    // TWITTER LOGIN
    public static final String PREFERENCES_ACCOUNTS_TWITTER_TOKEN = "preferences.accounts.twitter.token";
    /**
     * A public key paired with PREFERENCES_ACCOUNTS_TWITTER_TOKEN. Both are read with a null
     * default and written by separate setters.
     */
    public static final String PREFERENCES_ACCOUNTS_TWITTER_SECRET = "preferences.accounts.twitter.secret";
    // CONNECT
    public static final String PREFERENCES_ACCOUNTS_CONNECT = "preferences.accounts.connect";
    /**
     * Its accessors, setConnectBase36Id and getBase36Id, use PRIVATE mode rather than
     * DEFAULT_SHARED. removeAccountsConnectId does not touch this key.
     */
    public static final String PREFERENCES_ACCOUNTS_BASE36ID = "preferences.accounts.base36id";

    /**
     * A public key with no accessor in this class. Code that needs it must use the constant, since
     * the exact string is what addresses the entry.
     */
    public static final String PREFERENCS_RESET_POPUPS = "preferences.reset.popups";

    /*
     *******************************************************************************************************************
     * PUSH NOTIFICATIONS
     *******************************************************************************************************************
     */

    private static final String PREFERENCES_PUSH_NOTIFICATIONS = "preferences.notifications";
    /**
     * All reminders live in a single string entry. setReminders replaces it whole, and
     * removeReminders deletes it so the next getReminders returns empty string.
     */
    private static final String PREFERENCES_REMINDERS = "preferences.reminders";
    /**
     * The three event flags are separate entries. Each reads false until its own setter stores
     * true, and turning one on leaves the others as they were.
     */
    private static final String PREFERENCES_NOTIFICATIONS_EVENTS_SCORING = "preferences.notifications.events.scoring";
    private static final String PREFERENCES_NOTIFICATIONS_EVENTS_SCHEDULED = "preferences.notifications.events.scheduled";
    private static final String PREFERENCES_NOTIFICATIONS_EVENTS_OTHER = "preferences.notifications.events.other";
    /**
     * A template key: the %s is filled with a sport's lowercased enum name, which gives one
     * boolean entry per sport instead of one shared flag.
     */
    private static final String PREFERENCES_NOTIFICATIONS_TV_POLLS_SPORTS = "preferences.notifications.tv.polls.%s";

    /**
     * Read with a null default, so an unset token can be told apart from any stored string,
     * including the empty one.
     */
    private static final String PREFERENCES_PUSH_TOKEN = "preferences.push.token";

    /*
     *******************************************************************************************************************
     * KEYS FOR SETTINGS ACITIVITIES IMPLEMENTATIONS
     *******************************************************************************************************************
     */

    /**
     * Exposed key used for identifying push notifications in the app settings
     */
    public static final String ACTIVITY_NOTIFICATIONS = "preferences.notifications";

    // FILTER OPTIONS
    public static final String FRAGMENT_FILTER_SPORT = "preferences.filter.sport";
    /**
     * A template filled with a lowercased tournament name by setFilterTournameName and
     * getFilterTournamentName. Code using this public key directly must apply String.format with
     * the same lowercasing to reach the same entry.
     */
    public static final String PREFERENCES_FILTER_TOURNAMENT_NAME = "preferences.filter.tournament.name.%s";
    /**
     * These keys are plain public strings that name settings sections. No method in this class
     * reads or writes them.
     */
    public static final String FRAGMENT_ACCOUNTS = "preferences.accounts";
    public static final String FRAGMENT_INTERFACES = "preferences.interface";
    public static final String FRAGMENT_ABOUT = "preferences.about";
    public static final String FRAGMENT_FAQ = "preferences.faqs";

    /**
     * Keys in the pref_ underscore style, separate from the dotted preferences keys. No accessor
     * in this class uses them, so their spelling only matters to code that references the
     * constants.
     */
    public static final String KEY_PREF_SPORT_FOOTBALL = "pref_sport_football";
    public static final String KEY_PREF_SPORT_RUGBY = "pref_sport_rugby";
    public static final String KEY_PREF_SPORT_CRICKET = "pref_sport_cricket";
    public static final String KEY_PREF_SPORT_GOLF = "pref_sport_golf";
    public static final String KEY_PREF_SPORT_MOTORSPORT = "pref_sport_motorsport";
    public static final String KEY_PREF_SPORT_TENNIS = "pref_sport_tennis";

    /**
     * One boolean per sport, each with its own get and set accessor below. The getters use the
     * one-argument getBoolean, so the unset result comes from Settings.
     */
    public static final String PREFERENCES_FILTER_SET_FOOTBALL = "preferences.filter.set.football";
    public static final String PREFERENCES_FILTER_SET_RUGBY = "preferences.filter.set.rugby";
    public static final String PREFERENCES_FILTER_SET_CRICKET = "preferences.filter.set.cricket";
    public static final String PREFERENCES_FILTER_SET_GOLF = "preferences.filter.set.golf";
    public static final String PREFERENCES_FILTER_SET_MOTORSPORT = "preferences.filter.set.motorsport";
    public static final String PREFERENCES_FILTER_SET_TENNIS = "preferences.filter.set.tennis";

    /**
     * Two more underscore-style public keys with no accessor in this class.
     */
    public static final String KEY_PREF_ALLOW_FILTER = "pref_allow_filter";
    public static final String KEY_PREF_IS_FILTERED = "pref_is_filtered";

    // REGION SPLASH SCREEN AD TAG
    public static void setSplashScreenAdTag(final Context context, final String splashScreenAdTag) {
        // This is the phone tag. The tablet tag under PREFERENCES_SPLASH_SCREEN_AD_TAG_TABLET is a
        // separate entry, so setting one leaves the other unchanged.
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setString(PREFERENCES_SPLASH_SCREEN_AD_TAG, splashScreenAdTag);
    }

    public static String getSplashScreenAdTag(final Context context) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Returns null until a tag has been stored.
        return settings.getString(PREFERENCES_SPLASH_SCREEN_AD_TAG, null);
    }

    // REGION SPLASH SCREEN AD TAG - TABLETS
    public static void setSplashScreenAdTagTablet(final Context context, final String splashScreenAdTag) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Writes only the tablet entry. It has its own getter, and nothing here copies the value
        // to the phone key.
        settings.setString(PREFERENCES_SPLASH_SCREEN_AD_TAG_TABLET, splashScreenAdTag);
    }

    public static String getSplashScreenAdTagTablet(final Context context) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Also null when unset. Nothing in this class checks the device type, so the caller must
        // pick the phone or tablet getter itself.
        return settings.getString(PREFERENCES_SPLASH_SCREEN_AD_TAG_TABLET, null);
    }

    // REGION PREFERENCES_ACCOUNTS_TWITTER_*
    public static String getTwitterToken(final Context context) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Null until setTwitterToekn has stored a token.
        return settings.getString(PREFERENCES_ACCOUNTS_TWITTER_TOKEN, null);
    }

    public static String getTwitterSecret(final Context context) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Null until setTwitterSecret has stored a value. It is independent of the token, so one
        // can be present while the other is null.
        return settings.getString(PREFERENCES_ACCOUNTS_TWITTER_SECRET, null);
    }

    /**
     * The method name is spelled setTwitterToekn, but it writes the same key that getTwitterToken
     * reads.
     */
    public static void setTwitterToekn(final Context context, String token) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setString(PREFERENCES_ACCOUNTS_TWITTER_TOKEN, token);
    }

    /**
     * The token and the secret are written by separate calls, so between the two calls a reader
     * can see one updated and the other still old.
     */
    public static void setTwitterSecret(final Context context, String secret) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setString(PREFERENCES_ACCOUNTS_TWITTER_SECRET, secret);
    }
    // END region PREFERENCES_ACCOUNTS_TWITTER_*

    // REGION PREFERENCES_FIRST_CLICK_FOLLOW_THE_TEAM
    public static void setFirstClickFollowATeam(final Context context, boolean firstClickFollowATeam) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Stores the flag exactly as passed. getFirstClickFollowATeam reads it back from the same
        // key in the same mode.
        settings.setBoolean(PREFERENCES_FIRST_CLICK_FOLLOW_THE_TEAM, firstClickFollowATeam);
    }

    public static boolean getFirstClickFollowATeam(final Context context) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // No default is passed here, so the result for an unset key is whatever
        // Settings.getBoolean(String) returns.
        return settings.getBoolean(PREFERENCES_FIRST_CLICK_FOLLOW_THE_TEAM);
    }

    // REGION PREFERENCES_FIRST_CLICK_FOLLOWED_TEAMS
    public static void setFirstClickFollowedTeams(final Context context, boolean firstClickFollowedTeams) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_FIRST_CLICK_FOLLOWED_TEAMS, firstClickFollowedTeams);
    }

    public static boolean getFirstClickFollowedTeams(final Context context) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Like the other first-click getters, this uses the one-argument getBoolean with no
        // explicit default.
        return settings.getBoolean(PREFERENCES_FIRST_CLICK_FOLLOWED_TEAMS);
    }

    // REGION PREFERENCES_FIRST_CLICK_STATS
    public static void setFirstClickStats(final Context context, boolean firstClickStats) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Each first-click flag has its own key, so setting the stats flag leaves the team and
        // notification flags untouched.
        settings.setBoolean(PREFERENCES_FIRST_CLICK_STATS, firstClickStats);
    }

    public static boolean getFirstClickStats(final Context context) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // As with the other first-click flags, there is no default here; Settings decides the
        // unset value.
        return settings.getBoolean(PREFERENCES_FIRST_CLICK_STATS);
    }

    // REGION PREFERENCES_FIRST_CLICK_SETTINGS_NOTIFICATIONS
    public static boolean getFirstClickSettingsNotifications(final Context context) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // In this pair the getter comes before its setter. Both use
        // PREFERENCES_FIRST_CLICK_SETTINGS_NOTIFICATIONS in DEFAULT_SHARED mode.
        return settings.getBoolean(PREFERENCES_FIRST_CLICK_SETTINGS_NOTIFICATIONS);
    }

    public static void setFirstClickSettingsNotifications(final Context context, boolean firstClickNotifications) {
        final Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_FIRST_CLICK_SETTINGS_NOTIFICATIONS, firstClickNotifications);
    }

    // REGION PREFERENCES_ACCOUNTS_FACEBOOK_ID & PREFERENCES_ACCOUNTS_FACEBOOK_USERNAME
    public static void setAccountsFacebookId(final Context context, final String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Stores the id as given. getAccountsFacebookId returns empty string rather than null when
        // nothing has been stored.
        settings.setString(PREFERENCES_ACCOUNTS_FACEBOOK_ID, value);
    }

    public static String getAccountsFacebookId(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // With the empty-string default, an absent id reads as "", so checking the result for null
        // alone will not detect it.
        return settings.getString(PREFERENCES_ACCOUNTS_FACEBOOK_ID, "");
    }

    public static void setAccountsFacebookUsername(final Context context, final String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setString(PREFERENCES_ACCOUNTS_FACEBOOK_USERNAME, value);
    }

    public static String getAccountsFacebookUsername(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Also defaults to empty string, the same as the id.
        return settings.getString(PREFERENCES_ACCOUNTS_FACEBOOK_USERNAME, "");
    }

    // REGION PREFERENCES_FIRST_LAUNCH
    public static void setFirstLaunch(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Stores the flag as passed. Nothing in this class flips it on its own, so it changes only
        // when a caller writes it.
        settings.setBoolean(PREFERENCES_FIRST_LAUNCH, value);
    }

    public static boolean getFirstLaunch(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Defaults to false, so with no stored entry this returns false, exactly as if false had
        // been written.
        return settings.getBoolean(PREFERENCES_FIRST_LAUNCH, false);
    }

    // REGION PREFERENCES_REMINDERS
    public static void setReminders(final Context context, final String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Overwrites any earlier reminders string in one write. Merging with existing content has
        // to happen before this call.
        settings.setString(PREFERENCES_REMINDERS, value);
    }

    public static String getReminders(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Returns empty string both when nothing was ever saved and after removeReminders, so the
        // two cases look the same.
        return settings.getString(PREFERENCES_REMINDERS, "");
    }

    public static void removeReminders(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Deletes the entry rather than writing an empty string, which leaves getReminders to
        // supply its "" default.
        settings.remove(PREFERENCES_REMINDERS);
    }

    // REGION PREFERENCES_NOTIFICATIONS_EVENTS_SCORING
    public static void setNotificationsEventsScoring(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_NOTIFICATIONS_EVENTS_SCORING, value);
    }

    public static boolean getNotificationsEventsScoring(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // False when unset, so scoring notifications read as off until
        // setNotificationsEventsScoring(context, true) has run.
        return settings.getBoolean(PREFERENCES_NOTIFICATIONS_EVENTS_SCORING, false);
    }

    // REGION PREFERENCES_NOTIFICATIONS_EVENTS_SCHEDULED
    public static void setNotificationsEventsScheduled(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_NOTIFICATIONS_EVENTS_SCHEDULED, value);
    }

    public static boolean getNotificationsEventsScheduled(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Shares the false default of the scoring flag but is stored under its own key.
        return settings.getBoolean(PREFERENCES_NOTIFICATIONS_EVENTS_SCHEDULED, false);
    }

    // REGION PREFERENCES_NOTIFICATIONS_EVENTS_OTHER
    public static void setNotificationsEventsOther(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_NOTIFICATIONS_EVENTS_OTHER, value);
    }

    public static boolean getNotificationsEventsOther(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Also false when unset.
        return settings.getBoolean(PREFERENCES_NOTIFICATIONS_EVENTS_OTHER, false);
    }

    // REGION PREFERENCES_NOTIFICATIONS_TV_POLLS
    public static void setNotificationsTvPollsSport(final Context context, final boolean value, final Constants.SPORT sport) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // Builds the per-sport key. For a SPORT constant named CRICKET this gives
        // preferences.notifications.tv.polls.cricket. A null sport throws NullPointerException
        // from sport.name() before anything is written.
        String fragment = String.format(PREFERENCES_NOTIFICATIONS_TV_POLLS_SPORTS, sport.name().toLowerCase());
        settings.setBoolean(fragment, value);
    }

    public static boolean getNotificationsTvPollsSport(final Context context, final Constants.SPORT sport) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // This must build the key exactly as the setter does, using the same template and the same
        // lowercasing, or reads and writes land on different entries.
        String fragment = String.format(PREFERENCES_NOTIFICATIONS_TV_POLLS_SPORTS, sport.name().toLowerCase());
        // Defaults to false for any sport whose flag was never stored.
        return settings.getBoolean(fragment, false);
    }

    // REGION PREFERENCES_FILTER_TOURNAMENT_NAME
    public static void setFilterTournameName(final Context context, final boolean value, final String tournamentName) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // The name is lowercased before formatting, so "Cup Final" and "cup final" both map to
        // preferences.filter.tournament.name.cup final. Spaces are kept in the key, and a null
        // name throws NullPointerException.
        String fragment = String.format(PREFERENCES_FILTER_TOURNAMENT_NAME, tournamentName.toLowerCase());
        settings.setBoolean(fragment, value);
    }

    public static boolean getFilterTournamentName(final Context context, final String tournamentName) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        String fragment = String.format(PREFERENCES_FILTER_TOURNAMENT_NAME, tournamentName.toLowerCase());
        // Defaults to true, unlike the notification flags, so a tournament that was never stored
        // reads as true.
        return settings.getBoolean(fragment, true);
    }

    // REGION PREFERENCES_PUSH_TOKEN
    public static void setPushToken(final Context context, final String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Replaces any earlier token in a single write.
        settings.setString(PREFERENCES_PUSH_TOKEN, value);
    }

    public static String getPushToken(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Null when unset.
        return settings.getString(PREFERENCES_PUSH_TOKEN, null);
    }

    // REGION PREFERENCES_LAST_SAVED & PREFERENCES_LAST_SYNCED
    public static void setLastSaved(final Context context, final long lastSaved) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // Stores the raw long. This class does not check its unit or range.
        settings.setLong(PREFERENCES_LAST_SAVED, lastSaved);
    }

    public static long getLastSaved(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // Returns 0L when unset. A caller that subtracts this from the current time gets the whole
        // current value as the difference, for example now = 1000 gives 1000.
        return settings.getLong(PREFERENCES_LAST_SAVED, 0L);
    }

    public static void setLastSynced(final Context context, final long lastSynced) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        settings.setLong(PREFERENCES_LAST_SYNCED, lastSynced);
    }

    public static long getLastSynced(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // Has the same 0L default as getLastSaved, but the two values are independent entries.
        return settings.getLong(PREFERENCES_LAST_SYNCED, 0L);
    }

    // REGION PREFERENCES_SHOW_SOCIAL_STREAM
    public static void setShowSocialStream(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        settings.setBoolean(PREFERENCES_SHOW_SOCIAL_STREAM, value);
    }

    public static boolean getShowSocialStream(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // Defaults to true, so the social stream flag is on until set to false.
        return settings.getBoolean(PREFERENCES_SHOW_SOCIAL_STREAM, true);
    }

    // REGION PREFERENCES_CONFIRM_EXIT
    public static void setConfirmExit(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        settings.setBoolean(PREFERENCES_CONFIRM_EXIT, value);
    }

    public static boolean getConfirmExit(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // True when unset, so exit confirmation starts enabled.
        return settings.getBoolean(PREFERENCES_CONFIRM_EXIT, true);
    }

    // REGION PREFERENCES_LAST_REQUEST_HEADER_TIME
    public static void setLastRequestHeaderTime(final Context context, final long value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // The header time and the header string are separate entries written by separate calls.
        // Nothing here keeps the two consistent with each other.
        settings.setLong(PREFERENCES_LAST_REQUEST_HEADER_TIME, value);
    }

    public static long getLastRequestHeaderTime(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // 0L when unset, the same convention as the last-saved and last-synced times.
        return settings.getLong(PREFERENCES_LAST_REQUEST_HEADER_TIME, 0L);
    }

    // REGION PREFERENCES_LAST_REQUEST_HEADER
    public static void setLastRequestHeader(final Context context, final String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // Stores the header text exactly as given.
        settings.setString(PREFERENCES_LAST_REQUEST_HEADER, value);
    }

    public static String getLastRequestHeader(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);

        // Uses the one-argument getString, so the unset result comes from Settings rather than
        // from an explicit default here.
        return settings.getString(PREFERENCES_LAST_REQUEST_HEADER);
    }

    // REGION PREFERENCES_ACCOUNTS_CONNECT(_SESSION_ID)?
    public static void setAccountsConnectSessionId(final Context context, String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setString(PREFERENCES_ACCOUNTS_CONNECT_SESSION_ID, value);
    }

    public static String getAccountsConnectSessionId(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Null when unset, and also null after removeAccountsConnectSessionId.
        return settings.getString(PREFERENCES_ACCOUNTS_CONNECT_SESSION_ID, null);
    }

    public static void removeAccountsConnectSessionId(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Removes only the session id. The Connect id and username keep their values until their
        // own remove calls run.
        settings.remove(PREFERENCES_ACCOUNTS_CONNECT_SESSION_ID);
    }
    // END REGION PREFERENCES_ACCOUNTS_CONNECT

    // REGION PREFERENCES_ACCOUNTS_CONNECT(_ID)?
    public static void setAccountsConnectId(final Context context, final String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setString(PREFERENCES_ACCOUNTS_CONNECT_ID, value);
    }

    public static String getAccountsConnectId(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Null default, like the session id.
        return settings.getString(PREFERENCES_ACCOUNTS_CONNECT_ID, null);
    }

    public static void setConnectBase36Id(final Context context, String value) {
        // Uses PRIVATE mode, unlike the other Connect accessors. The getter below uses the same
        // mode, so the pair stays matched.
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.PRIVATE);
        settings.setString(PREFERENCES_ACCOUNTS_BASE36ID, value);
    }

    /**
     * Reads in PRIVATE mode with a null default. The getter name drops the Connect prefix but
     * addresses the same key the setter writes.
     */
    public static String getBase36Id(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.PRIVATE);
        return settings.getString(PREFERENCES_ACCOUNTS_BASE36ID, null);
    }

    public static void removeAccountsConnectId(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Clears PREFERENCES_ACCOUNTS_CONNECT_ID only. The base36 id stored through PRIVATE mode
        // is left as it was.
        settings.remove(PREFERENCES_ACCOUNTS_CONNECT_ID);
    }
    // END REGION PREFERENCES_ACCOUNTS_CONNECT_ID

    // REGION PREFERENCES_ACCOUNTS_CONNECT_USERNAME
    public static void setAccountsConnectUsername(final Context context, final String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setString(PREFERENCES_ACCOUNTS_CONNECT_USERNAME, value);
    }

    public static String getAccountsConnectUsername(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Empty-string default, so after removeAccountsConnectUsername this returns "" rather than
        // null.
        return settings.getString(PREFERENCES_ACCOUNTS_CONNECT_USERNAME, "");
    }

    public static void removeAccountsConnectUsername(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Deletes the entry instead of writing an empty string. The getter's default then supplies
        // "".
        settings.remove(PREFERENCES_ACCOUNTS_CONNECT_USERNAME);
    }
    // END REGION PREFERENCES_ACCOUNTS_CONNECT_USERNAME

    // REGION PREFERENCES_ACCOUNTS_FACEBOOK_PROFILE_IMAGE
    public static void setAccountsFacebookPicture(final Context context, String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Written here by setAccountsFacebookPicture and read by
        // getPreferencesAccountsFacebookProfileImage. The two method names differ, but they share
        // this key.
        settings.setString(PREFERENCES_ACCOUNTS_FACEBOOK_PROFILE_IMAGE, value);
    }

    public static String getPreferencesAccountsFacebookProfileImage(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // One-argument getString, so no default is chosen in this class.
        return settings.getString(PREFERENCES_ACCOUNTS_FACEBOOK_PROFILE_IMAGE);
    }

    // REGION PREFERENCES_DEFAULT_LANDING_PAGE
    public static void setDefaultLandingPage(final Context context, final int value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Stores the int as its decimal string, for example 3 becomes "3" and -1 becomes "-1", so
        // getDefaultLandingPage can parse it back.
        settings.setString(PREFERENCES_DEFAULT_LANDING_PAGE, String.valueOf(value));
    }

    // The landing page is stored as a string
    public static int getDefaultLandingPage(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Falls back to "0" when unset, which parses to 0. Because the key is public and stored as
        // a string, any stored text that is not a decimal int makes Integer.parseInt throw
        // NumberFormatException.
        return Integer.parseInt(settings.getString(PREFERENCES_DEFAULT_LANDING_PAGE, "0"));
    }

    // REGION PREFERENCES_FIRST_LOGIN
    public static void setAccountFirstLogin(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_FIRST_LOGIN, value);
    }

    public static Boolean getAccountFirstLogin(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // False when unset. The primitive result is boxed to Boolean on return.
        return settings.getBoolean(PREFERENCES_FIRST_LOGIN, false);
    }

    // REGION PREFERENCES_FILTER_SET_*
    public static Boolean getPreferencesFilterSetFootball(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // The one-argument getBoolean leaves the unset result to Settings, and the value is then
        // boxed to Boolean.
        return settings.getBoolean(PREFERENCES_FILTER_SET_FOOTBALL);
    }

    public static Boolean getPreferencesFilterSetRugby(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        return settings.getBoolean(PREFERENCES_FILTER_SET_RUGBY);
    }

    public static Boolean getPreferencesFilterSetCricket(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        return settings.getBoolean(PREFERENCES_FILTER_SET_CRICKET);
    }

    public static Boolean getPreferencesFilterSetGolf(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        return settings.getBoolean(PREFERENCES_FILTER_SET_GOLF);
    }

    public static Boolean getPreferencesFilterSetMotorsport(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        return settings.getBoolean(PREFERENCES_FILTER_SET_MOTORSPORT);
    }

    public static Boolean getPreferencesFilterSetTennis(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        return settings.getBoolean(PREFERENCES_FILTER_SET_TENNIS);
    }

    public static void setPreferencesFilterSetFootball(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Each sport's flag is written on its own, so setting football leaves rugby, cricket,
        // golf, motorsport and tennis unchanged.
        settings.setBoolean(PREFERENCES_FILTER_SET_FOOTBALL, value);
    }

    public static void setPreferencesFilterSetRugby(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_FILTER_SET_RUGBY, value);
    }

    public static void setPreferencesFilterSetCricket(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_FILTER_SET_CRICKET, value);
    }

    public static void setPreferencesFilterSetGolf(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_FILTER_SET_GOLF, value);
    }

    public static void setPreferencesFilterSetMotorsport(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_FILTER_SET_MOTORSPORT, value);
    }

    public static void setPreferencesFilterSetTennis(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_FILTER_SET_TENNIS, value);
    }

    // REGION PREFERENCES_USE_C4C
    public static void setPreferencesUseC4c(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_USE_C4C, value);
    }

    public static boolean getPreferenceUseC4c(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // No default is passed, so Settings decides the unset value.
        return settings.getBoolean(PREFERENCES_USE_C4C);
    }

    // REGION PREFERENCES_USERNAME
    public static void setUsername(final Context context, final String value) {
        // Uses PRIVATE mode, the same as getUsername. Keep both methods in the same mode whenever
        // either one changes.
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.PRIVATE);
        settings.setString(PREFERENCES_USERNAME, value);
    }

    public static String getUsername(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.PRIVATE);
        // One-argument getString in PRIVATE mode, so the unset result comes from Settings.
        return settings.getString(PREFERENCES_USERNAME);
    }

    // REGION PREFERENCES_PASSWORD
    public static void setPassword(final Context context, final String value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.PRIVATE);
        // Passes the value to Settings.setString in PRIVATE mode. This class does not transform it
        // first.
        settings.setString(PREFERENCES_PASSWORD, value);
    }

    public static String getPassword(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.PRIVATE);
        // Reads back with the same key and mode as setPassword, with no default of its own.
        return settings.getString(PREFERENCES_PASSWORD);
    }

    // REGION PREFERENCES_USER_AUTHENTICATED
    public static void setUserAuthenticated(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_USER_AUTHENTICATED, value);
    }

    public static boolean getUserAuthenticated(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // One-argument getBoolean, so the result for an unset key comes from Settings.
        return settings.getBoolean(PREFERENCES_USER_AUTHENTICATED);
    }

    public static boolean getShouldShowMobileWarning(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // True when unset, so the warning flag starts on until setShouldShowMobileWarning stores
        // false.
        return settings.getBoolean(PREFERENCES_SHOULD_SHOW_MOBILE_WARNING, true);
    }

    public static void setShouldShowMobileWarning(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_SHOULD_SHOW_MOBILE_WARNING, value);
    }

    // REGION PREFERENCES_HAS_MORE_THAN_ONE_SPORT_FILTER
    public static boolean getPreferencesHasMoreThanOneSportFilter(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Defaults to true when nothing has been stored.
        return settings.getBoolean(PREFERENCES_HAS_MORE_THAN_ONE_SPORT_FILTER, true);
    }

    public static void setPreferencesHasMoreThanOneSportFilter(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_HAS_MORE_THAN_ONE_SPORT_FILTER, value);
    }

    // REGION PREFERENCES_CONFIRM_LINK_OUT
    private static final String PREFERENCES_CONFIRM_LINK_OUT = "preferences.confirm.link.out";

    /**
     * Retrieve preference value that dictates whether links out should require confirmation
     *
     * @return boolean
     */
    public static boolean getConfirmLinkOut(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // True when unset.
        return settings.getBoolean(PREFERENCES_CONFIRM_LINK_OUT, true);
    }

    public static void setConfirmLinkOut(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        settings.setBoolean(PREFERENCES_CONFIRM_LINK_OUT, value);
    }

    // REGION API ENDPOINT RELATED ITEMS

    /**
     * Constant for storing whether the live API endpoint will be used
     */
    private static final String PREFERENCES_API_ENDPOINT_LIVE = "preferences.api.endpoint.live";

    /**
     * Retrieve preference value that dictates whether the live API endpoint will be used
     *
     * @return boolean
     */
    public static boolean getAPIEndpointLive(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Defaults to true, so with no stored value this reports true.
        return settings.getBoolean(PREFERENCES_API_ENDPOINT_LIVE, true);
    }

    public static void setAPIEndpointLive(final Context context, final boolean value) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Only writes the flag. Nothing in this class reacts to the change.
        settings.setBoolean(PREFERENCES_API_ENDPOINT_LIVE, value);
    }
    // END REGION API ENDPOINT RELATED ITEMS

    /**
     * Method to get the timestamp for the new feature info dialog box for matchcentre from the preferences
     */
    public static String getMatchCentreFeatureInfoTimestamp(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Empty string when unset. The text is returned exactly as
        // setMatchCentreFeatureInfoTimestamp wrote it, with no parsing.
        return settings.getString(PREFERENCES_MATCHCENTRE_FEATURE_INFO_TIMESTAMP, "");
    }

    /**
     * Method to set the timestamp for the new feature info dialog box for matchcentre into the peferences
     */
    public static void setMatchCentreFeatureInfoTimestamp(final Context context, final String dateHour) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Stores dateHour verbatim as a string, under a key that has no "preferences." prefix.
        settings.setString(PREFERENCES_MATCHCENTRE_FEATURE_INFO_TIMESTAMP, dateHour);
    }

    /**
     * Method to get whether the new feature info dialog box for matchcentre from the preferences should be shown
     */
    public static boolean getMatchCentreFeatureInfoDisplayFlag(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // True when unset.
        return settings.getBoolean(PREFERENCES_MATCHCENTRE_FEATURE_INFO_SHOULD_SHOW, true);
    }

    /**
     * Method to set whether the new feature info dialog box for matchcentre should be shown
     */
    public static void setMatchCentreFeatureInfoDisplayFlag(final Context context, final boolean flag) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Once false is written here, later reads return false instead of the true default.
        settings.setBoolean(PREFERENCES_MATCHCENTRE_FEATURE_INFO_SHOULD_SHOW, flag);
    }

    /**
     * Method to get whether the notice popup for FTA matches should be shown
     */
    public static boolean getFTANoticeFlag(final Context context) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // True until setFTANoticeFlag stores false.
        return settings.getBoolean(PREFERENCES_FTA_NOTICE_SHOULD_SHOW, true);
    }

    /**
     * Method to set whether the notice popup should be shown
     */
    public static void setFTANoticeFlag(final Context context, final boolean flag) {
        Settings settings = new Settings(context, Settings.SettingsPreferenceMode.DEFAULT_SHARED);
        // Uses the same key and DEFAULT_SHARED mode as getFTANoticeFlag.
        settings.setBoolean(PREFERENCES_FTA_NOTICE_SHOULD_SHOW, flag);
    }

}
