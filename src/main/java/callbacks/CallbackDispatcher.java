package callbacks;

import common.MethodCall;
import common.MethodCallHandler;
import flutter.sound.plugin.FlutterSoundPlugin;
import results.MethodResult;

/**
 * The sound plug-in's background-service channel. No activity attaches in a background service,
 * so a call here sets up the player and recorder channels as an attached activity does.
 */
public final class CallbackDispatcher implements MethodCallHandler {
    public final Object target;
    /** Tags the instance; every kind dispatches the same way. */
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        ((FlutterSoundPlugin) target).setupChannels();
        result.success(null);
    }
}
