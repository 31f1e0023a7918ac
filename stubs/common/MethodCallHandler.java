// Stand-in for the Flutter engine's MethodChannel.MethodCallHandler.
package common;

import results.MethodResult;

/** Handles the method calls that arrive on a channel. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
