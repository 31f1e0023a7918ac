/*
 * Holds a fixed table of SDK components, each with its dependency names and initializer class
 * name. It also keeps two maps, filled at runtime, for finding a registered component by
 * initializer class or by name. registerComponent writes the same component into both maps, and
 * getComponent reads only the class map. Both maps are LinkedHashMaps, so they keep the order in
 * which components were first registered.
 */
package ir.dorravo.internal;

import collect.CollectionsKt;
import collect.EmptyLists;
import initializer.provider.ComponentSpec;
import components.RegisteredComponent;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class ComponentRegistry {

    public static String componentName;
    public static String componentTag;
    public static boolean initialized;

    /**
     * Dependencies name other entries in this list, and each entry comes after every entry it
     * depends on. For example, Session lists Core, Sentry and Lifecycle, and all three are
     * declared above it.
     */
    public static final List components = CollectionsKt.listOfAll(new ComponentSpec[]{

        new ComponentSpec("Core", EmptyLists.INSTANCE, "ir.dorravo.CoreInitializer"),
        new ComponentSpec("Sentry", CollectionsKt.listOf("Core"), "ir.dorravo.sentry.SentryInitializer"),
        new ComponentSpec("Lifecycle", CollectionsKt.listOf("Core"), "ir.dorravo.lifecycle.LifecycleInitializer"),
        new ComponentSpec("Session", CollectionsKt.listOfAll(new String[]{"Core", "Sentry", "Lifecycle"}),
            "ir.dorravo.session.SessionInitializer"),
        new ComponentSpec("Referrer", CollectionsKt.listOf("Core"), "ir.dorravo.referrer.ReferrerInitializer"),
        new ComponentSpec("Attribution", CollectionsKt.listOfAll(new String[]{"Core", "Sentry", "Lifecycle", "Referrer"}),
            "ir.dorravo.attribution.AttributionInitializer"),
        new ComponentSpec("Analytics", CollectionsKt.listOfAll(new String[]{"Core", "Sentry", "Session"}),
            "ir.dorravo.analytics.AnalyticsInitializer"),
        new ComponentSpec("Deeplink", CollectionsKt.listOf("Core"),
            "ir.dorravo.deeplink.DeeplinkInitializer"),
        new ComponentSpec("Notification", CollectionsKt.listOf("Core"),
            "ir.dorravo.notification.NotificationInitializer")

    });

    public static final LinkedHashMap componentsByClass = new LinkedHashMap<>();
    public static final LinkedHashMap componentsByName = new LinkedHashMap<>();

    /**
     * Registering a class or name that is already present replaces that map's value but keeps the
     * key's first insertion position.
     */
    public static void registerComponent(String name, Class initializerClass, RegisteredComponent component) {
        Intrinsics.checkNotNullParameter(component, "component");
        componentsByClass.put(initializerClass, component);
        componentsByName.put(name, component);
    }

    public static RegisteredComponent getComponent(Class initializerClass) {
        final RegisteredComponent registeredComponent;
        final Object lValue = componentsByClass.get(initializerClass);
        // Returns null when the class was never registered and also when the stored value is not a
        // RegisteredComponent.
        if (lValue instanceof RegisteredComponent) {
            registeredComponent = (RegisteredComponent) lValue;
        } else {
            registeredComponent = null;
        }
        return registeredComponent;
    }

}
