/*
 * Holds app-wide selection state in one injected singleton and lets observers react to changes.
 * Setters for the current sport, the sport list, the tournament, the date and the filter type call
 * notifyListeners. That method sends the matching ChangeType to each registered Observer; the
 * other setters change state silently. saveState and restoreState copy the fields to and from a
 * Bundle under fixed keys, so a new field needs entries in both.
 */
package com.zenterex.android.phone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenterex.android.phone.pojo.ss4.topics.Topic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

/**
 * Shared state data used throughout the app, saved to and restored from a Bundle.
 */
@Singleton
public class AppData extends Observable {

    private static final String APP_STATE_CURRENT_SPORT = "APP_STATE_CURRENT_SPORT";
    private static final String APP_STATE_CURRENT_TOURNAMENT = "APP_STATE_CURRENT_TOURNAMENT";
    private static final String APP_STATE_TOURNAMENTS = "APP_STATE_TOURNAMENTS";
    private static final String APP_STATE_CURRENT_DATE = "APP_STATE_CURRENT_DATE";
    private static final String APP_STATE_CURRENT_TYPE = "APP_STATE_CURRENT_TYPE";
    public static final String APP_STATE_LATEST_VERSION = "APP_STATE_LATEST_VERSION";
    private static final String APP_STATE_TIME_STAMP = "APP_STATE_TIME_STAMP";
    private static final String APP_STATE_HOME_ADVERT = "APP_STATE_HOME_ADVERT";
    private static final String APP_STATE_SPORTS = "APP_STATE_SPORTS";
    private static final String APP_STATE_GROUP_BY = "APP_STATE_GROUP_BY";
    public static final String APP_STATE_SPORT_ID = "APP_STATE_SPORT_ID";
    public static final String APP_STATE_MENU_SPORTS = "APP_STATE_MENU_SPORTS";
    public static final String APP_STATE_LOG_TYPE = "APP_STATE_LOG_TYPE";

    /**
     * Key of the flag reflecting whether to bypass connect.
     */
    public static final String APP_STATE_BYPASS_CONNECT = "APP_STATE_BYPASS_CONNECT";

    /**
     * Starts at 0, which is also the value restoreState reads back when the key is absent.
     */
    private Long mTimeStamp = 0l;
    private String mHomeAdvert;
    private String mLatestVersion;
    private DateTime mCurrentDate;
    /**
     * Starts as NONE rather than null, but restoreState sets null when the saved Bundle lacks the
     * key.
     */
    private Constants.SPORT mCurrentSport = Constants.SPORT.NONE;
    /**
     * Starts as "Today"; restoreState replaces it with null if the key is absent.
     */
    private String mCurrentType = "Today";
    private Topic mCurrentTournament;
    private String mSportId;
    private ArrayList<Constants.SPORT> mSports = new ArrayList<>();
    private Constants.LOG_TYPE mLogType;
    /**
     * Null until setMenuSports is called; the map's insertion order sets the order in which
     * saveState writes the entries.
     */
    private LinkedHashMap<Constants.SPORT, Topic> mMenuSports;
    private boolean mBypassConnect;

    /**
     * Passed to notifyObservers so an observer can tell which value changed; setSports reuses
     * Sport.
     */
    public enum ChangeType {Sport, Tournament, Date, FilterType}

    @Inject
    public AppData() {
    }

