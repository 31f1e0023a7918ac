/*
 * Drives the alarm plug-in over its method channel as the Dart side would, under Robolectric. It
 * checks the results, the alarms in the shadow AlarmManager and the JSON the plug-in keeps in its
 * shared preferences. Each call sends a JSON array of arguments and returns a RecordingResult,
 * which the tests compare by its string form or by its outcome and errorCode fields.
 */
package alarm.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import background.BackgroundExecutor;
import common.BinaryMessenger;
import common.JSONMethodCodec;
import dev.sytetia.plus.androidalarmmanager.AlarmService;
import ir.lorvavo.impo.MainActivity;
import testing.DartSide;
import testing.RecordingResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmPluginTest {
    static final String CHANNEL = "dev.sytetia.plus/android_alarm_manager";
    private final Application context = RuntimeEnvironment.getApplication();
    private BinaryMessenger messenger;

    @Before
    public void start() {
        // The executor is static, so it is cleared before each test; otherwise the start test
        // could find one left by an earlier test.
        AlarmService.backgroundExecutor = null;
        // Setting up MainActivity gives an engine whose messenger carries the test's calls.
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getBinaryMessenger();
    }

    private RecordingResult call(String method, String jsonArguments) throws Exception {
        return DartSide.call(messenger, CHANNEL, JSONMethodCodec.INSTANCE, method, new JSONArray(jsonArguments));
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("dev.sytetia.plus.android_alarm_manager_plugin", Context.MODE_PRIVATE);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void startStoresTheHandleAndStartsOneBackgroundExecutor() throws Exception {
        assertEquals("success true", call("AlarmService.start", "[42]").toString());
        BackgroundExecutor executor = AlarmService.backgroundExecutor;
        assertNotNull(executor);
        // A second start must reuse the same executor but replace the stored handle, so 43, not
        // 42, is kept.
        assertEquals("success true", call("AlarmService.start", "[43]").toString());
        assertSame(executor, AlarmService.backgroundExecutor);
        assertEquals(43, store().getLong("callback_handle", 0));
    }

    @Test
    public void oneShotAndPeriodicAreSetAndStoredAndCancelRemovesThem() throws Exception {
        // One minute ahead, so the trigger time is in the future and can be compared exactly.
        long at = System.currentTimeMillis() + 60_000;
        assertEquals("success true", call("Alarm.oneShotAt",
                "[130,1,\"Pills\",\"Take them\",\"[5]\",true,true,false,true," + at + ",false,7,{\"k\":1}]").toString());
        ShadowAlarmManager.ScheduledAlarm oneShot = alarms().peekNextScheduledAlarm();
        assertEquals(at, oneShot.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, oneShot.getType());
        // The stored entry keeps the message, the callback handle 7 and the params object under
        // the alarm's pref key.
        JSONObject stored = new JSONObject(store().getString(AlarmService.getPrefKey(130), null));
        assertEquals("Take them", stored.getString("msg"));
        assertEquals(7, stored.getLong("callbackHandle"));
        assertEquals(1, stored.getJSONObject("params").getInt("k"));

        // A second id adds a second scheduled alarm, and its entry holds the one-hour interval and
        // the repeating flag.
        assertEquals("success true", call("Alarm.periodic", "[5,false,false,true," + at + ",3600000,false,8,{}]").toString());
        assertEquals(2, alarms().getScheduledAlarms().size());
        JSONObject periodic = new JSONObject(store().getString(AlarmService.getPrefKey(5), null));
        assertEquals(3600000, periodic.getLong("intervalMillis"));
        assertEquals(true, periodic.getBoolean("repeating"));

        assertEquals("success true", call("Alarm.cancel", "[130]").toString());
        assertNull(store().getString(AlarmService.getPrefKey(130), null));
        assertEquals(1, alarms().getScheduledAlarms().size());
        // After 130 is cancelled, only id 5 remains in the persistent id set.
        assertEquals("[5]", store().getStringSet("persistent_alarm_ids", null).toString());
    }

    @Test
    public void unknownMethodsAndBadArguments() throws Exception {
        assertEquals("notImplemented", call("Alarm.snooze", "[1]").outcome);
        // A string where a number is expected fails with error code error, and so does an object
        // sent instead of an array.
        RecordingResult bad = call("Alarm.oneShotAt", "[\"x\"]");
        assertEquals("error", bad.errorCode);
        assertEquals("error", DartSide.call(messenger, CHANNEL, JSONMethodCodec.INSTANCE, "Alarm.cancel",
                new JSONObject()).errorCode);
    }
}
