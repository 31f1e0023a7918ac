/*
 * Coroutine exception handler, registered under ExceptionHandlerKey, that turns each uncaught
 * error into a new HandleErrorTask. The task is launched in the owning TimeoutScope with the
 * compose controller and Android context the handler was built with.
 */
package app.session.coroutines;

import android.content.Context;

import app.concurrent.Coroutines;
import app.concurrent.ExceptionHandler;
import app.concurrent.ExceptionHandlerKey;
import app.ui.compose.ComposeController;

import kotlin.coroutines.AbstractCoroutineContextElement;

public final class CrashHandler extends AbstractCoroutineContextElement implements ExceptionHandler {
   public final TimeoutScope scope;
   public final ComposeController controller;
   public final Context context;

   public CrashHandler(TimeoutScope scope, ComposeController controller, Context context) {
      super(ExceptionHandlerKey.INSTANCE);
      this.scope = scope;
      this.controller = controller;
      this.context = context;
   }

   @Override
   public final void handleException(Throwable error) {
      Context context = this.context;
      ComposeController controller = this.controller;
      TimeoutScope scope = this.scope;
      // Handling runs in a new coroutine launched in the scope, whose context is the parent
      // scope's context.
      Coroutines.launch(scope, null, null, new HandleErrorTask(controller, context, error, scope, null), 3);
   }
}
