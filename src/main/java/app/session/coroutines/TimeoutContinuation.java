/*
 * Keeps a TimeoutBlock and the resumed result across suspensions of
 * android.support.v4.media.session.b_2.E.
 */
package app.session.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeoutContinuation extends ContinuationImpl {
   public int label;
   public TimeoutBlock block;
   public Object result;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label marks a resumption when E is re-entered with this object.
      this.label |= Integer.MIN_VALUE;
      return android.support.v4.media.session.b_2.E(null, null, this);
   }

   public TimeoutContinuation(Continuation completion) {
      super(completion);
   }
}
