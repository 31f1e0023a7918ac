/*
 * A Moshi adapter factory that acts only on the primitive double and boxed Double types. For these
 * it takes the next adapter Moshi would choose and passes it into the adapter it returns. For any
 * other type it returns null, so Moshi tries the later factories.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import runtime.Reflection;

public final class DoubleAdapterFactory implements JsonAdapter.Factory {

    @Override
    public final JsonAdapter create(Type type, Set annotations, Moshi moshi) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        if (!type.equals(Reflection.classOf(double.class)) && !type.equals(Double.class)) {
            return null;
        }
        JsonAdapter adapter = moshi.nextAdapter(this, type, annotations);
        return new com.squareup.moshi.p_2(adapter, 2);
    }
}
