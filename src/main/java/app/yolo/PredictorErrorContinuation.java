/*
 * Kotlin coroutine body, written as a SuspendLambda, that reports a failed predictor creation to a
 * MethodResult. It fails the call with the code "predictor_instance_error" and a message that
 * appends the exception's message. create copies the lambda onto a new continuation, and invoke
 * runs that copy at once. invokeSuspend reports without ever suspending.
 */
package app.yolo;

import results.MethodResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PredictorErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodResult callback;
    public final Exception exception;

    public PredictorErrorContinuation(MethodResult callback, Exception exception, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PredictorErrorContinuation(this.callback, this.exception, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PredictorErrorContinuation task =
                (PredictorErrorContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the value resumed with is a failed Result, it is rethrown and the callback is never
        // called.
        ResultKt.throwOnFailure(result);
        StringBuilder message = new StringBuilder("Failed to instantiate the predictor: ");
        // A null exception message is appended as the text "null".
        message.append(this.exception.getMessage());
        this.callback.error("predictor_instance_error", message.toString(), null);
        return Unit.INSTANCE;
    }
}
