/*
 * After boot, reads every persisted alarm from the plugin's shared preferences and schedules it
 * again through AlarmService, holding AlarmService.LOCK throughout. setReceiverEnabled switches
 * this receiver's component on or off; a disabled component receives no broadcasts.
 */
package dev.sytetia.plus.androidalarmmanager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast receiver that reschedules persisted alarms after boot.
 */
public class RebootBroadcastReceiver extends BroadcastReceiver {
    /**
     * state is a PackageManager component state such as COMPONENT_ENABLED_STATE_ENABLED;
     * DONT_KILL_APP keeps the running app process alive across the change.
     */
    public static void setReceiverEnabled(Context context, int state) {
        ComponentName receiverComponent = new ComponentName(context, RebootBroadcastReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(
                receiverComponent,
                state,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Reschedule persisted alarms
            Log.i("AlarmService", "Rescheduling after boot!");
            // The shared lock keeps this read-and-schedule pass from interleaving with other code
            // that holds AlarmService.LOCK.
            synchronized (AlarmService.LOCK) {
                SharedPreferences prefs =
                        context.getSharedPreferences("dev.sytetia.plus.android_alarm_manager_plugin", Context.MODE_PRIVATE);
                // The set holds request codes as strings; null means nothing was persisted, and
                // the loop is skipped.
                Set<String> persistentAlarmIds = prefs.getStringSet("persistent_alarm_ids", null);
                if (persistentAlarmIds != null) {
                    for (String id : persistentAlarmIds) {
                        // parseInt sits outside the try, so a non-numeric id throws
                        // NumberFormatException out of onReceive rather than skipping that entry.
                        int requestCode = Integer.parseInt(id);
                        // Each alarm's fields are stored as one JSON string under the key
                        // AlarmService derives from its request code; a missing entry is logged
                        // and skipped.
                        String json = prefs.getString(AlarmService.getPrefKey(requestCode), null);

                        if (json == null) {
                            Log.e(
                                    "AlarmService", "Data for alarm request code " + requestCode + " is invalid.");
                            continue;
                        }

                        try {
                            // Every field below is required: a missing key or wrong type throws
                            // JSONException, which skips only this alarm and logs its raw JSON.
                            JSONObject alarm = new JSONObject(json);
                            int sound = alarm.getInt("sound");
                            String title = alarm.getString("title");
                            String msg = alarm.getString("msg");
                            String dayWeek = alarm.getString("dayWeek");
                            boolean alarmClock = alarm.getBoolean("alarmClock");
                            boolean allowWhileIdle = alarm.getBoolean("allowWhileIdle");
                            boolean repeating = alarm.getBoolean("repeating");
                            boolean exact = alarm.getBoolean("exact");
                            boolean wakeup = alarm.getBoolean("wakeup");
                            long startMillis = alarm.getLong("startMillis");
                            long intervalMillis = alarm.getLong("intervalMillis");
                            long callbackHandle = alarm.getLong("callbackHandle");
                            JSONObject callbackParams = alarm.getJSONObject("params");
                            // A one-shot alarm whose stored start is before now is dropped; a
                            // repeating one keeps firing, so it is set again.
                            if (!repeating && startMillis < System.currentTimeMillis()) {
                                // don't reschedule one-shot alarms whose start time has passed
                                Log.i("AlarmService", "Skipping alarm " + requestCode + " because it's in the past.");
                                continue;
                            }
                            // The alarm is passed its original request code, the same code its
                            // stored entry's key was derived from.
                            AlarmService.scheduleAlarm(
                                    context,
                                    requestCode,
                                    sound,
                                    title,
                                    msg,
                                    dayWeek,
                                    alarmClock,
                                    allowWhileIdle,
                                    repeating,
                                    exact,
                                    wakeup,
                                    startMillis,
                                    intervalMillis,
                                    false,
                                    callbackHandle,
                                    callbackParams);
                        } catch (JSONException ex) {
                            // The loop then moves on to the next stored id.
                            Log.e(
                                    "AlarmService",
                                    "Data for alarm request code " + requestCode + " is invalid: " + json);
                        }
                    }
                }
            }
        }
    }
}
