/*
 * Zero-argument callback that dispatches on caseId to one of many unrelated actions, each reading
 * its input from the single payload field. The cases cover frame pacing for FrameClock, version
 * packing, service lookups, listener registration, deeplink handling from install referrers,
 * referrer broadcast delivery, file bookkeeping, preferences-file checks, entry grouping, frame
 * awaiter resumption and lazy store creation. Each case casts payload to the type it expects, so
 * caseId and payload must be chosen together.
 */
package app.session.coroutines;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;

import androidx.lifecycle.b0_2;

import com.google.android.gms.internal.measurement.g2_2;

import ir.dorravo.UserIdProvider_Provider;
import ir.dorravo.analytics.UserAttributesHolder_Provider;
import ir.dorravo.analytics.di.Session_Provider;
import ir.dorravo.analytics.messaging.User;
import ir.dorravo.attribution.AttributionManager_Provider;
import ir.dorravo.attribution.DeeplinkLauncher_Provider;
import ir.dorravo.referrer.ReferrerData;
import ir.dorravo.referrer.cafebazaar.communicators.broadcast.ClientReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

// Runs one of several small lambdas, selected by caseId.
public final class SwitchLambda extends jvmlib.LambdaBase implements app.callback.Callback {
    public final Object payload;
    public final int caseId;

    /**
     * Casts the payload on construction, to ReferenceFunction for case 23 and to LambdaBase for
     * every other case, so a payload of the wrong kind fails here rather than in invoke.
     */
    public SwitchLambda(int caseId, app.callback.Callback payload) {
        super(0);
        this.caseId = caseId;
        switch (caseId) {
            case 23: this.payload = (jvmlib.ReferenceFunction) payload; break;
            default: this.payload = (jvmlib.LambdaBase) payload; break;
        }
    }

