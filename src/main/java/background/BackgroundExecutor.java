package background;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import base.FlutterEngine;
import common.JSONMethodCodec;
import common.MethodCall;
import common.MethodCallHandler;
import common.MethodChannel;
import dev.sytetia.plus.androidalarmmanager.AlarmService;
import results.MethodResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the Dart side of reminders in a background engine. Fired reminders wait in AlarmService
 * until the Dart side reports on the background channel that it is ready.
 */
public final class BackgroundExecutor implements MethodCallHandler {
    public static final String CHANNEL = "dev.sytetia.plus/android_alarm_manager_background";
    private static final String CALLBACK_HANDLE_KEY = "callback_handle";

    /** Tags the instance; every kind runs the same way. */
    public final int kind;
    private final AtomicBoolean running = new AtomicBoolean(false);
    private FlutterEngine engine;
    private MethodChannel channel;

    public BackgroundExecutor(int kind) {
        this.kind = kind;
    }

    /** Stores the callback handle where AlarmPlugin stores it, for prepare to read. */
    public static void setCallbackHandle(Context context, long handle) {
        context.getSharedPreferences(AlarmService.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).edit().putLong(CALLBACK_HANDLE_KEY, handle).apply();
    }

    /** Starts the background side for the stored callback handle, once one is stored. */
    public void prepare(Context context) {
        long handle = context.getSharedPreferences(AlarmService.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).getLong(CALLBACK_HANDLE_KEY, 0);
        if (engine == null && handle != 0) {
            start(context, handle);
        }
    }

    /** Starts a background engine for the Dart callback behind the handle. */
    public void start(Context context, long handle) {
        engine = new FlutterEngine(context);
        channel = new MethodChannel(engine.getBinaryMessenger(), CHANNEL, JSONMethodCodec.INSTANCE);
        channel.setMethodCallHandler(this);
        Log.i("AlarmService", "Starting the background side for handle " + handle);
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public boolean isRunning() {
        return running.get();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if ("AlarmService.initialized".equals(call.method)) {
            running.set(true);
            AlarmService.drainPendingIntents();
            result.success(true);
        } else {
            result.notImplemented();
        }
    }

    /** Hands a fired reminder to the Dart callback; the latch, if any, counts down on its answer. */
    public void handleIntent(Intent intent, CountDownLatch latch) {
        String text = intent.getStringExtra("params");
        JSONObject params = null;
        if (text != null) {
            try {
                params = new JSONObject(text);
            } catch (JSONException e) {
                Log.e("AlarmService", "Invalid params: " + text);
            }
        }
        Object arguments = Arrays.asList(intent.getIntExtra("id", -1), intent.getLongExtra("callbackHandle", 0), params);
        channel.invokeMethod("invokeAlarmManagerCallback", arguments, new MethodResult() {
            @Override
            public void success(Object result) {
                countDown(latch);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                countDown(latch);
            }

            @Override
            public void notImplemented() {
                countDown(latch);
            }
        });
    }

    private static void countDown(CountDownLatch latch) {
        if (latch != null) {
            latch.countDown();
        }
    }
}
