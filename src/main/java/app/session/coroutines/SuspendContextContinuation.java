/*
 * Saved state for SessionRegistry.runWithContext. invokeSuspend stores the resumed result, sets
 * the top bit of labelState, and re-enters runWithContext with null arguments and this object as
 * the continuation holding the store and context.
 */
package app.session.coroutines;

import android.content.Context;

public final class SuspendContextContinuation extends suspending.ContinuationBase {

    public Object result;
    public int labelState;
    public SessionRegistry store;
    public Context context;
    public final SessionRegistry owner;

    public SuspendContextContinuation(SessionRegistry owner, suspending.ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return owner.runWithContext(null, null, this);
    }
}
