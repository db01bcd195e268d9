package com.zenterex.android.phone;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import fr.nicolaspomepuy.discreetapprate.RetryPolicy;

/**
 * App-wide constants: the enums that the models and screens share, the Joda date formats (each
 * named after its pattern) and the ids of outside services.
 */
public class Constants {

    /**
     * HockeyApp app id. A placeholder: the SDK only checks that it is 32 hex digits.
     */
    public static final String APP_ID_HOCKEY = "00000000000000000000000000000000";

    /**
     * How the rate prompt comes back after "Remind me later".
     */
    public static final RetryPolicy APP_RATE_RETRY_POLICY = RetryPolicy.INCREMENTAL;

    public static final DateTimeFormatter dd_MMM_yyyy = DateTimeFormat.forPattern("dd MMM yyyy");
    public static final DateTimeFormatter dd__MMM = DateTimeFormat.forPattern("dd MMM");
    public static final DateTimeFormatter dd__MMM_HH_mm = DateTimeFormat.forPattern("dd MMM HH:mm");
    public static final DateTimeFormatter EE_dd__MMM_HH_mm = DateTimeFormat.forPattern("EE dd MMM HH:mm");
    public static final DateTimeFormatter EE_dd_MMM_yyyy = DateTimeFormat.forPattern("EE dd MMM yyyy");
    public static final DateTimeFormatter EEE_dd_MMM_yyyy_HH_mm = DateTimeFormat.forPattern("EEE dd MMM yyyy HH:mm");
    public static final DateTimeFormatter HH_mm = DateTimeFormat.forPattern("HH:mm");
    public static final DateTimeFormatter HH_mm_EE_dd_MMM = DateTimeFormat.forPattern("HH:mm EE dd MMM");
    public static final DateTimeFormatter HH_mm_on_dd__MMM_EE = DateTimeFormat.forPattern("HH:mm 'on' dd MMM, EE");
    public static final DateTimeFormatter hh_mm_a = DateTimeFormat.forPattern("hh:mm a");
    /**
     * The server's date format, e.g. 2018-05-20T14:30:00+0200, for reading and writing JSON.
     */
    public static final DateTimeFormatter yyyy_MM_dd_T_HH_mm_ssZ = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /**
     * Ordinals are stored (reminders, pushes, intents), and 0 (NONE) is the default where an
     * ordinal is missing. MainActivity matches server topic names against these names.
     */
    public enum SPORT {
        NONE, FOOTBALL, RUGBY, CRICKET, GOLF, MOTORSPORT, TENNIS, BASKETBALL, OTHER, PAGES
    }

    /**
     * Ordinals travel in intents and reminders; 0 (FIXTURE) is the default where one is missing.
     */
    public enum STATUS_CODE_FIXTURE {
        FIXTURE, LIVE, RESULT, POSTPONED, CANCELLED, ABANDONED, DELAYED, FORFEITED, SUSPENDED, NONE
    }

    public enum STATUS_CODE_VIDEO {
        NONE, LIVE, COMING_UP, HIGHLIGHT, FTA
    }

    public enum CONTENT_TYPE {
        UNKNOWN, FIXTURE, ARTICLE, VIDEO, POST, PAGE
    }

    public enum EVENT_TYPE_FIXTURE {
        NONE, COMMENTARY, GOAL, TRY, PENALTY_TRY, ASSIST, YELLOW_CARD, RED_CARD, PENALTY, PENALTY_MISSED,
        CONVERSION, CONVERSION_MISSED, SUBSTITUTION, SUBSTITUTION_BLOOD_BIN, SUBSTITUTION_BLOOD_BIN_RETURNING,
        DROP_GOAL, FIRST_HALF_START, FIRST_HALF_END, SECOND_HALF_START, SECOND_HALF_END, FULL_TIME,
        SHOOTOUT_PENALTY, SHOOTOUT_PENALTY_SAVED, SHOOTOUT_PENALTY_MISSED
    }

    /**
     * Looked up by name from a "log_type" link path (LogFragment).
     */
    public enum LOG_TYPE {
        LOGS, TOP_SCORERS
    }

    /**
     * The match detail screens save the ordinal: 0 is MATCH, 1 is TEAM.
     */
    public enum CHECK_IN_TYPE {
        MATCH, TEAM
    }

    /**
     * Where a follow starts; NotificationDialogFragment and the analytics read 0 and 1 in this order.
     */
    public enum Location {
        FOLLOW_THE_TEAM, MATCH_DETAIL
    }

    /**
     * Stored by ordinal on each Push.
     */
    public enum PUSH_TYPE {
        FIXTURE
    }

    public enum STATS_EVENT_POSITION {
        FIRST, MIDDLE, LAST
    }
}
