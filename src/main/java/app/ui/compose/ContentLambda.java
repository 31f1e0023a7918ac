/*
 * Supplies a two-argument function object whose invoke runs one of three bodies, chosen by the
 * caseId each constructor fixes. Case 1 reads the widget's id, options and app state plus the
 * captured Context, and passes them as an s0.Q_2 array to s0.m_2.a with a case 0 instance built
 * from the same WidgetState and Context. Case 0 keeps a size state and a readiness flag and builds
 * a SizeReadyProducer. Once the flag reads true, it wraps a ContentFlowBlock in an Oa.d_2 flow
 * that feeds a content state, which is drawn through SizedContent or else EmptyContent. It then
 * queues an ActionLambda callback into a change list, and case 2 forwards a copied values array
 * and a content object to s0.m_2.a.
 */
package app.ui.compose;

import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;

import app.ui.actions.ActionLambda;
import app.ui.locals.WidgetLocals;
import app.ui.placeholder.EmptyContent;
import app.ui.sizing.SizedContent;

import kotlin.jvm.functions.Function2;

/**
 * The fields are final, and what capture and state hold depends on caseId, so invoke casts both
 * according to the case that set them.
 */
public final class ContentLambda extends Aa.k implements Function2 {
    /**
     * Set to 0, 1 or 2 by the constructors; any value other than 0 or 1 falls to the default
     * branch, which treats state as an s0.Q_2 array.
     */
    public final int caseId;
    /**
     * Holds a Context for cases 0 and 1 and a z0.b_2 content object for case 2.
     */
    public final Object capture;
    /**
     * Holds a WidgetState for cases 0 and 1 and an s0.Q_2 array for case 2.
     */
    public final Object state;

    /**
     * Only parameter order separates this overload from the next; WidgetState first selects case
     * 0, the body that case 1 nests.
     */
    public ContentLambda(WidgetState widgetState, Context context) {
        super(2);
        this.caseId = 0;
        this.state = widgetState;
        this.capture = context;
    }

    /**
     * Context first selects case 1, the wrapper that provides the local values.
     */
    public ContentLambda(Context context, WidgetState widgetState) {
        super(2);
        this.caseId = 1;
        this.capture = context;
        this.state = widgetState;
    }

