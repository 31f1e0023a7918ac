/*
 * Lets Moshi read and write LinkedHashMap<String, Object> values. It delegates to Moshi's adapter
 * for Map<String, Object> and copies each decoded map into a LinkedHashMap. The static factory is
 * a TypeAdapterFactory of kind 0, which creates one of these adapters for any type whose raw type
 * is LinkedHashMap. The Moshi built by MetrixMoshi_Provider registers that factory last among its
 * custom factories.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import jsonutil.Util;
import kotlin.jvm.internal.Intrinsics;
import typeutil.FloatComparison;

public final class LinkedHashMapJsonAdapter extends JsonAdapter<LinkedHashMap<String, Object>> {

    public static final JsonAdapterCompanion Companion = new JsonAdapterCompanion();

    private static JsonAdapter.Factory FACTORY = new TypeAdapterFactory(0);

    private final JsonAdapter<Map<String, Object>> delegate;

    public LinkedHashMapJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Resolved once, in the constructor, from the Moshi instance passed in; each later read
        // and write reuses this delegate.
        delegate = moshi.adapter(
            FloatComparison.newParameterizedType(Map.class, String.class, Object.class), Util.NO_ANNOTATIONS, null
        );
    }

    public static final JsonAdapter.Factory getFactory() {
        return FACTORY;
    }

    @Override
    public final LinkedHashMap<String, Object> fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Map map = (Map) delegate.fromJson(reader);
        // When the delegate returns null, null is passed on rather than an empty map.
        if (map == null) {
            return null;
        }
        // The copy keeps the delegate map's iteration order, because LinkedHashMap's copy
        // constructor inserts entries in that order.
        return new LinkedHashMap<>(map);
    }

    @Override
    public final void toJson(JsonWriter writer, LinkedHashMap<String, Object> value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        delegate.toJson(writer, value);
    }
}
