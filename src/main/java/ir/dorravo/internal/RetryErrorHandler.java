/*
 * A one-argument failure callback. It logs the Throwable it receives with a message chosen by
 * kind, then calls retry on the stored SyncController. Kind 0 reports a failed SDK config fetch
 * under the Config tag; any other kind reports a failed user id fetch under the User tag. It
 * returns Unit.
 */
package ir.dorravo.internal;

import base.Unit;
import logging.LoggerHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import sync.SyncController;

import kotlin.jvm.functions.Function1;

/**
 * Logs a failure and asks the {@link #retryTarget} to retry.
 */
public final class RetryErrorHandler extends Lambda implements Function1 {
    public final int kind;
    public final SyncController retryTarget;

    public RetryErrorHandler(SyncController o, int kind) {
        super(1);
        this.kind = kind;
        this.retryTarget = o;
    }

    @Override
    public final Object invoke(Object ok) {
        switch (this.kind) {
            case 0: {
                Throwable error = (Throwable) ok;
                // A null argument makes this check throw before anything is logged or retried.
                Intrinsics.checkNotNullParameter(error, "it");
                LoggerHolder.logger.logWithException("Config", "Failure trying to get SDK config. Scheduling a retry.", error);
                // Retry is requested only after the log call returns.
                retryTarget.retry();
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = (Throwable) ok;
                Intrinsics.checkNotNullParameter(error, "it");
                LoggerHolder.logger.logWithException("User", "Error trying to fetch user id. Scheduling a retry", error);
                retryTarget.retry();
                return Unit.INSTANCE;
            }
        }
    }
}
