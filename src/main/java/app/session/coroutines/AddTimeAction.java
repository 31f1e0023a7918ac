/*
 * Computes an extended timer deadline: given the current deadline in milliseconds, it returns that
 * deadline plus the stored amount.
 */
package app.session.coroutines;

import app.time.Durations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddTimeAction extends Lambda implements Function1 {
   public final long amount;

   public AddTimeAction(long amount) {
      super(1);
      this.amount = amount;
   }

   @Override
   public final Object invoke(Object value) {
      Long deadline = (Long) value;
      // A null deadline means the timer was never started.
      if (deadline == null) {
         throw new IllegalStateException("Start the timer with startTimer before calling addTime");
      }

      int marker = Durations.INIT_MARKER;
      long amount = this.amount;
      // Zero is rejected here as well as negative amounts.
      if (amount <= 0L) {
         throw new IllegalArgumentException("Cannot call addTime with a negative duration");
      }

      long longValue = deadline;
      // For example, a deadline of 1000 plus a five-second amount returns 6000.
      return Durations.toMillis(amount) + longValue;
   }
}
