/*
 * Suspend lambda that returns the Boolean it is called with. invoke copies the value into a fresh
 * instance through create and runs invokeSuspend on it, which returns without suspending.
 */
package app.session.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlagCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public boolean flag;

   @Override
   public final Continuation create(Object value, Continuation completion) {
      FlagCollector collector = new FlagCollector(2, completion);
      // Each call gets its own instance, so concurrent invocations do not share the flag field.
      collector.flag = (Boolean) value;
      return collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      Boolean flag = (Boolean) value;
      // Unboxing here makes a null argument fail before any instance is created.
      flag.booleanValue();
      return ((FlagCollector) this.create(flag, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown before the flag is returned.
      kotlin.ResultKt.throwOnFailure(result);
      return this.flag;
   }

   public FlagCollector(int arity, Continuation completion) {
      super(arity, completion);
   }
}
