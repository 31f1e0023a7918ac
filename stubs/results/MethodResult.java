// Stand-in for the Flutter engine's method-call result (MethodChannel.Result).
package results;

/** The answer to one method call: exactly one of the three is called. */
public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
