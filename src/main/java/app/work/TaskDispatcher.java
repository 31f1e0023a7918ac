/*
 * Bundles many unrelated callback interfaces into one class, where each instance carries two
 * captured objects and an integer kind. Each method casts those objects to the types it needs, and
 * the methods that serve several behaviours switch on kind. The paths are: queue camera operations
 * on executors, check surface results, build per-track info lists for two group types, delete or
 * flag stored events, and load events together with their metadata. A caller must build the
 * instance with objects that match the method it will call, or the casts throw ClassCastException.
 */
package app.work;

import C6.s_2;

import D.G0_2;
import D.H_2;

import D7.D_2;

import J.b0_2;
import J.c0_2;

import J9.z_2;

import N.n_2;

import R5.g0_2;
import R5.w_2;

import S1.V_2;
import S1.o_2;

import V1.C_2;

import a0.y_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import m6.j_2;

import o4.t_2;

import p2.O_2;

import p4.r_2;

import p5.X_2;
import p5.a0_2;

import s2.k;
import s2.l;

import w.D0_2;
import w.N_2;
import w.d0_2;
import w.n0_2;
import w.t0_2;

import x9.k0_2;

public final class TaskDispatcher implements m5.b_2, l5.f_2, j_2, V1.e_2, p6.e_2, l, N.a_2, I0.j_2, x4.h_2, b7.c_2 {
    /**
     * Only D, apply, b, c, execute and i read kind; the other methods ignore it and use only first
     * and second.
     */
    public final int kind;
    /**
     * The meaning of first and second depends on which method is called and on kind, as the casts
     * in each method show.
     */
    public final Object first;
    public final Object second;

    public TaskDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object D(I0.i_2 completer) {
        switch (this.kind) {
            case 11:
                N_2 control = (N_2) this.first;
                AtomicReference reference = (AtomicReference) this.second;
                // The trailing 9, 10 or 11 picks the runnable's own branch, and the argument order
                // differs: here the completer comes third, while the other two cases pass it
                // second.
                K4.a_2.B().execute(new io.sentry.cache.e_2(control, reference, completer, 9));
                return "OnScreenFlashStart";
            case 13:
                n0_2 focusControl = (n0_2) this.first;
                H_2 action = (H_2) this.second;
                focusControl.b.execute(new io.sentry.cache.e_2(focusControl, completer, action, 10));
                return "startFocusAndMetering";
            default:
                s_2 zoomControl = (s_2) this.first;
                O.a_2 state = (O.a_2) this.second;
                ((M.j_2) zoomControl.L).execute(new io.sentry.cache.e_2(zoomControl, completer, state, 11));
                return "setZoomRatio";
        }
    }

