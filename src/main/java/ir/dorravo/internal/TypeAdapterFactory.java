/*
 * A Moshi adapter factory with two modes, chosen by kind. Kind 0 returns a
 * LinkedHashMapJsonAdapter for any type whose raw type is LinkedHashMap, whatever its type
 * arguments. Every other kind returns an AppInfoRequestAdapter, but only for exactly
 * AppInfoRequest.class. Annotations are not consulted, and returning null lets Moshi move on to
 * the next factory.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Set;

import appinfo.AppInfoRequest;
import appinfo.AppInfoRequestAdapter;
import kotlin.jvm.internal.Intrinsics;
import typeutil.FloatComparison;

public final class TypeAdapterFactory implements JsonAdapter.Factory {

    public final int kind;

    public TypeAdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final JsonAdapter create(Type type, Set annotations, Moshi moshi) {
        switch (this.kind) {
            case 0:
                // Comparing raw types means both LinkedHashMap<String, Object> and
                // LinkedHashMap<String, Long> match this branch.
                return Intrinsics.areEqual(FloatComparison.getRawType(type), LinkedHashMap.class)
                        ? new LinkedHashMapJsonAdapter(moshi) : null;
            default:
                return Intrinsics.areEqual(type, AppInfoRequest.class) ? new AppInfoRequestAdapter(moshi) : null;
        }
    }
}
