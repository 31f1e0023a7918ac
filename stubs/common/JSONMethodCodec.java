// Stand-in for the Flutter engine's JSONMethodCodec: values cross as JSON text and arrive as
// org.json values (JSONArray, JSONObject, numbers, strings, booleans).
package common;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    @Override
    public Object encode(Object value) {
        return value == null ? null : String.valueOf(JSONObject.wrap(value));
    }

    @Override
    public Object decode(Object message) {
        if (message == null) {
            return null;
        }
        try {
            Object value = new JSONTokener((String) message).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
