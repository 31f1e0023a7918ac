package flutter.sound.plugin;

import android.content.IntentFilter;

import common.MethodCall;
import common.MethodCallHandler;
import results.MethodResult;

/**
 * Handles the player (0) or recorder (1) channel. Its slots are in host; what a slot does with the
 * other calls lives in player and recorder classes that are not here.
 */
public final class SoundPluginInstance extends SourceHandler implements MethodCallHandler {
    public static SoundPluginInstance playerPlugin;
    public static SoundPluginInstance recorderPlugin;

    public final int role;

    public SoundPluginInstance(int role) {
        this.role = role;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if ("resetPlugin".equals(call.method)) {
            resetSlots(call, result);
            return;
        }
        getSlot(call);
        result.notImplemented();
    }

    @Override
    public ir.dorravo.a_2 getSourceType() {
        return null;
    }

    @Override
    public IntentFilter createIntentFilter() {
        return new IntentFilter();
    }

    @Override
    public void initialize() {
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
