/*
 * Queues each task for the Android main thread. It wraps the task in a DispatchRunnable and posts
 * it to a new Handler on the main looper, so execute returns without waiting for the task to run.
 */
package ir.dorravo.internal;

import android.os.Handler;
import android.os.Looper;

import dispatch.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class MainThreadExecutor extends TaskExecutor {
    @Override
    public final void execute(
        Runnable task
    ) {
        Intrinsics.checkNotNullParameter(task, "command");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DispatchRunnable(task, this, 19));
    }
}
