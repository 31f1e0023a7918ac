package ir.dorravo.attribution.di;

import com.google.android.gms.internal.measurement.K1_2;

import ir.dorravo.internal.UserIdStore;

import kotlin.jvm.internal.Intrinsics;

public final class CoreLifecycle_Provider {

    public static final CoreLifecycle_Provider INSTANCE = new CoreLifecycle_Provider();

    private CoreLifecycle_Provider() {
    }

    /**
     * @return The {@link UserIdStore} instance of the core module.
     */
    public UserIdStore get() {
        // The core component has to be set up before anything is provided.
        if (K1_2.c == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coreComponent");
            // Keeps the method from falling through to the return should the call above ever
            // return.
            throw null;
        }
        // The store itself comes from the internal provider of the same name.
        return ir.dorravo.internal.CoreLifecycle_Provider.INSTANCE.get();
    }
}
