// Stand-in for the Flutter engine's FlutterPlugin.FlutterPluginBinding.
package plugins;

import android.content.Context;

import common.BinaryMessenger;

/** What the engine hands a plug-in: the application context and the engine's messenger. */
public final class FlutterPluginBinding {
    public final Context applicationContext;
    public final BinaryMessenger binaryMessenger;

    public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
    }
}
