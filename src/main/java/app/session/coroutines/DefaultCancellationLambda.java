/*
 * Callback whose invocation returns a new value from CoroutineBuilders.createDefault(), with the
 * given arity passed straight to LambdaBase.
 */
package app.session.coroutines;

public final class DefaultCancellationLambda extends jvmlib.LambdaBase implements app.callback.Callback {

    public DefaultCancellationLambda(int arity) {
        super(arity);
    }

    @Override
    public Object invoke() {
        return concurrent.CoroutineBuilders.createDefault();
    }
}
