/*
 * Plain JUnit checks, without Robolectric, on release stage naming, flavor detection, and the
 * runnable that wraps a Kotlin callback.
 */
package ir.dorravo.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.junit.Test;

public class InternalTest {
    @Test
    public void releaseStageIsLowerCase() {
        // toString gives the lower-case name, and there are four stages in all.
        assertEquals("beta", ReleaseStage.BETA.toString());
        assertEquals(4, ReleaseStage.getEntries().size());
    }

    @Test
    public void detectorPicksFlutterAndKeepsOneAlreadySet() {
        // detectFlavor picks FLUTTER here, and a second call leaves an already set flavor
        // unchanged.
        FlavorDetector detector = new FlavorDetector();
        detector.detectFlavor();
        assertSame(SdkFlavor.FLUTTER, detector.flavor);
        detector.flavor = SdkFlavor.UNITY;
        detector.detectFlavor();
        assertSame(SdkFlavor.UNITY, detector.flavor);
    }

    /**
     * A no-argument Kotlin function object that counts its runs, shaped like the callbacks
     * CallbackRunnable accepts. super(0) gives the Lambda base its arity.
     */
    private static final class Counter extends Lambda<Unit> implements Function0<Unit> {
        final AtomicInteger runs = new AtomicInteger();

        Counter() {
            super(0);
        }

        @Override
        public Unit invoke() {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        }
    }

    @Test
    public void callbackRunnableRunsItsCallback() {
        Counter counter = new Counter();
        new CallbackRunnable(1, counter).run();
        assertEquals(1, counter.runs.get());
    }
}
