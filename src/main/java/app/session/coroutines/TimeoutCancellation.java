/*
 * Cancellation raised when a timeout fires at once, carrying a message and the hash of the block
 * that owns the timeout.
 */
package app.session.coroutines;

import app.util.HashUtil;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellation extends CancellationException {
   public final String message;
   public final int ownerHash;

   public TimeoutCancellation(String message, int ownerHash) {
      super(message);
      this.message = message;
      this.ownerHash = ownerHash;
   }

   @Override
   public final Throwable fillInStackTrace() {
      return this;
   }

   @Override
   public final String getMessage() {
      return this.message;
   }

   @Override
   public final String toString() {
      // Starts with TimeoutCancellationException( plus the message and a comma, then hands the
      // owner hash and ')' to HashUtil.appendAndFinish.
      return HashUtil.appendAndFinish(new StringBuilder("TimeoutCancellationException(").append(this.message).append(", "), this.ownerHash, ')');
   }
}
