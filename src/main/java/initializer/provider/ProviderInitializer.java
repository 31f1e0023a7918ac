/*
 * Declares two Context-based steps; only initialize may throw ComponentNotAvailableException,
 * which is a checked exception.
 */
package initializer.provider;

import android.content.Context;

import ir.dorravo.internal.init.ComponentNotAvailableException;

public abstract class ProviderInitializer {
    public abstract void preInitialize(Context context);

    public abstract void initialize(Context context) throws ComponentNotAvailableException;
}
