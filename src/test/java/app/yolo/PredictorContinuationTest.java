/*
 * Invokes the success and error predictor continuations directly against a recording result and
 * checks what each answers. The tests pass null for both invoke arguments and for the last
 * constructor argument.
 */
package app.yolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import kotlin.Unit;
import testing.RecordingResult;

import org.junit.Test;

public class PredictorContinuationTest {
    @Test
    public void successAnswersNull() {
        RecordingResult result = new RecordingResult();
        // Success reports null, so the Dart side receives no payload.
        new PredictorSuccessContinuation(result, null).invoke(null, null);
        assertEquals("success", result.outcome);
        assertNull(result.value);
    }

    @Test
    public void errorAnswersTheExceptionMessage() {
        RecordingResult result = new RecordingResult();
        // The error code is fixed, and the message is a fixed prefix followed by the exception's
        // own message.
        new PredictorErrorContinuation(result, new IllegalStateException("no model"), null).invoke(null, null);
        assertEquals("predictor_instance_error", result.errorCode);
        assertEquals("Failed to instantiate the predictor: no model", result.errorMessage);
    }
}