    @Override
    public void a(File file) {
        y4.d_2 slave = (y4.d_2) this.first;
        y4.b_2 source = (y4.b_2) this.second;
        Aa.j_2.e(slave, "$slave");
        Aa.j_2.e(file, "file");
        slave.g = source;
        slave.f = file;
        Runnable runnable = slave.h;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void accept(Object obj) {
        e2.e_2 event = (e2.e_2) this.first;
        w_2 value = (w_2) this.second;
        ((O_2) obj).c(event.a, event.b, value);
    }

    @Override
    public H7.d_2 apply(Object obj) {
        switch (this.kind) {
            case 10:
                d0_2 session = (d0_2) this.first;
                c0_2 surface = (G0_2) this.second;
                Void ignored = (Void) obj;
                session.b();
                surface.a();
                return session.n();
            case 12:
                N_2 control = (N_2) this.first;
                I0.l request = (I0.l) this.second;
                // 3 seconds converts to 3000 ms, the delay handed to N.f_2 along with the
                // scheduler.
                long millis = TimeUnit.SECONDS.toMillis(3);
                ScheduledExecutorService scheduler = control.c;
                return p4.f_2.p(new N.f_2(request, scheduler, millis, 1));
            default:
                D0_2 captureSession = (D0_2) this.first;
                ArrayList<c0_2> surfaces = (ArrayList) this.second;
                List results = (List) obj;
                M6.h_2.g("SyncCaptureSessionBase", "[" + captureSession + "] getSurface done with results: " + results);
                // An empty list and a list with a null entry both return a failed n_2 instead of
                // the list.
                if (results.isEmpty()) {
                    return new n_2(new IllegalArgumentException("Unable to open capture session without surfaces"), 1);
                } else if (results.contains((Object) null)) {
                    // This assumes results and surfaces line up by index: for results [s0, null,
                    // s2], indexOf gives 1 and surfaces.get(1) is the surface reported as closed.
                    return new n_2(new b0_2("Surface closed", surfaces.get(results.indexOf((Object) null))), 1);
                } else {
                    return N.l.e(results);
                }
        }
    }

    @Override
    public D7.d0_2 b(int groupIndex, V_2 group, int[] support) {
        switch (this.kind) {
            case 7:
                s2.i_2 parameters = (s2.i_2) this.first;
                // second holds one mixed-support value per group, selected here by groupIndex.
                int mixedSupport = ((int[]) this.second)[groupIndex];
                int viewportWidth = parameters.e;
                int viewportHeight = parameters.f;
                boolean rotatable = parameters.g;
                int maxPixels;
                // If either viewport side is Integer.MAX_VALUE there is no limit, so maxPixels
                // stays at MAX_VALUE and every format passes.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int index = 0; index < group.a; index++) {
                        o_2 format = group.d[index];
                        int width = format.u;
                        int height = format.v;
                        // Formats with a zero or negative side are skipped and cannot set the
                        // limit.
                        if (width > 0 && height > 0) {
                            int boundWidth;
                            int boundHeight;
                            // Swap the bounds when the track and the viewport differ in orientation
                            if (rotatable && (width > height) != (viewportWidth > viewportHeight)) {
                                boundHeight = viewportWidth;
                                boundWidth = viewportHeight;
                            } else {
                                boundWidth = viewportWidth;
                                boundHeight = viewportHeight;
                            }
                            // Cross-multiplying compares the format's aspect ratio with the
                            // bounds. For 1000x500 in 800x800 bounds, widthProduct 800000 exceeds
                            // heightProduct 400000, so width limits and the point is (800,
                            // C_2.f(400000, 1000)).
                            int widthProduct = width * boundHeight;
                            int heightProduct = height * boundWidth;
                            Point point;
                            if (widthProduct >= heightProduct) {
                                point = new Point(boundWidth, C_2.f(heightProduct, width));
                            } else {
                                point = new Point(C_2.f(widthProduct, height), boundHeight);
                            }
                            int currentWidth = format.u;
                            int pixels = currentWidth * height;
                            // Smallest track that still covers 98% of the fitted size
                            if (currentWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                D_2 infos = D7.H_2.m();
                for (int index = 0; index < group.a; index++) {
                    o_2 format = group.d[index];
                    int width = format.u;
                    int height;
                    int pixelCount;
                    // A side of -1 gives a pixelCount of -1, which fails any limit but still
                    // passes when maxPixels stayed at MAX_VALUE.
                    if (width != -1 && (height = format.v) != -1) {
                        pixelCount = width * height;
                    } else {
                        pixelCount = -1;
                    }
                    // If no format qualified in the first loop, maxPixels is still MAX_VALUE and
                    // every format is marked within the limit.
                    boolean withinMaxPixels = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    // Each entry takes its format's support value from support[index] and the
                    // group-wide mixed support.
                    infos.a(new s2.n_2(groupIndex, group, index, parameters, support[index], mixedSupport, withinMaxPixels));
                }
                return infos.g();
            default:
                s2.i_2 selectorParameters = (s2.i_2) this.first;
                String label = (String) this.second;
                D_2 tracks = D7.H_2.m();
                for (int index = 0; index < group.a; index++) {
                    tracks.a(new k(groupIndex, group, index, selectorParameters, support[index], label));
                }
                return tracks.g();
        }
    }

    @Override
    public D7.d0_2 c(int groupIndex, g0_2 group, int[] support) {
        switch (this.kind) {
            case 3:
                m6.f_2 parameters = (m6.f_2) this.first;
                int mixedSupport = ((int[]) this.second)[groupIndex];
                int viewportWidth = parameters.R;
                int viewportHeight = parameters.S;
                boolean rotatable = parameters.T;
                int maxPixels;
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int index = 0; index < group.x; index++) {
                        p5.C_2 format = group.L[index];
                        int width = format.Z;
                        int height = format.a0;
                        if (width > 0 && height > 0) {
                            int boundWidth;
                            int boundHeight;
                            // Swap the bounds when the track and the viewport differ in orientation
                            if (rotatable && (width > height) != (viewportWidth > viewportHeight)) {
                                boundHeight = viewportWidth;
                                boundWidth = viewportHeight;
                            } else {
                                boundWidth = viewportWidth;
                                boundHeight = viewportHeight;
                            }
                            int widthProduct = width * boundHeight;
                            int heightProduct = height * boundWidth;
                            Point point;
                            if (widthProduct >= heightProduct) {
                                point = new Point(boundWidth, p6.s_2.f(heightProduct, width));
                            } else {
                                point = new Point(p6.s_2.f(widthProduct, height), boundHeight);
                            }
                            int currentWidth = format.Z;
                            int pixels = currentWidth * height;
                            // Smallest track that still covers 98% of the fitted size
                            if (currentWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                D_2 infos = D7.H_2.m();
                for (int index = 0; index < group.x; index++) {
                    p5.C_2 format = group.L[index];
                    int width = format.Z;
                    int height;
                    int pixelCount;
                    if (width != -1 && (height = format.a0) != -1) {
                        pixelCount = width * height;
                    } else {
                        pixelCount = -1;
                    }
                    boolean withinMaxPixels = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    infos.a(new m6.l(groupIndex, group, index, parameters, support[index], mixedSupport, withinMaxPixels));
                }
                return infos.g();
            default:
                m6.f_2 selectorParameters = (m6.f_2) this.first;
                String label = (String) this.second;
                D_2 tracks = D7.H_2.m();
                for (int index = 0; index < group.x; index++) {
                    // One m6.i_2 is built per format, sharing the label held in second.
                    tracks.a(new m6.i_2(groupIndex, group, index, selectorParameters, support[index], label));
                }
                return tracks.g();
        }
    }

    public void finishWith(x9.i_2 result) {
        // owner.b is cleared before the result is handed to target, so target.b already sees the
        // flag as false.
        I7.b_2 owner = (I7.b_2) this.first;
        k0_2 target = (k0_2) this.second;
        owner.b = false;
        target.b(result);
    }

    public void activate() {
        // Nothing runs unless I4.a_2.b allows the class, and every guarded block reports any
        // Throwable through I4.a_2.a instead of rethrowing it. A null settings object counts as
        // inactive.
        D4.C_2 settings = (D4.C_2) this.first;
        String name = (String) this.second;
        if (!I4.a_2.b(s4.d_2.class)) {
            try {
                boolean enabled = false;
                boolean active = settings != null && settings.h;
                t_2 sdk = t_2.a;
                o4.N_2 manager = o4.N_2.a;
                if (!I4.a_2.b(o4.N_2.class)) {
                    try {
                        // enabled becomes true only if e() returns and g.a() reports true; if the
                        // guard refuses or either call throws, enabled stays false.
                        o4.N_2.a.e();
                        enabled = o4.N_2.g.a();
                    } catch (Throwable e) {
                        I4.a_2.a(e, o4.N_2.class);
                    }
                }
                if (active && enabled) {
                    s4.d_2 instance = s4.d_2.a;
                    if (!I4.a_2.b(instance)) {
                        try {
                            // s4.d_2.h is set before the task is queued, so only the first call
                            // that gets this far queues r_2 with the name; later calls skip it.
                            if (!s4.d_2.h) {
                                s4.d_2.h = true;
                                t_2.c().execute(new r_2(name, 1));
                            }
                        } catch (Throwable e) {
                            I4.a_2.a(e, instance);
                        }
                    }
                }
            } catch (Throwable e) {
                I4.a_2.a(e, s4.d_2.class);
            }
        }
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 0:
                g_2 owner = (g_2) this.first;
                Iterable ids = (Iterable) this.second;
                l5.h_2 store = (l5.h_2) owner.c;
                // getClass() throws NullPointerException here if the store is null, before any
                // database work.
                store.getClass();
                // An empty id collection skips the statement entirely, so no DELETE with an empty
                // IN list is compiled.
                if (ids.iterator().hasNext()) {
                    store.a().compileStatement("DELETE FROM events WHERE _id in " + l5.h_2.A(ids)).execute();
                }
                return null;
            default:
                g_2 source = (g_2) this.first;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    ((l5.h_2) source.i).p((long) ((Integer) entry.getValue()).intValue(), h5.c_2.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void i(b7.h_2 task) {
        switch (this.kind) {
            case 18: {
                y9.i_2 handler = (y9.i_2) this.first;
                y9.c_2 callback = (y9.c_2) this.second;
                Aa.j_2.e(task, "task");
                // The static call below does not use handler, so getClass() only makes a null
                // handler throw NullPointerException.
                handler.getClass();
                y9.i_2.c(task, callback);
                return;
            }
            case 19: {
                y9.i_2 handler = (y9.i_2) this.first;
                y9.c_2 callback = (y9.c_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.c(task, callback);
                return;
            }
            case 20: {
                y9.i_2 handler = (y9.i_2) this.first;
                z_2 callback = (z_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.b(task, callback);
                return;
            }
            case 21: {
                y9.i_2 handler = (y9.i_2) this.first;
                y9.c_2 callback = (y9.c_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.c(task, callback);
                return;
            }
            case 22: {
                y9.i_2 handler = (y9.i_2) this.first;
                y9.c_2 callback = (y9.c_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.c(task, callback);
                return;
            }
            case 23: {
                y9.i_2 handler = (y9.i_2) this.first;
                y9.c_2 callback = (y9.c_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.b(task, callback);
                return;
            }
            case 24: {
                y9.i_2 handler = (y9.i_2) this.first;
                y9.c_2 callback = (y9.c_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.c(task, callback);
                return;
            }
            case 25: {
                y9.i_2 handler = (y9.i_2) this.first;
                z_2 callback = (z_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.c(task, callback);
                return;
            }
            case 26: {
                y9.i_2 handler = (y9.i_2) this.first;
                z_2 callback = (z_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.c(task, callback);
                return;
            }
            default: {
                y9.i_2 handler = (y9.i_2) this.first;
                y9.c_2 callback = (y9.c_2) this.second;
                Aa.j_2.e(task, "task");
                handler.getClass();
                y9.i_2.c(task, callback);
                return;
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        X_2 holder = (X_2) this.first;
        m6.s_2 value = (m6.s_2) this.second;
        ((a0_2) obj).o(holder.h, value);
    }

    @Override
    public Object applyToDatabase(Object obj) {
        l5.h_2 store = (l5.h_2) this.first;
        e5.i_2 context = (e5.i_2) this.second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        l5.a_2 config = store.M;
        ArrayList events = store.l(database, context, config.b);
        for (b5.d_2 priority : b5.d_2.values()) {
            if (priority != context.c) {
                // With a limit of 100 and 70 events already loaded, the next priority may add at
                // most 30; once nothing remains, the loop ends.
                int remaining = config.b - events.size();
                if (remaining <= 0) {
                    break;
                }
                // The copied context keeps a and b from the original and changes only the
                // priority.
                y_2 contextBuilder = e5.i_2.a();
                contextBuilder.S(context.a);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                contextBuilder.M = priority;
                contextBuilder.L = context.b;
                events.addAll(store.l(database, contextBuilder.m(), remaining));
            }
        }
        HashMap metadata = new HashMap();
        // For ids 4, 7 and 9 this builds "event_id IN (4,7,9)", with no comma after the last id;
        // with no events it becomes "event_id IN ()".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            l5.b_2 event = (l5.b_2) events.get(i);
            sb.append(event.a);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), (String[]) null, (String) null, (String) null, (String) null);
        try {
            while (query.moveToNext()) {
                long id = query.getLong(0);
                // Name and value pairs are grouped into one set per event id, created the first
                // time that id appears in the cursor.
                Set set = (Set) metadata.get(Long.valueOf(id));
                if (set == null) {
                    set = new HashSet();
                    metadata.put(Long.valueOf(id), set);
                }
                set.add(new l5.g_2(query.getString(1), query.getString(2)));
            }
        } finally {
            // The cursor is closed in the finally block even if reading a row throws.
            query.close();
        }
        // ListIterator.set replaces events in place, so the list keeps its order; events with no
        // metadata stay as they were.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            l5.b_2 event = (l5.b_2) iterator.next();
            long id = event.a;
            if (metadata.containsKey(Long.valueOf(id))) {
                // The builder comes from the event's existing c, so each name and value is added
                // through g on top of what it already holds before k() rebuilds it.
                t0_2 builder = event.c.c();
                for (l5.g_2 entry : (Set<l5.g_2>) metadata.get(Long.valueOf(id))) {
                    builder.g(entry.a, entry.b);
                }
                iterator.set(new l5.b_2(id, event.b, builder.k()));
            }
        }
        return events;
    }
}
