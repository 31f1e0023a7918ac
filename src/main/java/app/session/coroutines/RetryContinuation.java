/*
 * Holds the suspended locals of Helpers.awaitFrames between resumptions: the frame clock, job,
 * subscription and emitter in named fields, plus four untyped slots.
 */
package app.session.coroutines;

import app.concurrent.LaunchedJob;
import app.runtime.Helpers;
import app.stream.Emitter;
import app.stream.Subscription;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
   public Object L$2;
   public Object L$3;
   public FrameClock frameClock;
   public LaunchedJob job;
   public Subscription subscription;
   public Emitter emitter;
   public Object result;
   public int label;
   public Object L$0;
   public Object L$1;

   @Override
   public final Object invokeSuspend(Object result) {
      // Stores the resumed value and sets the top bit of label, then re-enters awaitFrames with
      // this same object so the call is marked as a resumption.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return Helpers.awaitFrames(null, null, null, null, null, this);
   }

   public RetryContinuation(Continuation completion) {
      super(completion);
   }
}
