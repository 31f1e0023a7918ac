/*
 * Abstract base whose two untyped fields, host and state, hold different objects depending on
 * which constructor or method filled them. Each method casts them to the type it expects. One
 * group records referrer data per source type into a store and notifies a lifecycle object. One
 * registers and unregisters a broadcast receiver. Another wraps menu items through a cache, and
 * another manages a list of PlayerHandler slots indexed by the "slotNo" call argument. A subclass
 * must only call methods that match how it filled host and state, or the casts throw
 * ClassCastException.
 */
package flutter.sound.plugin;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;
import logging.LoggerHolder;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.camera2.CameraDevice;
import android.view.MenuItem;

import ir.dorravo.referrer.ReferrerData;
import ir.dorravo.referrer.i_2;

import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

import j.y_2;

import java.util.ArrayList;

import kotlin.Pair;

import o.t_2;

import common.MethodCall;

import x.m_2;

import receivers.BroadcastReceiverWrapper;
import results.MethodResult;

public abstract class SourceHandler {
    /**
     * The store goes into state and the lifecycle object into host; storeReferrer and
     * storeUnavailableReferrer cast them back to these types.
     */
    public SourceHandler(i_2 referrerStore, ir.dorravo.internal.b_2 coreLifecycle) {
        Intrinsics.checkNotNullParameter(referrerStore, "referrerStore");
        Intrinsics.checkNotNullParameter(coreLifecycle, "coreLifecycle");
        this.state = referrerStore;
        this.host = coreLifecycle;
    }

    public abstract ir.dorravo.a_2 getSourceType();

    /**
     * Marks the source type's name as captured and stores the data under that name, replacing any
     * earlier entry for the same type. Only then does it notify host with the type.
     */
    public void storeReferrer(ReferrerData referrerData) {
        Logger logger = LoggerHolder.instance;
        String message = "Referrer data of " + getSourceType().name() + " captured successfully";
        Pair[] pairs = {new Pair("referrer", referrerData.e), new Pair("ibt", referrerData.c)};
        logger.info("Referrer", message, pairs);
        i_2 referrerStore = (i_2) this.state;
        ir.dorravo.a_2 sourceType = getSourceType();
        // Acts as a null check on the store, so a null state fails here before either map is
        // written.
        referrerStore.getClass();
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        referrerStore.a.put(sourceType.name(), Boolean.TRUE);
        referrerStore.b.put(sourceType.name(), referrerData);
        ((ir.dorravo.internal.b_2) this.host).a(getSourceType());
    }

    public void storeUnavailableReferrer() {
        LoggerHolder.instance.warn("Referrer", "Referrer API not available on the " + getSourceType().name() + " device Store app.");
        i_2 referrerStore = (i_2) this.state;
        ir.dorravo.a_2 sourceType = getSourceType();
        // Records an entry holding only the type name, so the source still counts as captured and
        // host is still notified even though no referrer exists.
        ReferrerData referrerData = new ReferrerData(false, getSourceType().name(), null, null, null, 28, null);
        referrerStore.getClass();
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        referrerStore.a.put(sourceType.name(), Boolean.TRUE);
        referrerStore.b.put(sourceType.name(), referrerData);
        ((ir.dorravo.internal.b_2) this.host).a(getSourceType());
    }

    public abstract IntentFilter createIntentFilter();

    /**
     * An IllegalArgumentException from unregistering is ignored, so calling this twice or before
     * registration is harmless. Clearing state makes registerReceiver build a fresh wrapper.
     */
    public void unregisterReceiver() {
        BroadcastReceiverWrapper receiver = (BroadcastReceiverWrapper) this.state;
        if (receiver != null) {
            try {
                ((y_2) this.host).T.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
            this.state = null;
        }
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        // Only SupportMenuItem items are wrapped. Each gets one wrapper, cached in host, so repeated calls
        // return the same object.
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportItem = (SupportMenuItem) menuItem;
        if (this.host == null) {
            this.host = new SimpleArrayMap(0);
        }
        MenuItem wrapped = (MenuItem) ((SimpleArrayMap) this.host).get(supportItem);
        if (wrapped == null) {
            wrapped = new t_2((Context) this.state, supportItem);
            ((SimpleArrayMap) this.host).put(supportItem, wrapped);
        }
        return wrapped;
    }

    public abstract void initialize();

    public abstract int getPriority();

    /**
     * Valid slots run from 0 to the list size. Asking for exactly the size appends a null entry
     * and returns null. For example, with size 2, slotNo 2 grows the list to 3 and returns null,
     * while slotNo 3 throws. A missing "slotNo" fails when it is unboxed.
     */
    public PlayerHandler getSlot(MethodCall methodCall) {
        int slot = ((Integer) methodCall.argument("slotNo")).intValue();
        if (slot < 0 || slot > ((ArrayList) this.host).size()) {
            throw new RuntimeException();
        }
        if (slot == ((ArrayList) this.host).size()) {
            ((ArrayList) this.host).add(slot, (PlayerHandler) null);
        }
        return (PlayerHandler) ((ArrayList) this.host).get(slot);
    }

    /**
     * Stops every non-null handler, then swaps in an empty list so slot numbers restart at 0, and
     * replies 0.
     */
    public void resetSlots(MethodCall methodCall, MethodResult methodResult) {
        for (int i = 0; i < ((ArrayList) this.host).size(); i++) {
            if (((ArrayList) this.host).get(i) != null) {
                ((PlayerHandler) ((ArrayList) this.host).get(i)).stop();
            }
        }
        this.host = new ArrayList();
        methodResult.success(0);
    }

    /**
     * Unregisters first so the receiver is never registered twice. An empty filter returns early,
     * leaving no receiver registered.
     */
    public void registerReceiver() {
        unregisterReceiver();
        IntentFilter filter = createIntentFilter();
        if (filter.countActions() == 0) {
            return;
        }
        if (this.state == null) {
            this.state = new BroadcastReceiverWrapper(this, 7);
        }
        ((y_2) this.host).T.registerReceiver((BroadcastReceiverWrapper) this.state, filter);
    }

    /**
     * Holds a different type per use: a lifecycle object, the receiver host, a menu-item cache or
     * the slot list.
     */
    public Object host;
    public Object state;

    public SourceHandler() {
    }

    public SourceHandler(Context context) {
        this.state = context;
    }

    /**
     * The getClass call rejects a null camera device before any field is set.
     */
    public SourceHandler(CameraDevice input, m_2 output) {
        input.getClass();
        this.state = input;
        this.host = output;
    }

    public SourceHandler(y_2 host) {
        this.host = host;
    }
}
