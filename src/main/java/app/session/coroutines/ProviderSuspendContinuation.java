/*
 * Saved state for ComposeSession.update. The fields keep values across a suspension. invokeSuspend
 * stores the resumed result, sets the top bit of labelState, and calls update again with null
 * arguments and this object as its continuation, so update reads its state from here.
 */
package app.session.coroutines;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class ProviderSuspendContinuation extends suspending.ContinuationBase {

    public Object result;
    public int labelState;
    public final app.ui.compose.ComposeSession owner;
    public app.ui.compose.ComposeSession provider;
    public Context context;
    public Function1 transform;
    public sync.MutexLock cacheEntry;
    public ProviderSuspendContinuation(app.ui.compose.ComposeSession owner, suspending.ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelState |= Integer.MIN_VALUE;
        return owner.update(null, null, this);
    }
}
