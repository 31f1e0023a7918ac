/*
 * Groups three callbacks chosen by kind, each reading its three captured objects in a fixed way.
 * Kind 0 tops up a TimeoutScope's deadline when little time is left, then launches a FrameTask.
 * Kind 1 flushes the log records queued under one key, merging several into an aggregate. Any
 * other kind sends a parcel queue's items and then updates a sync controller.
 */
package app.session.coroutines;

import app.concurrent.Coroutines;
import app.logging.AggregateBuilder;
import app.logging.LogRecord;
import app.logging.Logger;
import app.logging.Severity;
import app.parcel.ParcelQueue;
import app.parcel.ParcelSender;
import app.sync.SyncController;
import app.time.Durations;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimeoutAction extends Lambda implements Function1 {
   /**
    * Picks the branch in invoke; values other than 0 and 1 take the parcel branch.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public TimeoutAction(Object first, Object second, Object third, int kind) {
      super(1);
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0: {
            TimeoutScope scope = (TimeoutScope) this.first;
            long remaining = scope.remaining();
            TimeoutOptions options = (TimeoutOptions) this.second;
            // Extends only when less than additionalTime remains. With 3 s left and 5 s
            // additional, the deadline moves 5 s later, leaving about 8 s; with 6 s left nothing
            // changes. An unstarted timer reports unbounded time, so it is never extended here.
            if (Durations.compare(remaining, options.additionalTime) < 0) {
               long additionalTime = options.additionalTime;
               AtomicReference deadline = scope.deadline;
               AddTimeAction addTime = new AddTimeAction(additionalTime);
               // Atomically extends the deadline, retrying while other updates race.
               update:
               while (true) {
                  // If another thread changes the deadline between the read and the
                  // compare-and-set, the inner loop exits. The outer loop then recomputes from the
                  // new value, so no extension is applied to a stale deadline.
                  Object current = deadline.get();
                  Object updated = addTime.invoke(current);
                  do {
                     if (deadline.compareAndSet(current, updated)) {
                        break update;
                     }
                  } while (deadline.get() == current);
               }
            }

            // The FrameTask is launched whether or not the deadline moved.
            Coroutines.launch(scope, null, null, new FrameTask((FrameClock) this.third, null), 3);
            return Unit.INSTANCE;
         }
         case 1: {
            ((Boolean) value).booleanValue();
            LogRecord record = (LogRecord) this.third;
            String key = (String) this.second;
            Logger logger = (Logger) this.first;
            LinkedHashMap pending = (LinkedHashMap) logger.pending;

            try {
               Object entries = pending.get(key);
               // A key missing from pending throws here; the catch reports it like any other
               // failure.
               Intrinsics.checkNotNull(entries);
               List list = (List) entries;
               // One queued entry, or none, means the record is dispatched as is. Two or more are
               // folded into an AggregateBuilder, which the record's listener may see before
               // dispatch.
               if (list.size() < 2) {
                  logger.dispatch(record);
               } else {
                  String message = record.message;
                  Severity severity = record.severity;
                  Set tags = record.tags;
                  Throwable error = record.error;
                  Severity fallbackSeverity = record.fallbackSeverity;
                  AggregateBuilder aggregate = new AggregateBuilder(logger, list, message, tags, severity, error, fallbackSeverity);
                  RecordListener listener = record.listener;
                  if (listener != null) {
                     listener.invoke(aggregate);
                  }

                  logger.dispatch(aggregate);
               }
            } catch (Exception e) {
               // Failures become a new ERROR record carrying the exception, with an empty message
               // when the exception has none.
               Severity errorSeverity = Severity.ERROR;
               String errorMessage = e.getMessage();
               String text = errorMessage == null ? "" : errorMessage;
               logger.report(new LogRecord(logger, text, null, errorSeverity, e, null, null, 50));
            }

            ((LinkedHashMap) logger.inFlight).remove(key);
            // Both maps drop the key whether dispatch succeeded or failed, so no state for it
            // remains.
            pending.remove(key);
            return Unit.INSTANCE;
         }
         default:
            Intrinsics.checkNotNullParameter(value, "it");
            ParcelSender.send((ParcelSender) this.first, ((ParcelQueue) this.second).items);
            ((SyncController) this.third).update();
            return Unit.INSTANCE;
      }
   }
}