    /**
     * Stores the payload unchecked; FrameClock uses this form, passing itself with case 0.
     */
    public SwitchLambda(Object payload, int caseId) {
        super(0);
        this.caseId = caseId;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0: {
                FrameClock owner = (FrameClock) payload;
                long currentTime = System.nanoTime();
                jvmlib.LongHolder lastTime = new jvmlib.LongHolder();
                jvmlib.LongHolder targetNanos = new jvmlib.LongHolder();
                // Elapsed time since the last frame and the target interval are read together
                // under the clock's lock, so both come from the same state.
                synchronized (owner.lock) {
                    lastTime.value = currentTime - owner.lastFrameNanos;
                    // Target interval in nanoseconds: a frameRate of 5 gives 200000000 ns, and a
                    // frameRate of 0 throws ArithmeticException here.
                    targetNanos.value = 1000000000L / (long) owner.frameRate;
                }
                // The wait happens in a coroutine launched in the clock's scope, so this call
                // returns Unit without blocking; the two holders and currentTime go to
                // FrameDelayLambda.
                concurrent.CoroutineBuilders.launch(owner.scope, null, null, new FrameDelayLambda(lastTime, targetNanos, owner, currentTime, null), 3);
                return kotlin.Unit.INSTANCE;
            }

            case 1: {
                versioning.Version version = (versioning.Version) payload;
                // Packs major, minor and patch into one BigInteger, 32 bits apart. Version 1.2.3
                // gives (1 << 64) + (2 << 32) + 3 = 18446744082299486211. A component needing more
                // than 32 bits overlaps its neighbour.
                java.math.BigInteger combined = java.math.BigInteger.valueOf((long) version.major);
                combined = combined.shiftLeft(32).or(java.math.BigInteger.valueOf((long) version.minor));
                combined = combined.shiftLeft(32).or(java.math.BigInteger.valueOf((long) version.patch));
                return combined;
            }

            case 2: {
                return ((ir.dorravo.internal.k) payload).b(requests.AppInfoRequest.class);
            }

            case 3: {
                return ((providers.LazyProvider) payload).create();
            }

            case 4: {
                return androidx.lifecycle.Q_2.e((b0_2) payload);
            }

            case 5: {
                // Reads android_id from Settings.Secure through the DeviceInfo's context and hands
                // the result, which may be null, to normalizeId.
                String id = Settings.Secure.getString(((device.DeviceInfo) payload).context.getContentResolver(), "android_id");
                return urlutil.UrlHelpers.normalizeId(id);
            }

            case 6: {
                Object systemService = ((platform.ContextHolder) payload).context.getSystemService("location");
                return (LocationManager) systemService;
            }

            case 7: {
                observable.ObservableValue owner = (observable.ObservableValue) payload;
                Object value = owner.value;
                // Only a non-null current value is forwarded to the observer's callback; with a
                // null value the callback is not called.
                if (value != null) {
                    owner.observer.callback.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            }

            case 8: {
                User user = (User) ((ir.dorravo.analytics.f_2) payload).c.get();
                return user;
            }

            case 9: {
                // The body runs only when the check given this message returns non-null and a
                // manager exists.
                if (android.support.v4.media.session.b_2.a("Unable to set user gender") != null) {
                    ir.dorravo.analytics.f_2 manager = UserAttributesHolder_Provider.INSTANCE.get_2();
                    if (manager != null) {
                        core.LazyValue user = manager.d;
                        profile.Gender gender = (profile.Gender) payload;
                        // The gender is written, and Boolean.TRUE passed to manager.e.e, only when
                        // it differs from the stored one, so setting the same gender twice does
                        // nothing the second time.
                        if (((User) user.getValue()).p != gender) {
                            ((User) user.getValue()).p = gender;
                            manager.e.e(Boolean.TRUE);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            case 10: {
                if (android.support.v4.media.session.b_2.a("Unable to set session id listener") != null) {
                    ir.dorravo.session.a_2 session = Session_Provider.INSTANCE.get_2();
                    if (session != null) {
                        ir.dorravo.analytics.g_2 callback = (ir.dorravo.analytics.g_2) payload;
                        ir.dorravo.analytics.o_2 listener = new ir.dorravo.analytics.o_2(callback);
                        ir.dorravo.session.g_2 holder = session.b;
                        holder.getClass();
                        holder.d.add(listener);
                        // Besides keeping the listener in holder.d, the callback receives holder.b
                        // right away on the UI thread through SwitchRunnable case 7 when holder.a
                        // is false.
                        if (!holder.a) {
                            String data = holder.b;
                            platform.UiThread.execute(new SwitchRunnable(callback, data, 7));
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            case 11: {
                if (android.support.v4.media.session.b_2.a("Unable to set session number listener") != null) {
                    ir.dorravo.session.a_2 session = Session_Provider.INSTANCE.get_2();
                    if (session != null) {
                        ir.dorravo.analytics.h_2 callback = (ir.dorravo.analytics.h_2) payload;
                        ir.dorravo.analytics.q_2 listener = new ir.dorravo.analytics.q_2(callback);
                        ir.dorravo.session.g_2 holder = session.b;
                        holder.getClass();
                        holder.e.add(listener);
                        // Same pattern as case 10: the listener goes into holder.e, and when
                        // holder.a is false the number from holder.a() is also delivered at once
                        // on the UI thread.
                        if (!holder.a) {
                            int data = holder.a();
                            platform.UiThread.execute(new ir.dorravo.analytics.p_2(callback, data));
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            case 12: {
                if (guards.SdkGuard.ifInitialized("Setting attribution change listener failed") != null) {
                    ir.dorravo.attribution.q_2 base = AttributionManager_Provider.INSTANCE.get_2();
                    if (base != null) {
                        // The listener is stored whatever the flag read from base.f says; only a
                        // true flag makes it be called at once on the UI thread with base.
                        base.h = (ir.dorravo.attribution.h_2) payload;
                        if ((Boolean) base.f.a(ir.dorravo.attribution.q_2.j[0])) {
                            ir.dorravo.attribution.h_2 callback = base.h;
                            if (callback != null) {
                                platform.UiThread.execute(new SwitchRunnable(callback, base, 8));
                            }
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            case 13: {
                if (guards.SdkGuard.ifInitialized("Setting attribution change listener failed") != null) {
                    ir.dorravo.attribution.t_2 base = DeeplinkLauncher_Provider.INSTANCE.get_2();
                    if (base != null) {
                        base.h = (ir.dorravo.attribution.i_2) payload;
                        Uri uri = base.g;
                        // A pending link in base.g is launched at once only when it exists, the
                        // flag from base.j is false, base.f.b.a() is at most 0 and base.i is set,
                        // which case 14 does when it finds an embedded link.
                        if (uri != null && !(Boolean) base.j.a(ir.dorravo.attribution.t_2.k[0]) && base.f.b.a() <= 0 && base.i) {
                            base.a(uri);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            case 14: {
                // Opens deeplinks carried by install referrers, or resolves them through the referrer token.
                kotlin.Unit result = kotlin.Unit.INSTANCE;
                ir.dorravo.attribution.t_2 base = (ir.dorravo.attribution.t_2) payload;
                // Each referrer entry is handled on its own. Entries with no e value, or whose
                // decoded value lacks is_deeplink=true in a case-sensitive match, are skipped.
                for (ReferrerData referralData : (ArrayList<ReferrerData>) base.c.a()) {
                    String ref = referralData.e;
                    if (ref == null) {
                        continue;
                    }
                    String decodedRef = Uri.decode(ref);
                    if (decodedRef != null) {
                        if (text.TextUtils2.contains(decodedRef, "is_deeplink=true", false)) {
                            String encEmbedDeeplink = urlutil.UrlHelpers.queryParameter(decodedRef, "metrix_deeplink");
                            kotlin.Unit launched = null;
                            Uri deepLink;
                            if (encEmbedDeeplink != null) {
                                // The embedded link is Base64 text decoded with flag 8 and read
                                // with the default charset. A decoding error is thrown here,
                                // outside the try below, so it ends the whole loop instead of
                                // being logged.
                                byte[] deepLinkBytes = Base64.decode(encEmbedDeeplink, 8);
                                jvmlib.Intrinsics.checkNotNullValue(deepLinkBytes, "decode(...)");
                                deepLink = Uri.parse(new String(deepLinkBytes, text.TextCharsets.DEFAULT));
                            } else {
                                deepLink = null;
                            }
                            if (deepLink != null) {
                                // Recording the link in base.g and setting base.i lets case 13
                                // launch it again once a listener is set, subject to that case's
                                // other conditions.
                                base.g = deepLink;
                                base.i = true;
                                base.a(deepLink);
                                launched = result;
                            }
                            // When there is no embedded link, the token is read from the decoded
                            // referrer and sent as an asynchronous request. Failures while
                            // building the request are logged under "Deeplink" and the loop
                            // continues.
                            if (launched == null) {
                                String[] tags = new String[] { "Deeplink" };
                                try {
                                    String token = urlutil.UrlHelpers.queryParameter(decodedRef, "metrix_token");
                                    if (token != null) {
                                        ir.dorravo.attribution.d_2 client = base.a;
                                        client.getClass();
                                        Call call = client.b.a(token);
                                        String[] ignoredTags = new String[0];
                                        handlers.ErrorHandler errorHandler = new handlers.ErrorHandler(base, 11);
                                        jvmlib.Intrinsics.checkNotNullParam(call, "<this>");
                                        call.enqueue(new ir.dorravo.attribution.utils.a_2(ignoredTags, errorHandler));
                                    }
                                } catch (Exception ex) {
                                    logging.LogEntry entry = logging.LoggerHolder.instance.error();
                                    entry.throwable = ex;
                                    entry.withTags(Arrays.copyOf(tags, tags.length));
                                    entry.log();
                                }
                            }
                        }
                    }
                }
                // Returns Unit whether or not any link was launched or requested.
                return result;
            }

            case 15: {
                // The listener is wrapped together with the provider and registered on holder.c
                // only when the check returns non-null and a provider exists.
                if (g2_2.n("Setting userId listener failed") != null) {
                    ir.dorravo.c_2 provider = UserIdProvider_Provider.INSTANCE.get_2();
                    if (provider != null) {
                        ir.dorravo.b_2 listener = (ir.dorravo.b_2) payload;
                        ir.dorravo.internal.b_2 holder = provider.f;
                        ir.dorravo.i_2 userIdListener = new ir.dorravo.i_2(listener, provider, 1);
                        holder.c.b(userIdListener);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            case 16: {
                ir.dorravo.referrer.c_2 client = (ir.dorravo.referrer.c_2) payload;
                // client.y runs only while no response bundle L is stored. Case 18 sets L before
                // calling y itself, so this is the path for a client that has had no reply.
                if (client.L == null) {
                    client.y.invoke();
                }
                return kotlin.Unit.INSTANCE;
            }

            case 17: {
                ((ir.dorravo.referrer.d_2) payload).L = null;
                return kotlin.Unit.INSTANCE;
            }

            case 18: {
                ArrayList receivers = ClientReceiver.a;
                Intent intent = (Intent) payload;
                for (ir.dorravo.referrer.c_2 receiver : (ArrayList<ir.dorravo.referrer.c_2>) receivers) {
                    receiver.getClass();
                    // Every registered receiver is offered the intent, but only an intent with the
                    // expected referrer action is delivered. A missing response extra becomes an
                    // empty Bundle, so L is never null afterwards and case 16 will not call y
                    // again.
                    if (jvmlib.Intrinsics.areEqual(intent.getAction(), "com.farsitel.bazaar.referrer.get")) {
                        Bundle response = intent.getBundleExtra("response");
                        if (response == null) {
                            response = new Bundle();
                        }
                        receiver.L = response;
                        receiver.y.invoke();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            case 19: {
                Object locks = datastore.ActiveFiles.LOCK;
                File file = (File) payload;
                // The path is removed while holding ActiveFiles.LOCK, so the change is ordered
                // with other code that locks the same object.
                synchronized (locks) {
                    datastore.ActiveFiles.paths.remove(file.getAbsolutePath());
                }
                return kotlin.Unit.INSTANCE;
            }

            case 20: {
                File provide = (File)((app.callback.Callback) payload).invoke();
                jvmlib.Intrinsics.checkNotNullParam(provide, "<this>");
                String name = provide.getName();
                jvmlib.Intrinsics.checkNotNullValue(name, "getName(...)");
                // The extension is the text after the last dot, or empty when there is no dot.
                // data.preferences_pb passes, while data.pb or a name without a dot throws
                // IllegalStateException.
                String fileExtension = text.TextUtils2.substringAfterLast(name, '.', "");
                String extension = "preferences_pb";
                if (!fileExtension.equals(extension)) {
                    String message = "File extension for file: " + provide + " does not match required extension for Preferences file: " + extension;
                    throw new IllegalStateException(message.toString());
                }
                // Returns the absolute file, so a relative path from the supplier is resolved
                // once, here.
                provide = provide.getAbsoluteFile();
                jvmlib.Intrinsics.checkNotNullValue(provide, "file.absoluteFile");
                return provide;
            }

            case 21: {
                // Groups the entries by key; a key seen more than once maps to a list of its entries.
                ArrayList entries = ((runtime.EntryList) payload).entries;
                int size = entries.size();
                maps.SlotMap slots = new maps.SlotMap(size);
                size = entries.size();

                for (int index = 0; index < size; ++index) {
                    runtime.KeyedEntry entry = (runtime.KeyedEntry) entries.get(index);
                    Object value = entry;
                    Object data = entry.data;
                    int hashCode = entry.keyHash;
                    // The key is a CompositeKey of hash and data when data is set, otherwise the
                    // boxed keyHash alone. Entries with equal keyHash and null data therefore
                    // share one key.
                    Object element = data != null ? (Object)(new runtime.CompositeKey(hashCode, entry.data)) : (Object)hashCode;
                    // A non-negative result is the occupied slot of a known key; a negative result
                    // is the bitwise complement of a free slot, so i < 0 means absent and ~i gives
                    // the slot to fill.
                    int i = slots.findInsertSlot(element);
                    boolean absent = i < 0;
                    Object existing = absent ? null : slots.values[i];
                    if (existing != null) {
                        // An existing List that is not a MappedMarker, or is also a
                        // MutableListMarker, is extended in place; any other existing value is
                        // replaced by a new mutable list of both. Three entries A, B, C with one
                        // key store A, then [A, B], then [A, B, C].
                        if (existing instanceof List && (!(existing instanceof markers.MappedMarker) || existing instanceof markers.MutableListMarker)) {
                            List list = jvmlib.MutableCasts.asMutableList(existing);
                            list.add(value);
                            value = list;
                        } else {
                            value = collections.CollectionsKt2.mutableListOf(existing, value);
                        }
                    }

                    if (absent) {
                        i = ~i;
                        slots.keys[i] = element;
                        slots.values[i] = value;
                    } else {
                        slots.values[i] = value;
                    }
                }

                return new runtime.GroupedEntries(slots);
            }

            case 22: {
                runtime.Subscription session = (runtime.Subscription) payload;
                Object lock = session.stateLock;
                concurrent.Resumable awaiter;
                synchronized (lock) {
                    // The awaiter is taken and the state checked under stateLock. At ShuttingDown
                    // or any state ordered before it, a cancellation exception carrying closeCause
                    // is thrown instead.
                    awaiter = session.takeFrameAwaiter();
                    if (((runtime.ShutdownState)session.state.current()).compareTo(runtime.ShutdownState.ShuttingDown) <= 0) {
                        Throwable cause = session.closeCause;
                        String m = "Recomposer shutdown; frame clock awaiter will never resume";
                        throw concurrent.CoroutineBuilders.cancellationException(m, cause);
                    }
                }
                // Resumption happens after the lock is released, so the awaiter's continuation
                // never runs while stateLock is held.
                if (awaiter != null) {
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    ((concurrent.AwaitingContinuation) awaiter).resumeWith(unit);
                }
                return kotlin.Unit.INSTANCE;
            }

            case 23:
                // Forwards to the wrapped callback and returns its result unchanged.
                return ((app.callback.Callback) payload).invoke();

            case 24:
                ((app.ui.compose.ComposeSession) payload).lazyInit.getValue();
                return kotlin.Unit.INSTANCE;

            default:
                // Creates the shared store once and caches it.
                app.ui.compose.StoreHolder session = (app.ui.compose.StoreHolder) payload;
                // Any caseId not listed above lands here. Holding StoreHolder.LOCK across both the
                // check and the creation makes concurrent callers get one shared store instead of
                // each creating their own.
                synchronized (app.ui.compose.StoreHolder.LOCK) {
                    datastore.PreferencesStore store = app.ui.compose.StoreHolder.cachedStore;
                    if (store == null) {
                        Context context = session.context;
                        store = (datastore.PreferencesStore) app.ui.compose.StoreHolder.storeDelegate.getValue(context, app.ui.compose.StoreProperties.properties[0]);
                        app.ui.compose.StoreHolder.cachedStore = store;
                    }
                    return store;
                }
        }
    }
}
