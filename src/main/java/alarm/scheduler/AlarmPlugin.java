/*
 * Bridges a JSON method channel to the alarm service. Attaching to the engine opens the channel
 * once and registers this object as its handler. Each incoming call is decoded from a JSON array
 * and passed to a static AlarmService method together with the stored application context. Calls
 * depend on attach having run first, since context and channel are set only there, and detach
 * clears both. Every handled branch replies success(true), unknown method names reply
 * notImplemented, and a malformed argument array becomes an error reply.
 */
package alarm.scheduler;

import results.MethodResult;

import android.content.Context;
import android.util.Log;

import background.BackgroundExecutor;

import dev.sytetia.plus.androidalarmmanager.AlarmService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.BinaryMessenger;
import common.JSONMethodCodec;
import common.MethodCall;
import common.MethodCallHandler;
import common.MethodChannel;
import plugins.FlutterPlugin;
import plugins.FlutterPluginBinding;

public class AlarmPlugin implements FlutterPlugin, MethodCallHandler {
    /**
     * Guards only the attach path; detach and method calls don't take it.
     */
    public final Object lock = new Object();
    public Context context;
    public MethodChannel channel;

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        final Context context = binding.applicationContext;
        final BinaryMessenger messenger = binding.binaryMessenger;
        synchronized (lock) {
            // A second attach while a channel exists is ignored, so the first context and
            // messenger stay in use.
            if (channel == null) {
                Log.i("AndroidAlarmManagerPlugin", "onAttachedToEngine");
                this.context = context;
                channel =
                        new MethodChannel(
                                messenger,
                                "dev.sytetia.plus/android_alarm_manager",
                                JSONMethodCodec.INSTANCE);
                channel.setMethodCallHandler(this);
            }
        }
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        Log.i("AndroidAlarmManagerPlugin", "onDetachedFromEngine");
        context = null;
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public final void onMethodCall(MethodCall call, final MethodResult result) {
        String method = call.method;
        Object arguments = call.arguments;
        try {
            switch (method) {
                case "AlarmService.start":
                    final long callbackHandle = ((JSONArray) arguments).getLong(0);
                    // The handle is saved before the duplicate check, so a repeated start still
                    // overwrites the stored value; apply writes asynchronously.
                    context.getSharedPreferences("dev.sytetia.plus.android_alarm_manager_plugin", Context.MODE_PRIVATE)
                            .edit()
                            .putLong("callback_handle", callbackHandle)
                            .apply();
                    // Only one background isolate may run at a time.
                    if (AlarmService.backgroundExecutor != null) {
                        Log.w("AlarmService", "Attempted to start a duplicate background isolate. Returning...");
                    } else {
                        (AlarmService.backgroundExecutor = new BackgroundExecutor(1)).start(context, callbackHandle);
                    }
                    // Replies true even when the start was skipped as a duplicate.
                    result.success(true);
                    break;
                case "Alarm.periodic": {
                    // The periodic layout differs from AlarmConfig's: id, exact, wakeup, persist,
                    // startMillis, intervalMillis, allowWhileIdle, callback handle, params.
                    JSONArray data = (JSONArray) arguments;
                    // Example: [7, true, false, true, 1000, 60000, false, 42, {}] gives id 7,
                    // exact true, wakeup false, persist true, startMillis 1000, intervalMillis
                    // 60000 and callback handle 42.
                    int id = data.getInt(0);
                    boolean exact = data.getBoolean(1);
                    boolean wakeup = data.getBoolean(2);
                    boolean persist = data.getBoolean(3);
                    long startMillis = data.getLong(4);
                    long intervalMillis = data.getLong(5);
                    boolean allowWhileIdle = data.getBoolean(6);
                    long cbHandle = data.getLong(7);
                    JSONObject params = data.getJSONObject(8);
                    PeriodicAlarmConfig config = new PeriodicAlarmConfig(id, exact, wakeup, persist, startMillis,
                            intervalMillis, allowWhileIdle, cbHandle, params);
                    AlarmService.schedulePeriodic(context, config);
                    result.success(true);
                    break;
                }
                case "Alarm.cancel":
                    {
                        // The argument array holds only the alarm id, at index 0.
                        int idToCancel = ((JSONArray) arguments).getInt(0);
                        AlarmService.cancelAlarm(context, idToCancel);
                        result.success(true);
                        break;
                    }
                case "Alarm.oneShotAt":
                    {
                        // Uses the 13-element layout read by AlarmConfig.fromJson.
                        AlarmConfig config = AlarmConfig.fromJson((JSONArray) arguments);
                        AlarmService.scheduleRequest(context, config);
                        result.success(true);
                        break;
                    }
                default:
                    result.notImplemented();
                    break;
            }
        } catch (JSONException e) {
            // Only a JSONException from a missing or mistyped element is turned into an error
            // reply here, and its message carries org.json's text.
            result.error("error", "JSON error: " + e.getMessage(), null);
        }
    }
}
