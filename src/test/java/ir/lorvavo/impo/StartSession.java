/*
 * Plays a scripted session against the main screen's engine and prints each channel call with its
 * recorded answer instead of asserting. It saves two reports and one with no bytes, then starts
 * the alarm service. Next it sets a one-shot and a periodic reminder, cancels the periodic one and
 * sends a malformed one-shot. Finally it resets the sound player.
 */
package ir.lorvavo.impo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import common.BinaryMessenger;
import common.JSONMethodCodec;
import common.MethodCodec;
import common.StandardMethodCodec;
import mediastore.MediaStoreProvider;
import testing.DartSide;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the main screen comes up on the Flutter host stand-in, and a short Dart-side session
 * is played on its engine, printing what comes back. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {
    private BinaryMessenger messenger;

    /**
     * Prints the channel, the method and the recorded result. Nothing is checked, so a failed call
     * only shows up in the output.
     */
    private void call(String channel, MethodCodec codec, String method, Object arguments) {
        System.out.println(channel + " " + method + " -> " + DartSide.call(messenger, channel, codec, method, arguments));
    }

    private static Map<String, Object> report(String fileName, byte[] bytes) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("fileName", fileName);
        arguments.put("bytes", bytes);
        return arguments;
    }

    @Test
    public void session() {
        // Registered before the activity starts so the savePdf calls land in the test media store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().getBinaryMessenger();
        System.out.println("main screen up; plug-ins attached: " + activity.getFlutterEngine().getPlugins());

        byte[] pdf = "%PDF-1.4 report".getBytes();
        call("ir.lorvavo.impo", StandardMethodCodec.INSTANCE, "savePdf", report("cycle-report.pdf", pdf));
        call("ir.lorvavo.impo", StandardMethodCodec.INSTANCE, "savePdf", report("pregnancy-report.pdf", pdf));
        // Null bytes bring out the failure answer.
        call("ir.lorvavo.impo", StandardMethodCodec.INSTANCE, "savePdf", report("no-bytes.pdf", null));

        String alarms = "dev.sytetia.plus/android_alarm_manager";
        // One hour ahead in milliseconds. The periodic reminder below repeats every 86,400,000 ms,
        // which is one day.
        long inAnHour = System.currentTimeMillis() + 3_600_000;
        call(alarms, JSONMethodCodec.INSTANCE, "AlarmService.start", new JSONArray().put(42));
        // Id 10 leads the list, and 42 matches the handle given to AlarmService.start.
        call(alarms, JSONMethodCodec.INSTANCE, "Alarm.oneShotAt", new JSONArray(Arrays.asList(
                10, 1, "Water", "Drink a glass", "[]", true, true, false, true, inAnHour, true, 42, new JSONObject())));
        call(alarms, JSONMethodCodec.INSTANCE, "Alarm.periodic", new JSONArray(Arrays.asList(
                130, false, true, true, inAnHour, 86_400_000, false, 42, new JSONObject())));
        call(alarms, JSONMethodCodec.INSTANCE, "Alarm.cancel", new JSONArray().put(130));
        // The list holds only a string, which shows the answer for arguments in an unexpected
        // shape.
        call(alarms, JSONMethodCodec.INSTANCE, "Alarm.oneShotAt", new JSONArray().put("not a reminder"));

        call("xyz.canardoux.flutter_sound_player", StandardMethodCodec.INSTANCE, "resetPlugin", null);
    }
}
