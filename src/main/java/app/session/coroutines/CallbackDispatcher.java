/*
 * Dispatches one-argument callbacks for unrelated call sites, with the branch in invoke() chosen
 * by caseId. The captured and target fields carry each branch's context objects, and invoke()
 * casts them to whatever its branch expects. Branches cover several jobs: firing a channel signal
 * once, handling a login activity result, and reporting parcel send failures. Others persist
 * queued message-store changes, fill in a log entry, and bridge deferred results into a completer.
 * The rest look up scores, apply configs and user-id responses, drain a closed update queue,
 * detach frame awaiters, shut a runner down, and record reads.
 */
package app.session.coroutines;

import coroutines.ResultChannel;

import android.content.SharedPreferences;

import ir.dorravo.internal.messaging.message.StoredMessage;
import ir.dorravo.network.UserIdCaptureResponseModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import messages.ScopedContext;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback shared by several call sites; {@link #caseId} selects the behaviour.
 */
public final class CallbackDispatcher extends kotlin.jvm.internal.Lambda implements Function1 {
    // Selects which branch of invoke() runs.
    public final int caseId;
    /**
     * First context object; its type depends on caseId and is cast inside the matching branch.
     */
    public final Object captured;
    /**
     * Second context object, also cast per branch; the default branch accepts null here.
     */
    public final Object target;

    /**
     * Fixes caseId to 2 for parcel-failure handling; the sender argument is not stored.
     */
    public CallbackDispatcher(parcels.ParcelSender sender, parcels.EventParcel parcel, tasks.TaskCallback callback) {
        super(1);
        this.caseId = 2;
        this.captured = parcel;
        this.target = callback;
    }

    /**
     * The objects passed must match the types the branch for caseId casts to, or invoke() throws
     * ClassCastException.
     */
    public CallbackDispatcher(Object captured, Object target, int caseId) {
        super(1);
        this.caseId = caseId;
        this.captured = captured;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Any caseId not listed, including negative values, falls through to the default
        // read-recording branch.
        switch (this.caseId) {
            case 0: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.captured;
                Object element = kt.Unit.INSTANCE;
                // compareAndSet lets only the first invocation that sees false send Unit to the
                // channel; later calls just return Unit.
                if (atomicBoolean.compareAndSet(false, true)) {
                    channels.Channel channel = (channels.Channel) this.target;
                    channel.trySend(element);
                }
                return element;
            }
            case 1: {
                activity.ActivityResult result = (activity.ActivityResult) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                int resultCode = result.resultCode;
                // -1 is Activity.RESULT_OK, so only a successful result reaches the login handler;
                // any other code, such as cancel (0), finishes the host activity.
                if (resultCode == -1) {
                    ((login.LoginPage) this.captured).getLoginHandler().onActivityResult(requests.RequestCodes.Login.toRequestCode(), resultCode, result.data);
                } else {
                    ((fragment.HostActivity) this.target).finish();
                }
                return kt.Unit.INSTANCE;
            }

            case 2: {
                Throwable it = (Throwable) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                logging.Logger logger = logging.Logs.logger;
                ArrayList eventsToDispatch = ((parcels.EventParcel) this.captured).events;
                // The log carries the number of events in the parcel and the cause message before
                // the task callback is told it failed.
                logger.warn("Messaging", "Parcel sending failed, scheduling a retry", it, new kt.Pair("Event Count", eventsToDispatch.size()), new kt.Pair("Cause", it.getLocalizedMessage()));
                ((tasks.TaskCallback) this.target).fail();
                return kt.Unit.INSTANCE;
            }

            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((changes.StoreChange) value, "it");
                ArrayList finalChanges = (ArrayList) this.captured;
                // With no pending changes, no editor is opened and nothing is logged.
                if (!finalChanges.isEmpty()) {
                    logging.Logs.logger.debug("EventStore", "Persisting " + finalChanges.size() + " changes in message store");
                    ir.dorravo.internal.messaging.message.a_2 store = (ir.dorravo.internal.messaging.message.a_2) this.target;
                    Iterator iterator = finalChanges.iterator();
                    SharedPreferences.Editor editor = store.b.edit();
                    // Changes are applied in list order, so a put followed by a remove of the same
                    // key leaves the key removed; other StoreChange types are skipped.
                    while (iterator.hasNext()) {
                        changes.StoreChange change = (changes.StoreChange) iterator.next();
                        if (change instanceof changes.PutChange) {
                            StoredMessage message = ((changes.PutChange) change).message;
                            String json = store.c.e(message);
                            String key = message.a.b;

                            editor.putString(key, json).apply();
                        } else if (change instanceof changes.RemoveChange) {
                            editor.remove(((changes.RemoveChange) change).key);
                        }
                    }
                    editor.apply();

                    // The captured list is shared, so clearing it after applying keeps the same
                    // changes from being written again on the next invocation.
                    finalChanges.clear();
                }
                return kt.Unit.INSTANCE;
            }

            case 4: {
                String text;
                logging.LogEntry entry = (logging.LogEntry) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "$this$aggregate");
                // The number of aggregated items becomes the ignored count, e.g. 3 items gives
                // "Ignoring 3 messages with type …, too many messages of this type are already
                // pending".
                int size = entry.items.size();
                ir.dorravo.internal.messaging.message.Message message = (ir.dorravo.internal.messaging.message.Message) this.captured;
                StringBuilder sb = new StringBuilder();
                ir.dorravo.internal.messaging.message.a_2 store = (ir.dorravo.internal.messaging.message.a_2) this.target;
                sb.append("Ignoring ");
                sb.append(size);
                sb.append(" messages with type ");
                sb.append(message.a);
                sb.append(", too many messages of this type are already pending");
                text = sb.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "value");
                entry.message = text;
                // Attaches the value that store.f holds for this message's type under the "Pending
                // Count" key.
                entry.putData(store.f.get(message.a), "Pending Count");
                return kt.Unit.INSTANCE;
            }

            case 5: {
                Throwable throwable = (Throwable) value;
                futures.Completer callback = (futures.Completer) this.captured;
                coroutines.Deferred deferred = (coroutines.Deferred) this.target;
                // A null throwable means the deferred finished normally, so its completed value is
                // passed on. Cancellation marks the completer cancelled, and any other throwable
                // becomes its exception.
                if (throwable != null) {
                    if (throwable instanceof CancellationException) {
                        callback.setCancelled();
                    } else {
                        callback.setException(throwable);
                    }
                } else {
                    callback.set(deferred.getCompleted());
                }
                return kt.Unit.INSTANCE;
            }
            case 6: {
                int intValue = ((Number) value).intValue();
                LinkedHashMap userScore = (LinkedHashMap) this.captured;
                List allKeys = (List) this.target;
                // The integer picks a key by position, then the map value for that key is
                // stringified. With keys [a, b], map {a=1} and value 1, key b has no entry and the
                // result is "null". An index outside the list throws.
                return String.valueOf(userScore.get(allKeys.get(intValue)));
            }
            case 7: {
                Map newConfigs = (Map) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newConfigs, "it");
                logging.Logs.logger.info("Config", "New SDK config was retrieved successfully.", new kt.Pair("Config", newConfigs));
                ((ir.dorravo.internal.i_2) this.captured).c.putAll(newConfigs);
                tasks.TaskCallback sessionController = (tasks.TaskCallback) this.target;
                sessionController.succeed();
                return kt.Unit.INSTANCE;
            }
            case 8: {
                ir.dorravo.c_2 owner = (ir.dorravo.c_2) this.captured;
                tasks.TaskCallback sessionController2 = (tasks.TaskCallback) this.target;
                ir.dorravo.internal.b_2 userIdStore = owner.f;
                UserIdCaptureResponseModel res = (UserIdCaptureResponseModel) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(res, "response");
                // A false response flag only fails the session controller; nothing is stored.
                if (res.a) {
                    String id = res.b;
                    // A missing id fails the controller but processing continues, storing "" and
                    // still reaching succeed() below.
                    if (id == null) {
                        sessionController2.fail();

                        id = "";
                    }
                    owner.k.b(id, ir.dorravo.c_2.m[3]);
                    String returnedOid = res.c;
                    if (returnedOid == null) {
                        // A missing returned id triggers fail() only when owner.c() returns
                        // non-blank text; either way "" is stored.
                        if (!strings.Strings.isBlank(owner.c())) {
                            sessionController2.fail();
                        }
                        returnedOid = "";
                    }
                    owner.j.b(returnedOid, ir.dorravo.c_2.m[2]);
                    userIdStore.c.a();
                    // The state is EMPTY when owner.b() returns an empty string, otherwise VALUED;
                    // its enum name is what gets stored.
                    ir.dorravo.AutomationUserIdState automationUserIdState = owner.b().length() == 0 ? ir.dorravo.AutomationUserIdState.EMPTY : ir.dorravo.AutomationUserIdState.VALUED;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(automationUserIdState, "state");
                    userIdStore.d.Z(automationUserIdState.name());

                    sessionController2.succeed();
                } else {
                    sessionController2.fail();
                }
                return kt.Unit.INSTANCE;
            }
            case 9: {
                Throwable cause = (Throwable) value;
                handlers.CompletionHandler onComplete = (handlers.CompletionHandler) this.captured;
                // The completion handler runs before the queue is closed with the same cause, so
                // no further updates can be sent.
                onComplete.invoke(cause);
                channels.Channel queue = (channels.Channel) ((datastore.UpdateActor) this.target).queue;
                queue.close(cause, false);
                // Fail every update still waiting in the queue.
                kt.Unit handled;
                // The loop keeps draining while tryReceive yields an element and stops at the
                // first failed result, which an empty or closed queue returns.
                do {
                    Object next = queue.tryReceive();
                    boolean failed = next instanceof channels.FailedResult;
                    handled = null;
                    if (failed) next = null;
                    if (next != null) {
                        ResultChannel ack = ((ScopedContext) next).ack;
                        // A null cause means normal cancellation of the scope, so pending updates
                        // get a CancellationException instead.
                        Throwable error = cause == null ? new CancellationException("DataStore scope was cancelled before updateData could complete") : cause;
                        ack.makeCompleting(new coroutines.CompletedExceptionally(error, false));
                        handled = kt.Unit.INSTANCE;
                    }
                } while (handled != null);
                return kt.Unit.INSTANCE;
            }

            case 10: {
                Throwable cause = (Throwable) value;
                runtime.FrameClock observable = (runtime.FrameClock) this.captured;
                runtime.FrameAwaiter observer = (runtime.FrameAwaiter) this.target;
                // Holding the lock keeps the awaiter list and the hasAwaiters flag consistent, so
                // the flag drops to 0 only when no awaiter remains.
                synchronized (observable.lock) {
                    observable.awaiters.remove(observer);
                    if (observable.awaiters.isEmpty()) {
                        observable.hasAwaiters.set(0);
                    }
                }
                return kt.Unit.INSTANCE;
            }
            case 11: {
                Throwable cause = (Throwable) value;
                runtime.CompositionRunner multi = (runtime.CompositionRunner) this.captured;
                Throwable closeCause = (Throwable) this.target;
                synchronized (multi.stateLock) {

                    // When a close cause exists, a non-cancellation completion cause is attached
                    // to it as suppressed. A CancellationException is dropped, and with no close
                    // cause nothing is recorded.
                    if (closeCause != null) {
                        if (cause != null) {
                            if (cause instanceof CancellationException) {
                                cause = null;
                            }
                            if (cause != null) {
                                errors.Throwables.addSuppressed(closeCause, cause);
                            }
                        }
                    } else {
                        closeCause = null;
                    }
                    multi.closeCause = closeCause;
                    // The runner is moved to ShutDown whatever the causes were, after closeCause
                    // is set under the same lock.
                    multi.state.update(null, runtime.RunnerState.ShutDown);
                }
                return kt.Unit.INSTANCE;
            }
            default: {
                Object readValue = value;
                ((runtime.Composition) this.captured).recordRead(readValue);

                collection.ObjectSet modifiedValues = (collection.ObjectSet) this.target;
                // A null target means the read is only recorded on the composition, not added to
                // any modified set.
                if (modifiedValues != null) {
                    modifiedValues.add(readValue);
                }
                return kt.Unit.INSTANCE;
            }
        }
    }
}
