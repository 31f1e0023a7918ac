/*
 * Keeps the state of ThrowableUtils.await across suspensions: a producer, a receiver, an
 * AtomicBoolean and a handle stay here while the call is suspended.
 */
package app.session.coroutines;

import app.channel.Producer;
import app.channel.Receiver;
import app.clock.Handle;
import app.support.ThrowableUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateMachine extends ContinuationImpl {
   public Producer producer;
   public Receiver receiver;
   public Object result;
   public int label;
   public AtomicBoolean flag;
   public Handle handle;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label marks a resumption, and the stored result is read when await
      // is re-entered with this object.
      this.label |= Integer.MIN_VALUE;
      return ThrowableUtils.await(this);
   }

   public SuspendStateMachine(Continuation completion) {
      super(completion);
   }
}
