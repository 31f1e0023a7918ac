/*
 * Takes the answer to a call that DartSide.call makes, on public fields a test can poll. Each
 * callback overwrites outcome, so the last one called decides it, while value and the error fields
 * are never cleared.
 */
package testing;

import results.MethodResult;

/** Keeps the answer a method call got, as the Dart side would see it. */
public final class RecordingResult implements MethodResult {
    public String outcome;
    public Object value;
    public String errorCode;
    public String errorMessage;

    @Override
    public void success(Object result) {
        outcome = "success";
        value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        // The error details are not kept.
        outcome = "error";
        errorCode = code;
        errorMessage = message;
    }

    @Override
    public void notImplemented() {
        outcome = "notImplemented";
    }

    @Override
    public String toString() {
        // Before any answer outcome is null, which String.valueOf turns into "null"; a
        // notImplemented answer prints just its name.
        return "error".equals(outcome) ? "error " + errorCode + ": " + errorMessage
                : "success".equals(outcome) ? "success " + value : String.valueOf(outcome);
    }
}
