/*
 * Holds the settings of one alarm request as immutable public fields and builds them from a
 * positional JSON array. fromJson reads each index with a typed org.json getter and passes the
 * values straight to the constructor, so the array order documented there and the constructor's
 * parameter order must stay in step.
 */
package alarm.scheduler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmConfig {
    public final int id;
    public final int sound;
    public final String title;
    public final String msg;
    public final String dayWeek;
    public final boolean exact;
    public final boolean wakeup;
    public final boolean alarmClock;
    public final boolean persist;
    public final long startMillis;
    public final boolean allowWhileIdle;
    public final long callbackHandle;
    /**
     * Holds the same JSONObject reference the caller passed, so later changes to that object show
     * through here.
     */
    public final JSONObject params;

    public AlarmConfig(
            int id,
            int sound,
            String title,
            String msg,
            String dayWeek,
            boolean exact,
            boolean wakeup,
            boolean alarmClock,
            boolean persist,
            long startMillis,
            boolean allowWhileIdle,
            long callbackHandle,
            JSONObject params) {
        this.id = id;
        this.sound = sound;
        this.title = title;
        this.msg = msg;
        this.dayWeek = dayWeek;
        this.exact = exact;
        this.wakeup = wakeup;
        this.alarmClock = alarmClock;
        this.persist = persist;
        this.startMillis = startMillis;
        this.allowWhileIdle = allowWhileIdle;
        this.callbackHandle = callbackHandle;
        this.params = params;
    }

    /**
     * Reads a positional array with 13 elements in this order: id, sound, title, msg, dayWeek, exact,
     * wakeup, alarmClock, persist, startMillis, allowWhileIdle, callbackHandle, params. A missing
     * index or a value that can't be converted throws JSONException.
     */
    public static AlarmConfig fromJson(JSONArray json) throws JSONException {
        // Example: [3, 1, "Wake", "Now", "mon", true, true, false, true, 5000, false, 42, {}]
        // yields id 3, sound 1, exact true, alarmClock false, startMillis 5000 and callbackHandle
        // 42. org.json's getters also accept a numeric string such as "3" or a string "true".
        int id = json.getInt(0);
        int sound = json.getInt(1);
        String title = json.getString(2);
        String msg = json.getString(3);
        String dayWeek = json.getString(4);
        boolean exact = json.getBoolean(5);
        boolean wakeup = json.getBoolean(6);
        boolean alarmClock = json.getBoolean(7);
        boolean persist = json.getBoolean(8);
        long startMillis = json.getLong(9);
        boolean allowWhileIdle = json.getBoolean(10);
        long callbackHandle = json.getLong(11);
        JSONObject params = json.getJSONObject(12);
        return new AlarmConfig(
                id,
                sound,
                title,
                msg,
                dayWeek,
                exact,
                wakeup,
                alarmClock,
                persist,
                startMillis,
                allowWhileIdle,
                callbackHandle,
                params);
    }
}
