package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

import jsonutil.TypeKey;
import jsonutil.Util;
import kotlin.jvm.functions.Function1;

/**
 * A simple wrapper class which holds a Moshi instance and declares
 * {@link #createAdapter} as a simple pass to moshi functionality
 */
public final class MoshiHolder {
    public Moshi moshi;

    public final JsonAdapter createAdapter(TypeKey type) {
        return moshi.adapter(type, Util.NO_ANNOTATIONS, null);
    }

    public final JsonAdapter adapterFor(Class cls) {
        return moshi.adapter(cls, Util.NO_ANNOTATIONS, null);
    }

    /**
     * Rebuilds the Moshi instance from its current factories after the customizer has changed the builder.
     */
    public final void customize(Function1 customizer) {
        // Builds a new Moshi from the current factories, hands the builder to the customizer, and
        // then replaces the instance.
        Moshi current = this.moshi;
        List factories = current.a;
        Moshi.Builder builder = new Moshi.Builder();
        int offset = current.b;
        // Entries before current.b go through Builder.add, the same call used when first building.
        for (int i = 0; i < offset; i++) {
            builder.add((JsonAdapter.Factory) factories.get(i));
        }
        // Entries from current.b up to the list size minus the size of Moshi.e are appended
        // straight to builder.a, after a null check.
        int limit = factories.size() - Moshi.e.size();
        for (; offset < limit; offset++) {
            JsonAdapter.Factory factory = (JsonAdapter.Factory) factories.get(offset);
            if (factory == null) {
                throw new IllegalArgumentException("factory == null");
            }
            builder.a.add(factory);
        }
        customizer.invoke(builder);
        this.moshi = new Moshi(builder);
    }
}
