/*
 * Tests the reminder broadcast receiver along its three routes. The main screen starts the
 * background executor over the alarm channel, and a Dart-side handler on the background engine
 * records each callback. An alarm then reaches that engine through the scheduled job, opens the
 * alarm screen, or posts a notification when overlays are not allowed. The executor is static, so
 * start() clears it before each test.
 */
package dev.sytetia.plus.androidalarmmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import background.BackgroundExecutor;
import common.BinaryMessenger;
import common.JSONMethodCodec;
import common.MethodChannel;
import ir.lorvavo.impo.MainActivity;
import testing.DartSide;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MyAlarmReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /** What reached the Dart callback, by reminder id; work of earlier tests may still arrive. */
    private final Map<Integer, String> fired = new ConcurrentHashMap<>();
    /**
     * Messenger of the background engine that start() creates. Tests use it to send the
     * initialized call the way the Dart side would.
     */
    private BinaryMessenger background;

    /** The app starts the reminders' background side; the Dart side listens on it. */
    @Before
    public void start() throws Exception {
        // Clearing the static executor makes the start call below build a fresh background engine
        // rather than find one from an earlier test.
        AlarmService.backgroundExecutor = null;
        BinaryMessenger app = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getBinaryMessenger();
        // 42 is the callback handle. alarm() puts the same 42 into every intent, and it comes back
        // as the second element of what Dart receives.
        DartSide.call(app, "dev.sytetia.plus/android_alarm_manager", JSONMethodCodec.INSTANCE, "AlarmService.start",
                new JSONArray("[42]"));
        background = AlarmService.backgroundExecutor.getEngine().getBinaryMessenger();
        MethodChannel.dartEnd(background, BackgroundExecutor.CHANNEL, JSONMethodCodec.INSTANCE)
                .setMethodCallHandler((call, result) -> {
                    JSONArray arguments = (JSONArray) call.arguments;
                    // Entries are keyed by the first argument, the reminder id. Answering true
                    // completes the call.
                    fired.put(arguments.optInt(0), arguments.toString());
                    result.success(true);
                });
    }

    /**
     * The params JSON embeds the id so each delivery can be told apart; for example, id 1 arrives
     * as [1,42,{"k":1}].
     */
    private static Intent alarm(int id, String dayWeek) {
        return new Intent(RuntimeEnvironment.getApplication(), MyAlarmReceiver.class)
                .putExtra("id", id).putExtra("sound", 1).putExtra("title", "T").putExtra("msg", "M")
                .putExtra("dayWeek", dayWeek).putExtra("callbackHandle", 42L).putExtra("params", "{\"k\":" + id + "}");
    }

    /**
     * Calendar numbers Sunday 1 through Saturday 7. Mapping 7 to 0 gives the numbering dayWeek
     * uses, as the skipped-day test below relies on.
     */
    private static int today() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == 7 ? 0 : day;
    }

    /**
     * Plays the system's part: the receiver left a job for AlarmService with the job scheduler,
     * which creates the service and hands it the work on a worker thread.
     */
    private void fire(Intent alarm) {
        new MyAlarmReceiver().onReceive(context, alarm);
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The receiver enqueues its job under id 1984. That job is cancelled here so the scheduler
        // holds nothing while the work is run by hand.
        assertEquals(AlarmService.class.getName(), scheduler.getPendingJob(1984).getService().getClassName());
        scheduler.cancel(1984);
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        // The work runs on its own thread because it waits for the background side to report
        // initialized, which the test sends later.
        new Thread(() -> service.onHandleWork(alarm)).start();
    }

    @Test
    public void workWaitsForTheBackgroundSideThenReachesDart() throws Exception {
        fire(alarm(1, "[]"));
        // Until the background side answers AlarmService.initialized nothing reaches Dart, so this
        // wait runs out and returns false.
        assertFalse(DartSide.await(() -> !fired.isEmpty()));
        assertEquals("success true", DartSide.call(background, BackgroundExecutor.CHANNEL, JSONMethodCodec.INSTANCE,
                "AlarmService.initialized", null).toString());
        // Once initialized, the waiting alarm 1 is delivered, and the later alarm 2 goes straight
        // through.
        assertTrue(DartSide.await(() -> fired.containsKey(1)));
        fire(alarm(2, "[]"));
        assertTrue(DartSide.await(() -> fired.containsKey(2)));
        assertEquals("[1,42,{\"k\":1}]", fired.get(1));
        assertEquals("[2,42,{\"k\":2}]", fired.get(2));
    }

    @Test
    public void theAlarmScreenOpensButNotOnASkippedDay() {
        ShadowSettings.setCanDrawOverlays(true);
        // A dayWeek naming today stops the screen from opening. Naming (today+1) mod 7 lets it
        // open, with id, sound, title and message copied across.
        new MyAlarmReceiver().onReceive(context, alarm(900, "[" + today() + "]"));
        assertNull(shadowOf(context).getNextStartedActivity());
        new MyAlarmReceiver().onReceive(context, alarm(900, "[" + (today() + 1) % 7 + "]"));
        Intent screen = shadowOf(context).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(900, screen.getIntExtra("id", 0));
        assertEquals(1, screen.getIntExtra("sound", 0));
        assertEquals("T", screen.getStringExtra("title"));
        assertEquals("M", screen.getStringExtra("msg"));
    }

    @Test
    public void withoutOverlayANotificationShowsTheBuiltInTextUpToTwenty() {
        // Without overlay permission the receiver posts notifications instead of opening the
        // screen. Id 3 gets the built-in title for its id, while id 21, above twenty, gets the
        // intent's own title T.
        ShadowSettings.setCanDrawOverlays(false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        new MyAlarmReceiver().onReceive(context, alarm(3, "[]"));
        new MyAlarmReceiver().onReceive(context, alarm(21, "[]"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        // The two titles are checked by membership, so the order in which the notifications were
        // posted does not matter.
        List<String> titles = List.of(shown.get(0).extras.getString(Notification.EXTRA_TITLE),
                shown.get(1).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(titles.contains(AlarmActivity.getTitleForId(3)));
        assertTrue(titles.contains("T"));
        assertEquals("impo_channel", shown.get(0).getChannelId());
    }
}
