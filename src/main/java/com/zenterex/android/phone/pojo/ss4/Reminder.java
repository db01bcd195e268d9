package com.zenterex.android.phone.pojo.ss4;

import java.text.ParseException;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A match reminder, stored as JSON in the settings (ReminderHelper). sportType and statusCode are
 * ordinals of Constants.SPORT and Constants.STATUS_CODE_FIXTURE; reminderType indexes
 * ReminderHelper.ReminderLength.
 */
public class Reminder {

    public String fixtureId;
    public DateTime eventStart;
    public String tournament;
    public String match;
    public String sportName;
    public int sportType;
    public int statusCode;
    public int reminderType;
    public String homeTeam;
    public String awayTeam;
    public String location;

    public Reminder() {
    }

    /**
     * Reads what toJSON wrote; fixtureId and eventStart must be there.
     */
    public Reminder(JSONObject json) throws JSONException {
        fixtureId = json.getString("fixtureId");
        eventStart = new DateTime(json.getLong("eventStart"));
        tournament = json.optString("tournament", null);
        match = json.optString("match", null);
        sportName = json.optString("sportName", null);
        sportType = json.optInt("sportType");
        statusCode = json.optInt("statusCode");
        reminderType = json.optInt("reminderType");
        homeTeam = json.optString("homeTeam", null);
        awayTeam = json.optString("awayTeam", null);
        location = json.optString("location", null);
    }

    /**
     * eventStart is written as epoch milliseconds and must be set.
     */
    public JSONObject toJSON() throws JSONException, ParseException {
        JSONObject json = new JSONObject();
        json.put("fixtureId", fixtureId);
        json.put("eventStart", eventStart.getMillis());
        json.put("tournament", tournament);
        json.put("match", match);
        json.put("sportName", sportName);
        json.put("sportType", sportType);
        json.put("statusCode", statusCode);
        json.put("reminderType", reminderType);
        json.put("homeTeam", homeTeam);
        json.put("awayTeam", awayTeam);
        json.put("location", location);
        return json;
    }
}
