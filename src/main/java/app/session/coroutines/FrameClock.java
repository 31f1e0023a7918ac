/*
 * Frame source and coroutine context element that hands frame waits to a BroadcastClock. The clock
 * is built with SwitchLambda case 0. On each frame request, that case reads lastFrameNanos and
 * frameRate under lock and launches a FrameDelayLambda in scope. cancelAwaiter cancels the pending
 * awaiter, if any, under the same lock. fold, get, minusKey and plus let this object take part in
 * a coroutine context as a single element.
 */
package app.session.coroutines;

import kotlin.jvm.functions.Function2;

import runtime.FrameHandler;
import runtime.FrameWaiter;

public final class FrameClock implements runtime.FrameSource {

    public final concurrent.Scope scope;
    public final runtime.BroadcastClock clock;
    public final Object lock;
    public int frameRate;
    public long lastFrameNanos;
    public concurrent.AwaitingContinuation awaiter;

    public FrameClock(TimeoutScope timeoutStop) {
        this.scope = timeoutStop;
        this.clock = new runtime.BroadcastClock(new SwitchLambda(this, 0));
        this.lock = new Object();
        // A starting rate of 5 gives SwitchLambda case 0 a target interval of 1000000000 / 5 =
        // 200000000 ns.
        this.frameRate = 5;
    }

    public final void cancelAwaiter() {
        synchronized (this.lock) {
            concurrent.AwaitingContinuation current = this.awaiter;
            if (current != null) {
                current.cancel(null);
            }
        }

    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final coroutinectx.ExecutionContext minusKey(coroutinectx.ContextKey nameSpace) {
        return contextutil.ElementDefaults.minusKey(this, nameSpace);
    }

    @Override
    public final coroutinectx.ContextElement get(coroutinectx.ContextKey nameSpace) {
        return contextutil.ElementDefaults.get(this, nameSpace);
    }

    @Override
    public final Object awaitFrame(FrameHandler state, FrameWaiter overlap) {
        return this.clock.awaitFrame(state, overlap);
    }

    @Override
    public final coroutinectx.ExecutionContext plus(coroutinectx.ExecutionContext context) {
        return contextutil.ElementDefaults.plus(this, context);
    }
}
