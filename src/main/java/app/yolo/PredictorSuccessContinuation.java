/*
 * Coroutine body that completes a MethodResult successfully with a null payload. As in the error
 * variant, create copies the lambda onto a new continuation and invoke runs the copy straight
 * away. invokeSuspend finishes without suspending and returns Unit.
 */
package app.yolo;

import results.MethodResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PredictorSuccessContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodResult callback;

    public PredictorSuccessContinuation(MethodResult callback, Continuation continuation) {
        // Arity 2 covers the scope and continuation taken by invoke.
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PredictorSuccessContinuation(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PredictorSuccessContinuation task =
                (PredictorSuccessContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is ignored, and invoke always returns Unit.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed Result passed in is rethrown before success is reported.
        ResultKt.throwOnFailure(result);
        this.callback.success(null);
        return Unit.INSTANCE;
    }
}
