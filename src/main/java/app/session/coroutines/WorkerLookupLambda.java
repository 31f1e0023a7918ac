/*
 * Two-argument suspend lambda that looks up the ComposeSession stored under the worker's key k in
 * a SessionRegistry. invoke builds a new instance through create, which saves the registry in
 * entry, and then runs invokeSuspend with Unit. invokeSuspend casts entry back and reads
 * sessions.get(key), without suspending.
 */
package app.session.coroutines;

import androidx.glance.session.SessionWorker;

import kotlin.jvm.functions.Function2;

public final class WorkerLookupLambda extends suspending.SuspendLambdaBase implements Function2 {
    public final SessionWorker worker;
    public Object entry;

    public WorkerLookupLambda(SessionWorker owner, coroutinectx.Completion completion) {
        super(2, completion);
        this.worker = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.SuspendMarkers suspended = intrinsics.SuspendMarkers.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.B(result);
        SessionRegistry it = (SessionRegistry) this.entry;
        String key = worker.k;
        return (app.ui.compose.ComposeSession) it.sessions.get(key);
    }

    @Override
    public final coroutinectx.Completion create(Object value, coroutinectx.Completion completion) {
        WorkerLookupLambda instance = new WorkerLookupLambda(worker, completion);
        // entry must be set before invokeSuspend runs, because invokeSuspend casts it to
        // SessionRegistry; a value of another type fails there.
        instance.entry = value;
        return instance;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((WorkerLookupLambda) this.create((SessionRegistry) p1, (coroutinectx.Completion) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
