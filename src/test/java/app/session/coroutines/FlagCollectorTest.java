/*
 * Checks that FlagCollector's invoke returns the Boolean it is given, for both true and false. It
 * calls invoke directly with a continuation that has an empty context and ignores whatever is
 * resumed into it.
 */
package app.session.coroutines;

import static org.junit.Assert.assertEquals;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class FlagCollectorTest {
    @Test
    public void returnsTheFlagItIsGiven() {
        Continuation<Object> done = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        FlagCollector collector = new FlagCollector(2, done);
        assertEquals(Boolean.TRUE, collector.invoke(true, done));
        assertEquals(Boolean.FALSE, collector.invoke(false, done));
    }
}
