// Stand-in for the Flutter engine's FlutterPlugin.
package plugins;

/** A plug-in that the engine attaches to and detaches from. */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);
}
