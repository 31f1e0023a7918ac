/*
 * Runs a timeout around a block. The deadline is an absolute wall-clock time in milliseconds held
 * in an AtomicReference; remaining derives the time left from it, and startTimeout sets it and
 * launches a TimeoutTask, keeping the newest task in job. TimeoutAction kind 0 extends the same
 * deadline when little time is left, and the coroutine context comes from the parent scope.
 */
package app.session.coroutines;

import app.clock.Clock;
import app.concurrent.CancellableJob;
import app.concurrent.Coroutines;
import app.concurrent.LaunchedJob;
import app.concurrent.Scope;
import app.convert.DurationConversions;
import app.time.Durations;
import app.time.TimeScale;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class TimeoutScope implements Scope {
   public final Clock timeSource;
   public final Scope launchScope;
   public final Function2 block;
   /**
    * Holds the latest launched TimeoutTask; startTimeout replaces it and cancels the one it held
    * before.
    */
   public final AtomicReference job;
   public final Scope parent;
   // Deadline in epoch milliseconds, or null while the timer is not started.
   public final AtomicReference deadline;

   public TimeoutScope(Scope parent, Clock timeSource, Scope launchScope, Function2 block, AtomicReference job) {
      this.timeSource = timeSource;
      this.launchScope = launchScope;
      this.block = block;
      this.job = job;
      this.parent = parent;
      this.deadline = new AtomicReference<>(null);
   }

   public final long remaining() {
      // With a deadline 3000 ms from now this returns a three-second duration; once the deadline
      // has passed, the value is negative.
      Long deadline = (Long) this.deadline.get();
      if (deadline != null) {
         long longValue = deadline;
         long millisLeft = longValue - System.currentTimeMillis();
         int marker = Durations.INIT_MARKER;
         return DurationConversions.fromLong(millisLeft, TimeScale.MILLISECONDS);
      }

      // An unstarted timer reports unbounded time rather than zero.
      int marker = Durations.INIT_MARKER;
      return Durations.UNBOUNDED;
   }

   public final void startTimeout(long duration) {
      // A duration of zero or less in milliseconds cancels the launch scope at once instead of
      // starting a timer.
      if (Durations.toMillis(duration) <= 0L) {
         int hashCode = this.block.hashCode();
         TimeoutCancellation cancellation = new TimeoutCancellation("Timed out immediately", hashCode);
         Coroutines.cancel(this.launchScope, cancellation);
         return;
      }

      // A new timeout takes effect only when it ends no later than the current one. With 10 s
      // left, a 5 s timeout moves the deadline to now plus 5 s; with 2 s left it changes nothing.
      // An unstarted timer compares as unbounded here.
      if (Durations.compare(this.remaining(), duration) >= 0) {
         long currentTimeMillis = System.currentTimeMillis();
         Long newDeadline = Durations.toMillis(duration) + currentTimeMillis;
         this.deadline.set(newDeadline);
         Function2 block = this.block;
         Clock timeSource = this.timeSource;
         Scope launchScope = this.launchScope;
         LaunchedJob launched = Coroutines.launch(launchScope, null, null, new TimeoutTask(this, timeSource, launchScope, block, null), 3);
         // The swap leaves job pointing at the new task before the previous one is cancelled.
         CancellableJob previous = (CancellableJob) this.job.getAndSet(launched);
         if (previous != null) {
            previous.cancel(null);
         }
      }
   }

   @Override
   public final CoroutineContext getContext() {
      return this.parent.getContext();
   }
}
