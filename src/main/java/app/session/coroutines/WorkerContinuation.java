/*
 * Saved state for SessionWorker.e. invokeSuspend keeps the resumed result, sets the top bit of
 * labelState and calls e again with this object as its continuation.
 */
package app.session.coroutines;

import androidx.glance.session.SessionWorker;

public final class WorkerContinuation extends suspending.ContinuationBase {
    public final SessionWorker worker;
    public Object result;

    public int labelState;

    public WorkerContinuation(SessionWorker owner, suspending.ContinuationBase completion) {
        super(completion);
        this.worker = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelState |= Integer.MIN_VALUE;
        return worker.e(this);
    }
}
