/*
 * Carries one periodic alarm's settings as public final fields that the constructor assigns once
 * from its arguments. The arguments come in the same order as the Alarm.periodic arguments in
 * AlarmPluginTest, for example id 5 with an interval of 3600000 ms, which is one hour.
 */
package alarm.scheduler;

import org.json.JSONObject;

/**
 * Immutable holder for the fields of a periodic alarm, as AlarmPlugin reads them; persist is
 * reschedule after reboot.
 */
public final class PeriodicAlarmConfig {
    public final int id;
    public final boolean exact;
    public final boolean wakeup;
    public final boolean persist;
    public final long startMillis;
    public final long intervalMillis;
    public final boolean allowWhileIdle;
    public final long callbackHandle;
    /**
     * Only the reference is final; whoever holds this JSONObject can still change its contents.
     */
    public final JSONObject params;

    public PeriodicAlarmConfig(
            int id,
            boolean exact,
            boolean wakeup,
            boolean persist,
            long startMillis,
            long intervalMillis,
            boolean allowWhileIdle,
            long callbackHandle,
            JSONObject params) {
        this.id = id;
        this.exact = exact;
        this.wakeup = wakeup;
        this.persist = persist;
        this.startMillis = startMillis;
        this.intervalMillis = intervalMillis;
        this.allowWhileIdle = allowWhileIdle;
        this.callbackHandle = callbackHandle;
        this.params = params;
    }
}
