/*
 * Saved state for SessionRegistry.runForKey. invokeSuspend stores the resumed result, sets the top
 * bit of labelState, and re-enters runForKey with null arguments, handing over this object with
 * its store and name.
 */
package app.session.coroutines;

public final class SuspendKeyContinuation extends suspending.ContinuationBase {

    public Object result;
    public int labelState;
    public SessionRegistry store;
    public String name;
    public final SessionRegistry owner;

    public SuspendKeyContinuation(SessionRegistry owner, suspending.ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelState |= Integer.MIN_VALUE;
        return owner.runForKey(null, null, this);
    }
}
