package alarm.scheduler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable holder for the fields of a one-shot alarm, filled in constructor order.
 */
public final class AlarmConfig {
    public final int id;
    public final int type;
    public final String name;
    public final String tag;
    public final String data;
    public final boolean exact;
    public final boolean wakeup;
    public final boolean repeat;
    public final boolean keepAlive;
    public final long startMillis;
    public final boolean allowWhileIdle;
    public final long intervalMillis;
    public final JSONObject extras;

    public AlarmConfig(
            int id,
            int type,
            String name,
            String tag,
            String data,
            boolean exact,
            boolean wakeup,
            boolean repeat,
            boolean keepAlive,
            long startMillis,
            boolean allowWhileIdle,
            long intervalMillis,
            JSONObject extras) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.tag = tag;
        this.data = data;
        this.exact = exact;
        this.wakeup = wakeup;
        this.repeat = repeat;
        this.keepAlive = keepAlive;
        this.startMillis = startMillis;
        this.allowWhileIdle = allowWhileIdle;
        this.intervalMillis = intervalMillis;
        this.extras = extras;
    }

    /**
     * Reads a positional array with 13 elements in this order: id, type, name, tag, data, exact,
     * wakeup, repeat, keepAlive, startMillis, allowWhileIdle, intervalMillis, extras. A missing
     * index or a value that can't be converted throws JSONException.
     */
    public static AlarmConfig fromJson(JSONArray json) throws JSONException {
        int id = json.getInt(0);
        int type = json.getInt(1);
        String name = json.getString(2);
        String tag = json.getString(3);
        String data = json.getString(4);
        boolean exact = json.getBoolean(5);
        boolean wakeup = json.getBoolean(6);
        boolean repeat = json.getBoolean(7);
        boolean keepAlive = json.getBoolean(8);
        long startMillis = json.getLong(9);
        boolean allowWhileIdle = json.getBoolean(10);
        long intervalMillis = json.getLong(11);
        JSONObject extras = json.getJSONObject(12);
        return new AlarmConfig(
                id,
                type,
                name,
                tag,
                data,
                exact,
                wakeup,
                repeat,
                keepAlive,
                startMillis,
                allowWhileIdle,
                intervalMillis,
                extras);
    }
}
