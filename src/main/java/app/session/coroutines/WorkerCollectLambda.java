/*
 * Single-argument suspend lambda that reads a timeout from the worker's i.c, passes it to
 * owner.startTimeout and returns Unit without suspending. invoke builds a fresh instance through
 * create, bound to the given completion, and runs it with Unit; create copies owner and worker, so
 * each run has its own state.
 */
package app.session.coroutines;

import androidx.glance.session.SessionWorker;

import kotlin.jvm.functions.Function1;

public final class WorkerCollectLambda extends suspending.SuspendLambdaBase implements Function1 {
    public final TimeoutScope owner;
    public final SessionWorker worker;

    public WorkerCollectLambda(TimeoutScope owner, SessionWorker worker, coroutinectx.Completion completion) {
        super(1, completion);
        this.owner = owner;
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.SuspendMarkers suspended = intrinsics.SuspendMarkers.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.B(result);
        long timeout = this.worker.i.c;
        owner.startTimeout(timeout);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final coroutinectx.Completion create(coroutinectx.Completion completion) {
        return new WorkerCollectLambda(owner, worker, completion);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((WorkerCollectLambda) this.create((coroutinectx.Completion) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