    /**
     * flags is not stored; invoke passes a value computed from 49 instead.
     */
    public ContentLambda(s0.Q_2[] values, z0.b_2 content, int flags) {
        super(2);
        this.caseId = 2;
        this.state = values;
        this.capture = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArgument, Object changedArgument) {
        switch (this.caseId) {
            case 0:
                s0.D_2 policy = s0.D_2.O;
                s0.l composer = (s0.l) composerArgument;
                int changed = ((Number) changedArgument).intValue();
                la.n_2 unit = la.n_2.a;
                Context context = (Context) this.capture;
                WidgetState widgetState = (WidgetState) this.state;
                // The body runs unless the low two bits of changed equal 2 and composer.r()
                // returns true; for example changed = 6 gives 6 & 3 = 2, so with r() true control
                // goes to composer.C(), while changed = 3 always runs the body.
                if ((changed & 3) != 2 || !composer.r()) {
                    composer.H(1881995740);
                    s0.Z_2 parentContext = composer.b;
                    // Each slot below follows one pattern: it is read with z(), and only when it
                    // equals the marker s0.k.a, or a d()/e() check reports a change, is a new
                    // object built and stored with O(), so later passes reuse the stored one.
                    Object sizeSlot = composer.z();
                    s0.D_2 empty = s0.k.a;
                    if (sizeSlot == empty) {
                        // The size state starts out wrapping 0L.
                        G0.b_2 zeroSize = new G0.b_2(0L);
                        int sizeMarker = s0.b_2.b;
                        s0.L_2 newSizeState = new s0.L_2(zeroSize, policy);
                        composer.O(newSizeState);
                        sizeSlot = newSizeState;
                    }
                    s0.I_2 sizeState = (s0.I_2) sizeSlot;
                    // Declared here because the object-name loop in the error path starts from it.
                    int objectIndex = 0;
                    composer.l(false);
                    // The readiness state starts false, so a pass that creates it takes the
                    // EmptyContent branch.
                    Boolean notReady = Boolean.FALSE;

                    composer.H(1881999935);
                    // The non-short-circuit | makes every d() call run on each pass, even when an
                    // earlier one already reports a change.
                    boolean producerChanged = composer.d(widgetState) | composer.d(context) | composer.d(sizeState);
                    Object producerSlot = composer.z();
                    if (producerChanged || producerSlot == empty) {
                        producerSlot = new SizeReadyProducer(widgetState, context, sizeState, null);
                        composer.O(producerSlot);
                    }
                    Function2 producer = (Function2) producerSlot;
                    composer.l(false);
                    Object readySlot = composer.z();
                    if (readySlot == empty) {
                        int readyMarker = s0.b_2.b;
                        readySlot = new s0.L_2(notReady, policy);
                        composer.O(readySlot);
                    }
                    s0.I_2 readyState = (s0.I_2) readySlot;
                    boolean producerBlockChanged = composer.e(producer);
                    Object producerBlockSlot = composer.z();
                    if (producerBlockChanged || producerBlockSlot == empty) {
                        // The producer block is rebuilt only when e() reports that the producer
                        // object changed, and it pairs the producer with readyState.
                        producerBlockSlot = new s0.k0_2(producer, readyState, null);
                        composer.O(producerBlockSlot);
                    }
                    Function2 producerBlock = (Function2) producerBlockSlot;
                    pa.j_2 producerContext = parentContext.A;
                    // This effect is keyed only on the constant unit.
                    boolean readyEffectChanged = composer.d(unit);
                    Object readyEffectSlot = composer.z();
                    if (readyEffectChanged || readyEffectSlot == empty) {
                        readyEffectSlot = new s0.A_2(producerContext, producerBlock);
                        composer.O(readyEffectSlot);
                    }
                    s0.A_2 readyEffect = (s0.A_2) readyEffectSlot;
                    if ((Boolean) readyState.getValue()) {
                        composer.H(-1786326291);
                        composer.H(1882039614);
                        Object flowSlot = composer.z();
                        pa.k emptyContext = pa.k.x;
                        if (flowSlot == empty) {
                            // The flow is built only while its slot is empty, with no dependency
                            // check, so later changes to widgetState.source or widgetState.id do
                            // not replace it in this slot.
                            flowSlot = new Oa.d_2(new ContentFlowBlock(widgetState.source, context, null, widgetState.id), emptyContext, -2, Na.a_2.SUSPEND);
                            composer.O(flowSlot);
                        }
                        Oa.h_2 contentFlow = (Oa.h_2) flowSlot;
                        composer.l(false);
                        boolean collectorChanged = composer.e(emptyContext) | composer.e(contentFlow);
                        Object collectorSlot = composer.z();
                        if (collectorChanged || collectorSlot == empty) {
                            collectorSlot = new s0.o0_2(emptyContext, contentFlow, null);
                            composer.O(collectorSlot);
                        }
                        Function2 collector = (Function2) collectorSlot;
                        Object contentSlot = composer.z();
                        if (contentSlot == empty) {
                            int contentMarker = s0.b_2.b;
                            // Content starts null, which sends drawing to EmptyContent until a
                            // non-null Function2 is stored.
                            contentSlot = new s0.L_2(null, policy);
                            composer.O(contentSlot);
                        }
                        s0.I_2 contentState = (s0.I_2) contentSlot;
                        boolean collectorBlockChanged = composer.e(collector);
                        Object collectorBlockSlot = composer.z();
                        if (collectorBlockChanged || collectorBlockSlot == empty) {
                            collectorBlockSlot = new s0.l0(collector, contentState, null);
                            composer.O(collectorBlockSlot);
                        }
                        Function2 collectorBlock = (Function2) collectorBlockSlot;
                        pa.j_2 collectContext = parentContext.A;
                        boolean collectEffectChanged = composer.d(contentFlow) | composer.d(emptyContext);
                        Object collectEffectSlot = composer.z();
                        if (collectEffectChanged || collectEffectSlot == empty) {
                            collectEffectSlot = new s0.A_2(collectContext, collectorBlock);
                            composer.O(collectEffectSlot);
                        }
                        s0.A_2 collectEffect = (s0.A_2) collectEffectSlot;
                        Function2 content = (Function2) contentState.getValue();
                        composer.H(1882043230);
                        la.n_2 rendered;
                        // rendered doubles as a flag: null means nothing was drawn, so the check
                        // after the group closes draws EmptyContent instead.
                        if (content == null) {
                            rendered = null;
                        } else {
                            // The size passed is the .a field of the G0.b_2 currently held in
                            // sizeState.
                            SizedContent.render(0, ((G0.b_2) sizeState.getValue()).a, content, composer, widgetState.sizing);
                            rendered = unit;
                        }
                        composer.l(false);
                        if (rendered == null) {
                            EmptyContent.render(composer, 0);
                        }
                        composer.l(false);
                    } else {
                        composer.H(-1786102688);
                        EmptyContent.render(composer, 0);
                        composer.l(false);
                    }
                    composer.H(1882053955);
                    boolean callbackChanged = composer.d(widgetState);
                    Object callbackSlot = composer.z();
                    if (callbackChanged || callbackSlot == empty) {
                        // The ActionLambda built with 24 is rebuilt only when d() reports that
                        // widgetState changed.
                        callbackSlot = new ActionLambda(widgetState, 24);
                        composer.O(callbackSlot);
                    }
                    za.a_2 callback = (za.a_2) callbackSlot;
                    composer.l(false);
                    t0.A_2 changeList = composer.G.b.c;
                    t0.u_2 operation = t0.u_2.c;
                    int objectCount = operation.b;
                    // The operation is queued first, then the callback is pushed as object
                    // argument 0; the check below compares the int and object bitmasks i and j
                    // against t0.A_2.A of the operation's counts.
                    changeList.H(operation);
                    mb.a_2.F(changeList, 0, callback);
                    int pushedInts = changeList.i;
                    int intCount = operation.a;
                    // The queued operation must have received every int and object argument
                    if (pushedInts != t0.A_2.A(changeList, intCount) || changeList.j != t0.A_2.A(changeList, objectCount)) {
                        // Names are gathered for each index whose bit is set in changeList.i; for
                        // example i = 5 (binary 101) with intCount 3 lists indices 0 and 2,
                        // separated by a comma.
                        StringBuilder intNames = new StringBuilder();
                        int missingInts = 0;
                        for (int intIndex = 0; intIndex < intCount; intIndex++) {
                            if ((1 << intIndex & changeList.i) != 0) {
                                if (missingInts > 0) {
                                    intNames.append(", ");
                                }
                                intNames.append(operation.b(intIndex));
                                missingInts++;
                            }
                        }
                        String intList = intNames.toString();
                        StringBuilder objectNames = r9.k.l(intList, "StringBuilder().apply(builderAction).toString()");
                        int missingObjects = 0;
                        // Starts from objectIndex, still 0 here, and tests the bits of
                        // changeList.j the same way.
                        for (; objectIndex < objectCount; objectIndex++) {
                            if ((1 << objectIndex & changeList.j) != 0) {
                                if (missingObjects > 0) {
                                    objectNames.append(", ");
                                }
                                objectNames.append(operation.c(objectIndex));
                                missingObjects++;
                            }
                        }
                        String objectList = objectNames.toString();
                        Aa.j_2.d(objectList, "StringBuilder().apply(builderAction).toString()");
                        StringBuilder message = new StringBuilder("Error while pushing ");
                        message.append(operation);
                        message.append(". Not all arguments were provided. Missing ");
                        r9.k.r(message, missingInts, " int arguments (", intList, ") and ");
                        r9.k.t(message, missingObjects, " object arguments (", objectList, ").");
                        // Both counts and name lists go into the message before invoke aborts with
                        // IllegalStateException.
                        throw new IllegalStateException(message.toString());
                    }
                } else {
                    composer.C();
                }
                // Case 0 returns unit whether its body ran or it was skipped.
                return unit;
            case 1:
                s0.l outerComposer = (s0.l) composerArgument;
                if ((((Number) changedArgument).intValue() & 3) != 2 || !outerComposer.r()) {
                    // options may hold null, in which case Bundle.EMPTY is supplied so the
                    // OptionsLocal value is never null.
                    Bundle options = (Bundle) ((WidgetState) this.state).options.getValue();
                    // The four values go in a fixed order (context, id, options, app state), and
                    // the content is a z0.c_2 wrapper around a new case 0 instance built from the
                    // same WidgetState and Context.
                    s0.m_2.a(new s0.Q_2[]{WidgetLocals.context.a((Context) this.capture), WidgetLocals.id.a(((WidgetState) this.state).id), OptionsLocal.local.a(options == null ? Bundle.EMPTY : options), WidgetLocals.state.a(((WidgetState) this.state).appState.getValue())}, z0.c_2.b(outerComposer, 1688971311, new ContentLambda((WidgetState) this.state, (Context) this.capture)), outerComposer, 48);
                } else {
                    outerComposer.C();
                }
                return la.n_2.a;
            default:
                s0.l providerComposer = (s0.l) composerArgument;
                ((Number) changedArgument).intValue();
                // Unlike cases 0 and 1, this case has no skip branch and calls s0.m_2.a on every
                // invoke.
                s0.Q_2[] values = (s0.Q_2[]) this.state;
                // Arrays.copyOf hands s0.m_2.a a fresh array, so the stored values array itself is
                // not passed on.
                s0.m_2.a(Arrays.copyOf(values, values.length), (z0.b_2) this.capture, providerComposer, s0.m_2.z(49));
                return la.n_2.a;
        }
    }
}
