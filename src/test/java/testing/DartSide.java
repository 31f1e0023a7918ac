package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import common.BinaryMessenger;
import common.MethodCodec;
import common.MethodChannel;

/** Plays the Dart side of a channel, and waits for work that other threads post to the main looper. */
public final class DartSide {
    private DartSide() {
    }

    public static RecordingResult call(BinaryMessenger messenger, String channel, MethodCodec codec,
            String method, Object arguments) {
        RecordingResult result = new RecordingResult();
        MethodChannel.dartEnd(messenger, channel, codec).invokeMethod(method, arguments, result);
        return result;
    }

    /** Runs the main looper until the condition holds, for at most two seconds. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
