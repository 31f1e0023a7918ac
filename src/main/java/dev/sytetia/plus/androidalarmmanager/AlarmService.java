/*
 * Schedules alarms through AlarmManager, keeps a JSON record of each alarm in SharedPreferences
 * under a key built from its request code, and keeps a set of those codes so rescheduleAlarms can
 * schedule them again later. Each alarm fires a broadcast to MyAlarmReceiver, which hands the
 * intent back to this JobIntentService. onHandleWork queues intents while the background executor
 * is not running; drainPendingIntents later hands them over. Once the executor runs, each intent
 * goes to it on the main thread while the worker thread waits. LOCK guards every read-modify-write
 * of the stored records and id set, and the reboot receiver is enabled or disabled as that set
 * fills or empties.
 */
package dev.sytetia.plus.androidalarmmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.JobIntentService;

import alarm.scheduler.AlarmConfig;
import alarm.scheduler.PeriodicAlarmConfig;

import background.BackgroundExecutor;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmService extends JobIntentService {
  /** Runs the Dart side of reminders; AlarmPlugin starts it, or onCreate from the stored handle. */
  public static BackgroundExecutor backgroundExecutor;
  /**
   * rescheduleAlarms, savePersistentAlarm and removePersistentAlarm all hold this monitor while
   * they read the id set and write it back, so two concurrent saves cannot lose each other's id.
   */
  public static final Object LOCK = new Object();
  /**
   * onHandleWork adds to this list and drainPendingIntents empties it, both under the list's own
   * monitor, so an intent cannot be added between the drain's loop and its clear.
   */
  private static List<Intent> pendingIntents = Collections.synchronizedList(new LinkedList<>());

  /**
   * Example: request code 7 gives "android_alarm_manager/persistent_alarm_7"; save, reschedule and
   * removal all build the key here, so they agree.
   */
  public static String getPrefKey(int requestCode) {
    return AlarmService.PERSISTENT_ALARM_KEY + "_" + Integer.toString(requestCode);
  }

  /**
   * Runs under LOCK so the id set and the records are read consistently with concurrent
   * saves and removals.
   */
  public static void rescheduleAlarms(Context context) {
    SharedPreferences p;
    synchronized (LOCK) {
      p = context.getSharedPreferences(AlarmService.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
      Set<String> persistentAlarmIds = p.getStringSet(ALARM_IDS_KEY, null);
      // Schedule the stored alarms again, skipping one-shot alarms whose start time has passed.
      if (persistentAlarmIds != null) {
        for (String requestCodeString : persistentAlarmIds) {
          int requestCode = Integer.parseInt(requestCodeString);

          String itemString = p.getString(getPrefKey(requestCode), null);

          // The id stays in the set even though its record is missing, so it is reported again on
          // every reschedule.
          if (itemString == null) {
            Log.e(
                AlarmService.TAG,
                "Data for alarm request code "
                    + Integer.toString(requestCode)
                    + " is invalid.");
            continue;
          }

          try {
            JSONObject item = new JSONObject(itemString);
            int id = requestCode;
            int sound = item.getInt("sound");
            String title = item.getString("title");
            String msg = item.getString("msg");
            String dayWeek = item.getString("dayWeek");
            boolean alarmClock = item.getBoolean("alarmClock");
            boolean allowWhileIdle = item.getBoolean("allowWhileIdle");
            boolean repeating = item.getBoolean("repeating");
            boolean exact = item.getBoolean("exact");
            boolean wakeup = item.getBoolean("wakeup");
            long startMillis = item.getLong("startMillis");
            long intervalMillis = item.getLong("intervalMillis");
            long callbackHandle = item.getLong("callbackHandle");
            JSONObject params = item.getJSONObject("params");
            Date time = Calendar.getInstance().getTime();
            // Repeating alarms, and one-shot alarms whose start is strictly later than now, are
            // scheduled again. One-shot records with a past or equal start stay in storage untouched.
            if (repeating || startMillis > time.getTime()) {
              // persist is false because the record already exists; the stored startMillis is
              // passed unchanged.
              AlarmService.scheduleAlarm(
                  context,
                  id,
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
                  params);
            }
          } catch (JSONException e) {
            // A record missing any of the keys read above, or holding a wrong type, lands here and
            // is left in storage.
            Log.e(
                AlarmService.TAG,
                "Data for alarm request code " + requestCode + " is invalid: " + itemString);
          }
        }
      }
    }
  }

  /**
   * The stored record is removed first, so storage is cleared even when no PendingIntent exists to
   * cancel.
   */
  public static void cancelAlarm(Context context, int requestCode) {
    removePersistentAlarm(context, requestCode);
    Intent alarmIntent = new Intent(context, MyAlarmReceiver.class);
    // FLAG_NO_CREATE returns null rather than creating one; the match uses the request code and
    // the receiver component, not the extras.
    PendingIntent alarmPI =
        PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_NO_CREATE);
    if (alarmPI == null) {
      Log.i(TAG, "cancel: broadcast receiver not found");
      return;
    }
    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmMgr.cancel(alarmPI);
  }

  private static void savePersistentAlarm(
      Context context,
      int id,
      int sound,
      String title,
      String msg,
      String dayWeek,
      boolean alarmClock,
      boolean allowWhileIdle,
      boolean repeating,
      boolean exact,
      boolean wakeup,
      long startMillis,
      long intervalMillis,
      long callbackHandle,
      JSONObject params) {
    // These keys must match those read back in rescheduleAlarms, which throws JSONException and
    // skips the alarm if any is missing.
    Map<String, Object> configMap = new HashMap<>();
    configMap.put("sound", sound);
    configMap.put("title", title);
    configMap.put("msg", msg);
    configMap.put("dayWeek", dayWeek);
    configMap.put("alarmClock", alarmClock);
    configMap.put("allowWhileIdle", allowWhileIdle);
    configMap.put("repeating", repeating);
    configMap.put("exact", exact);
    configMap.put("wakeup", wakeup);
    configMap.put("startMillis", startMillis);
    configMap.put("intervalMillis", intervalMillis);
    configMap.put("callbackHandle", callbackHandle);
    configMap.put("params", params);
    JSONObject mappedJson = new JSONObject(configMap);

    String key = getPrefKey(id);

    SharedPreferences p =
        context.getSharedPreferences(AlarmService.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    synchronized (LOCK) {
      // Store the alarm data and add its id to the list of stored alarms.
      Set<String> alarmIds = p.getStringSet(ALARM_IDS_KEY, null);
      if (alarmIds == null) {
        alarmIds = new HashSet<>();
      } else {
        // The set the preferences hand out must not be changed in place, so a copy is edited.
        alarmIds = new HashSet<>(alarmIds);
      }

      // Checked before the add: the receiver is enabled only when the set goes from empty to one
      // alarm. removePersistentAlarm disables it when the set empties again.
      if (alarmIds.isEmpty()) {
        RebootBroadcastReceiver.setReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
      }

      // Saving an id that is already stored leaves the set unchanged and overwrites its record, so
      // one id never has two records.
      alarmIds.add(Integer.toString(id));

      // Record and id set go in one edit, so they are committed together.
      p.edit().putString(key, mappedJson.toString()).putStringSet(ALARM_IDS_KEY, alarmIds).apply();
    }
  }

  /**
   * The first matching case wins. alarmClock ignores wakeup, exact, repeating and allowWhileIdle.
   * Exact and repeating alarms ignore allowWhileIdle, and only repeating alarms use
   * intervalMillis.
   */
  public static void scheduleAlarm(
      Context context,
      int id,
      int sound,
      String title,
      String msg,
      String dayWeek,
      boolean alarmClock,
      boolean allowWhileIdle,
      boolean repeating,
      boolean exact,
      boolean wakeup,
      long startMillis,
      long intervalMillis,
      boolean persist,
      long callbackHandle,
      JSONObject params) {
    // Store alarm
    if (persist) {
      savePersistentAlarm(
          context,
          id,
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
          callbackHandle,
          params);
    }

    // Schedule alarm
    int alarmType = AlarmManager.RTC;
    if (wakeup) {
      alarmType = AlarmManager.RTC_WAKEUP;
    }

    // params is sent in its string form, so it must not be null here.
    Intent alarmIntent = new Intent(context, MyAlarmReceiver.class);
    alarmIntent.putExtra("id", id);
    alarmIntent.putExtra("sound", sound);
    alarmIntent.putExtra("title", title);
    alarmIntent.putExtra("msg", msg);
    alarmIntent.putExtra("dayWeek", dayWeek);
    alarmIntent.putExtra("callbackHandle", callbackHandle);
    alarmIntent.putExtra("params", params.toString());
    // The request code is the alarm id. Scheduling the same id again yields the same PendingIntent
    // with its extras replaced, which also replaces the earlier alarm, and cancelAlarm finds it by
    // that id.
    PendingIntent alarmPIntent =
        PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (alarmClock) {
      // The same PendingIntent serves as both the show intent and the operation that fires.
      AlarmManagerCompat.setAlarmClock(alarmMgr, startMillis, alarmPIntent, alarmPIntent);
    } else if (exact) {
      if (repeating) {
        alarmMgr.setRepeating(alarmType, startMillis, intervalMillis, alarmPIntent);
      } else {
        if (allowWhileIdle) {
          AlarmManagerCompat.setExactAndAllowWhileIdle(alarmMgr, alarmType, startMillis, alarmPIntent);
        } else {
          AlarmManagerCompat.setExact(alarmMgr, alarmType, startMillis, alarmPIntent);
        }
      }
    } else {
      if (repeating) {
        alarmMgr.setInexactRepeating(alarmType, startMillis, intervalMillis, alarmPIntent);
      } else {
        if (allowWhileIdle) {
          AlarmManagerCompat.setAndAllowWhileIdle(alarmMgr, alarmType, startMillis, alarmPIntent);
        } else {
          alarmMgr.set(alarmType, startMillis, alarmPIntent);
        }
      }
    }
  }

  public static void initialize(Context context, long callbackHandle) {
    BackgroundExecutor.setCallbackHandle(context, callbackHandle);
  }

  /** Queues the given intent as work for this service. */
  public static void enqueueWork(Context context, Intent intent) {
    JobIntentService.enqueueWork(context, AlarmService.class, JOB_ID, intent);
  }

  /**
   * Always a one-shot alarm: repeating is false and the interval is 0.
   */
  public static void scheduleRequest(Context context, AlarmConfig request) {
    scheduleAlarm(
        context,
        request.id,
        request.sound,
        request.title,
        request.msg,
        request.dayWeek,
        request.alarmClock,
        request.allowWhileIdle,
        false,
        request.exact,
        request.wakeup,
        request.startMillis,
        0L,
        request.persist,
        request.callbackHandle,
        request.params);
  }

  /**
   * Scheduled as a repeating alarm with request.intervalMillis. alarmClock and allowWhileIdle are
   * always off. It has no sound, text or skipped days.
   */
  public static void schedulePeriodic(Context context, PeriodicAlarmConfig request) {
    // dayWeek "[]" lists no days, so MyAlarmReceiver never skips this alarm's UI.
    scheduleAlarm(
        context,
        request.id,
        -1,
        "",
        "",
        "[]",
        false,
        false,
        true,
        request.exact,
        request.wakeup,
        request.startMillis,
        request.intervalMillis,
        request.persist,
        request.callbackHandle,
        request.params);
  }

  /**
   * Removes the stored data of the alarm with the given request code and drops the code from the
   * list of stored alarms.
   */
  private static void removePersistentAlarm(Context context, int requestCode) {
    SharedPreferences p =
        context.getSharedPreferences(AlarmService.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    // Scope of LOCK.
    {
      synchronized (LOCK) {
        Set<String> alarmIds = p.getStringSet(ALARM_IDS_KEY, null);
        // requestCode + "" gives the same string as Integer.toString used when saving. If the id
        // is absent, nothing is removed, not even a record under its key.
        if (alarmIds == null || !alarmIds.contains(requestCode + "")) {
          return;
        }

        // Remove the request from the bookkeeping, in a copy of the set the preferences hand out.
        alarmIds = new HashSet<>(alarmIds);
        alarmIds.remove(requestCode + "");
        String key = getPrefKey(requestCode);

        p.edit().remove(key).putStringSet(ALARM_IDS_KEY, alarmIds).apply();

        // Removing the last stored alarm disables the reboot receiver.
        if (alarmIds.isEmpty()) {
          RebootBroadcastReceiver.setReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        }
      }
    }
  }

  private static final String TAG = "AlarmService";
  public static final String SHARED_PREFERENCES_KEY = "dev.sytetia.plus.android_alarm_manager_plugin";
  private static final String ALARM_IDS_KEY = "persistent_alarm_ids";

  private static final String PERSISTENT_ALARM_KEY = "android_alarm_manager/persistent_alarm";

  // Unique job ID for this service.
  private static final int JOB_ID = 1984;

  /**
   * Starts the background isolate with the given callback handle. If one has already been
   * started, it logs a warning and returns.
   *
   * @param context The Android application context
   * @param callbackHandle The handle used to retrieve a Dart callback to be run in the background.
   */
  public static void startBackgroundIsolate(Context context, long callbackHandle) {
    // Any existing executor, including one onCreate created, makes this return without calling
    // start.
    if (backgroundExecutor != null) {
      Log.w(TAG, "Attempted to start a duplicate background isolate. Returning...");
      return;
    }
    backgroundExecutor = new BackgroundExecutor(1);
    backgroundExecutor.start(context, callbackHandle);
  }

  // Handles the intents that were queued before the service had started.
  public static void drainPendingIntents() {
    Log.i(TAG, "AlarmService started!");
    synchronized (pendingIntents) {
      // A null latch is passed because no thread waits on queued intents; they run on the caller's
      // thread.
      for (Intent intent : pendingIntents) {
        backgroundExecutor.handleIntent(intent,null);
      }
      pendingIntents.clear();
    }
  }

  @Override
  protected void onHandleWork(Intent intent) {
    synchronized (pendingIntents) {
      // The check and the add share the drain's monitor, so an intent is either queued before a
      // drain or sees the executor running.
      if (!backgroundExecutor.isRunning()) {
        Log.i(TAG, "AlarmService has not yet started.");
        pendingIntents.add(intent);
        return;
      }
    }
    // onHandleWork runs on the service's worker thread. The latch blocks it until the main-thread
    // handler counts down, so this work item is not finished before the callback completes.
    CountDownLatch latch = new CountDownLatch(1);
    new Handler(getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                backgroundExecutor.handleIntent(intent,latch);
              }
            });
    try {
      latch.await();
    } catch (InterruptedException ex) {
      // When interrupted, the wait ends and the work item returns without further action.
      Log.i(TAG, "Exception waiting to execute Dart callback", ex);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Reuses an executor the plugin already created. prepare runs on each service creation with
    // the application context, but start is not called here.
    if (backgroundExecutor == null) {
      backgroundExecutor = new BackgroundExecutor(1);
    }
    Context context = getApplicationContext();
    backgroundExecutor.prepare(context);
  }
}
