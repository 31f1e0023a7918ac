/*
 * Registers the plugin's method channels and connects them to shared handler objects. On engine
 * attach it keeps the binding and sets a background-service channel handler. On activity attach,
 * setupChannels stores the application context in a static field. For both the player and the
 * recorder it lazily creates a static SoundPluginInstance, gives it an empty slot list if it has
 * none, stores its channel in state and makes it the channel's call handler. The other lifecycle
 * callbacks do nothing.
 */
package flutter.sound.plugin;

import com.google.android.gms.internal.measurement.K1_2;

import java.util.ArrayList;

import callbacks.CallbackDispatcher;
import plugins.FlutterPlugin;
import plugins.FlutterPluginBinding;
import activity.ActivityAware;
import activity.ActivityPluginBinding;
import common.BinaryMessenger;
import common.MethodChannel;

public class FlutterSoundPlugin implements FlutterPlugin, ActivityAware {
    public FlutterPluginBinding binding;
    
    /**
     * Reads binding, so it must run after onAttachedToEngine has set it. The static instances are
     * reused, and host is only created when null, so slots opened before a later activity attach
     * survive it while each channel is replaced.
     */
    public void setupChannels() {
        // Keep the application context for later use
        K1_2.b = binding.applicationContext;

        BinaryMessenger playerMessenger = binding.binaryMessenger;
        if (SoundPluginInstance.playerPlugin == null) {
            SoundPluginInstance.playerPlugin = new SoundPluginInstance(0);
        }
        MethodChannel playerChannel = new MethodChannel(playerMessenger, "xyz.canardoux.flutter_sound_player");
        SourceHandler playerHandler = SoundPluginInstance.playerPlugin;
        if (playerHandler.host == null) {
            playerHandler.host = new ArrayList<>();
        }
        playerHandler.state = playerChannel;
        playerChannel.setMethodCallHandler(SoundPluginInstance.playerPlugin);

        BinaryMessenger recorderMessenger = binding.binaryMessenger;
        if (SoundPluginInstance.recorderPlugin == null) {
            SoundPluginInstance.recorderPlugin = new SoundPluginInstance(1);
        }
        MethodChannel recorderChannel = new MethodChannel(recorderMessenger, "xyz.canardoux.flutter_sound_recorder");
        SourceHandler recorderHandler = SoundPluginInstance.recorderPlugin;
        if (recorderHandler.host == null) {
            recorderHandler.host = new ArrayList<>();
        }
        recorderHandler.state = recorderChannel;
        recorderChannel.setMethodCallHandler(SoundPluginInstance.recorderPlugin);
    }

    // Flutter Plugin Lifecycle
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Kept for setupChannels, which runs later from onAttachedToActivity and needs the
        // messenger and application context from this binding.
        this.binding = binding;
        final MethodChannel bgServiceChannel = new MethodChannel(binding.binaryMessenger, "xyz.canardoux.flutter_sound_bgservice");
        bgServiceChannel.setMethodCallHandler(new CallbackDispatcher(this, 22));
    }

    /**
     * Nothing is released here; the static instances and the context stored in setupChannels keep
     * their references.
     */
    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {}

    // ActivityAware Lifecycle
    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        setupChannels();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {}

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {}

    @Override
    public void onDetachedFromActivity() {}
}
