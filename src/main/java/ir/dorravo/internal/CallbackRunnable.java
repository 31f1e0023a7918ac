/*
 * Wraps a no-argument Kotlin callback as a Runnable so it can be given to executors or handlers;
 * each run calls the callback once and drops its result.
 */
package ir.dorravo.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackRunnable implements Runnable {

    /**
     * Chooses the branch in run. Every branch, including values other than 0 and 1, makes the same
     * single invoke call.
     */
    public final int kind;
    public final Lambda callback;

    public CallbackRunnable(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = (Lambda) callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Function0) this.callback).invoke();
                return;
            case 1:
                ((Function0) this.callback).invoke();
                return;
            default:
                ((Function0) this.callback).invoke();
                return;
        }
    }
}
