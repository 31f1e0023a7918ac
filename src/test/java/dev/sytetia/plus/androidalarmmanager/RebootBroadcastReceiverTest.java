/*
 * Stores reminders through scheduleAlarm, empties the alarm manager, and checks what the boot
 * receiver sets again from the stored entries. Ids 1 to 5 are listed as persistent. The future
 * one-shot (id 1) and the past-started one with a 1000 ms interval (id 5) come back. The past
 * one-shot (id 2), the entry holding only a sound (id 3) and the id with no entry at all (id 4) do
 * not.
 */
package dev.sytetia.plus.androidalarmmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RebootBroadcastReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void futureAndRepeatingRemindersAreSetAgainAndPastOrBrokenOnesSkipped() throws Exception {
        // One minute ahead. Ids 2 and 5 use future minus two minutes, which is one minute in the
        // past.
        long future = System.currentTimeMillis() + 60_000;
        AlarmService.scheduleAlarm(context, 1, 1, "T", "M", "[]", false, false, false, true, true,
                future, 0, true, 7, new JSONObject("{\"k\":1}"));
        AlarmService.scheduleAlarm(context, 2, 1, "T", "M", "[]", false, false, false, false, false,
                future - 120_000, 0, true, 7, new JSONObject());
        AlarmService.scheduleAlarm(context, 5, 1, "T", "M", "[]", false, false, true, false, false,
                future - 120_000, 1000, true, 7, new JSONObject());
        SharedPreferences store = context.getSharedPreferences("dev.sytetia.plus.android_alarm_manager_plugin", Context.MODE_PRIVATE);
        // Id 3 gets an entry with only a sound field and id 4 gets none, yet both appear among the
        // persistent ids the receiver reads.
        store.edit().putString(AlarmService.getPrefKey(3), "{\"sound\":1}")
                .putStringSet("persistent_alarm_ids", new HashSet<>(Arrays.asList("1", "2", "3", "4", "5"))).commit();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // scheduleAlarm also set real alarms for ids 1, 2 and 5. Cancelling them by a matching
        // broadcast intent leaves the manager empty, as after a reboot.
        for (int id : new int[] {1, 2, 5}) {
            alarmManager.cancel(android.app.PendingIntent.getBroadcast(context, id,
                    new Intent(context, MyAlarmReceiver.class), android.app.PendingIntent.FLAG_IMMUTABLE));
        }
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

        new RebootBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        // The earliest scheduled alarm is id 5's, repeating every 1000 ms, and the second keeps id
        // 1's trigger time unchanged.
        assertEquals(1000, shadowOf(alarmManager).peekNextScheduledAlarm().getIntervalMs());
        assertEquals(future, shadowOf(alarmManager).getScheduledAlarms().get(1).getTriggerAtMs());
    }
}
