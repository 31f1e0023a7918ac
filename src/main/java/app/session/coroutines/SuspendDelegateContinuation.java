/*
 * Saved state for SessionCollector.collect. invokeSuspend keeps the resumed result in value, sets
 * the top bit of labelState, and calls collect again with a null first argument and this object
 * carrying the flow, collector and key.
 */
package app.session.coroutines;

public final class SuspendDelegateContinuation extends suspending.ContinuationBase {
    public final SessionCollector owner;
    public Object value;
    public suspending.SuspendLambdaBase flow;
    public flows.Collector flowCollector;
    public Object key;
    public int labelState;

    public SuspendDelegateContinuation(SessionCollector owner, suspending.ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.labelState |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