    public void saveState(@NonNull Bundle outState) {
        outState.putString(APP_STATE_LATEST_VERSION, mLatestVersion);
        outState.putString(APP_STATE_HOME_ADVERT, mHomeAdvert);
        outState.putSerializable(APP_STATE_CURRENT_SPORT, mCurrentSport);
        outState.putParcelable(APP_STATE_CURRENT_TOURNAMENT, mCurrentTournament);
        outState.putSerializable(APP_STATE_CURRENT_DATE, mCurrentDate);
        outState.putLong(APP_STATE_TIME_STAMP, mTimeStamp);
        outState.putString(APP_STATE_CURRENT_TYPE, mCurrentType);
        outState.putSerializable(APP_STATE_SPORTS, mSports);
        outState.putString(APP_STATE_SPORT_ID, mSportId);
        // When the map is null, no nested Bundle is written, and restoreState then keeps whatever
        // map it already holds.
        if (mMenuSports != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<Constants.SPORT, Topic> entry : mMenuSports.entrySet()) {
                bundle.putParcelable(entry.getKey().name(), entry.getValue());
            }
            outState.putBundle(APP_STATE_MENU_SPORTS, bundle);
        }
        outState.putSerializable(APP_STATE_LOG_TYPE, mLogType);
        outState.putBoolean(APP_STATE_BYPASS_CONNECT, mBypassConnect);
    }

    /**
     * Reads back the keys that saveState wrote. Missing keys give null objects, 0 for the
     * timestamp and false for the bypass flag. Observers are not notified, so views must read the
     * state again after a restore.
     */
    public void restoreState(@NonNull Bundle savedInstanceState) {
        mLatestVersion = savedInstanceState.getString(APP_STATE_LATEST_VERSION);
        mHomeAdvert = savedInstanceState.getString(APP_STATE_HOME_ADVERT);
        mCurrentSport = (Constants.SPORT) savedInstanceState.getSerializable(APP_STATE_CURRENT_SPORT);
        mCurrentTournament = savedInstanceState.getParcelable(APP_STATE_CURRENT_TOURNAMENT);
        mCurrentDate = (DateTime) savedInstanceState.getSerializable(APP_STATE_CURRENT_DATE);
        mTimeStamp = savedInstanceState.getLong(APP_STATE_TIME_STAMP);
        mCurrentType = savedInstanceState.getString(APP_STATE_CURRENT_TYPE);
        mSports = (ArrayList<Constants.SPORT>) savedInstanceState.getSerializable(APP_STATE_SPORTS);
        mSportId = savedInstanceState.getString(APP_STATE_SPORT_ID);
        Bundle bundle = savedInstanceState.getBundle(APP_STATE_MENU_SPORTS);
        // Without the nested Bundle, the current map is kept rather than cleared.
        if (bundle != null) {
            mMenuSports = new LinkedHashMap<>();
            for (String sport : bundle.keySet()) {
                // valueOf turns each key back into the enum constant whose name() saveState used;
                // a key that names no constant throws IllegalArgumentException.
                mMenuSports.put(Constants.SPORT.valueOf(sport), (Topic) bundle.getParcelable(sport));
            }
        }
        mLogType = (Constants.LOG_TYPE) savedInstanceState.getSerializable(APP_STATE_LOG_TYPE);
        mBypassConnect = savedInstanceState.getBoolean(APP_STATE_BYPASS_CONNECT);
    }

    public String getmSportId() {
        return mSportId;
    }

    public void setmSportId(String mSportId) {
        this.mSportId = mSportId;
    }

    public String getLatestVersion() {
        return mLatestVersion;
    }

    public void setLatestVersion(String mLatestVersion) {
        this.mLatestVersion = mLatestVersion;
    }

    /**
     * setChanged must come first: Observable.notifyObservers does nothing unless the changed flag
     * is set, and it clears the flag before calling the observers.
     */
    private void notifyListeners(ChangeType changeType) {
        setChanged();
        notifyObservers(changeType);
    }

    public Constants.SPORT getCurrentSport() {
        return mCurrentSport;
    }

    public void setCurrentSport(Constants.SPORT currentSport) {
        this.mCurrentSport = currentSport;
        notifyListeners(ChangeType.Sport);
    }

    @Nullable
    public Topic getCurrentTournament() {
        return mCurrentTournament;
    }

    public void setCurrentTournament(Topic currentTournament) {
        this.mCurrentTournament = currentTournament;
        notifyListeners(ChangeType.Tournament);
    }

    public void setHomeAdvert(String adv) {
        this.mHomeAdvert = adv;
    }

    /**
     * Returns the stored list itself, so edits made through it send no notification.
     */
    public ArrayList<Constants.SPORT> getSports() {
        return mSports;
    }

    /**
     * Notifies with ChangeType.Sport, the same type setCurrentSport sends, so observers cannot
     * tell the two changes apart by type alone.
     */
    public void setSports(ArrayList<Constants.SPORT> sports) {
        this.mSports = sports;
        notifyListeners(ChangeType.Sport);
    }

    public LinkedHashMap<Constants.SPORT, Topic> getMenuSports() {
        return mMenuSports;
    }

    public void setMenuSports(LinkedHashMap<Constants.SPORT, Topic> menuSports) {
        this.mMenuSports = menuSports;
    }

    /**
     * Returns the topic for the current sport, or null if the map or the sport is unset or the map
     * has no entry for that sport.
     */
    public Topic getCurrentMenuSport() {
        if (mMenuSports != null && mCurrentSport != null) {
            return mMenuSports.get(mCurrentSport);
        } else {
            return null;
        }
    }

    public DateTime getCurrentDate() {
        return mCurrentDate;
    }

    public void setCurrentDate(DateTime currentDate) {
        this.mCurrentDate = currentDate;
        notifyListeners(ChangeType.Date);
    }

    public Long getmTimeStamp() {
        return mTimeStamp;
    }

    public void setmTimeStamp(Long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public String getCurrentType() {
        return mCurrentType;
    }

    public void setCurrentType(String currentType) {
        this.mCurrentType = currentType;
        notifyListeners(ChangeType.FilterType);
    }

    public void setLogType(Constants.LOG_TYPE mLogType) {
        this.mLogType = mLogType;
    }

    public Constants.LOG_TYPE getLogType() { return mLogType; }
}
