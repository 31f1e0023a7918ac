// Stand-in for the Flutter engine (a host program, not rebuilt here): it owns the messenger that
// the Dart side talks through, and attaches plug-ins to itself and to an activity.
package base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import activity.ActivityAware;
import activity.ActivityPluginBinding;
import common.BinaryMessenger;
import plugins.FlutterPlugin;
import plugins.FlutterPluginBinding;

public final class FlutterEngine {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();
    private final FlutterPluginBinding pluginBinding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private ActivityPluginBinding activityBinding;

    public FlutterEngine(Context context) {
        pluginBinding = new FlutterPluginBinding(context.getApplicationContext(), binaryMessenger);
    }

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }

    public List<FlutterPlugin> getPlugins() {
        return plugins;
    }

    /** Attaches a plug-in to the engine, and to the activity when one is attached. */
    public void addPlugin(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public void attachToActivity(Activity activity) {
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }
}
