/*
 * Immutable timeout settings: a 45-second initial timeout, 5 seconds added per extension, a
 * 5-second idle timeout and the shared default clock. Value equality covers all four fields, so
 * any two default instances are equal and hash alike.
 */
package app.session.coroutines;

import app.clock.Clock;
import app.convert.DurationConversions;
import app.time.Durations;
import app.time.TimeScale;
import app.util.HashUtil;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutOptions {
   public final long initialTimeout;
   public final long additionalTime;
   public final long idleTimeout;
   public final Clock timeSource;

   public TimeoutOptions() {
      int marker = Durations.INIT_MARKER;
      TimeScale seconds = TimeScale.SECONDS;
      // The three durations are the longs DurationConversions returns. Other code compares them
      // with Durations.compare and converts them with Durations.toMillis rather than treating them
      // as milliseconds.
      long initialTimeout = DurationConversions.fromInt(45, seconds);
      long additionalTime = DurationConversions.fromInt(5, seconds);
      long idleTimeout = DurationConversions.fromInt(5, seconds);
      this.initialTimeout = initialTimeout;
      this.additionalTime = additionalTime;
      this.idleTimeout = idleTimeout;
      this.timeSource = TimeoutDefaults.TIME_SOURCE;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof TimeoutOptions) {
            TimeoutOptions options = (TimeoutOptions) other;
            long initialTimeout = options.initialTimeout;
            int marker = Durations.INIT_MARKER;
            // Durations compare as raw longs, and the clock through Intrinsics.areEqual, which
            // accepts null on either side.
            if (this.initialTimeout != initialTimeout || this.additionalTime != options.additionalTime || this.idleTimeout != options.idleTimeout) {
               return false;
            }

            if (Intrinsics.areEqual(this.timeSource, options.timeSource)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int marker = Durations.INIT_MARKER;
      // Each field is folded in with a multiplier of 31 and the clock's hash is added last, so
      // objects equal under equals give equal hashes.
      int hash = Long.hashCode(this.initialTimeout) * 31;
      int withAdditional = HashUtil.hashStep(this.additionalTime, hash, 31);
      int withIdle = HashUtil.hashStep(this.idleTimeout, withAdditional, 31);
      return this.timeSource.hashCode() + withIdle;
   }

   @Override
   public final String toString() {
      // Durations print through Durations.format rather than as raw longs.
      return "TimeoutOptions(initialTimeout=" + Durations.format(this.initialTimeout) + ", additionalTime=" + Durations.format(this.additionalTime) + ", idleTimeout="
              + Durations.format(this.idleTimeout) + ", timeSource=" + this.timeSource + ")";
   }
}
