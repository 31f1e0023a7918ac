package ir.dorravo.internal;

import props.PreferenceKey;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

/**
 * Reads and writes a single key of the {@link Storage}.
 */
public final class StoragePropertyDelegate {
    public final int valueKind;
    public final Storage storage;
    public final String key;

    public StoragePropertyDelegate(Storage storage, String key, int valueKind) {
        this.valueKind = valueKind;
        this.storage = storage;
        this.key = key;
    }

    /**
     * Kind 0 reads a String and every other kind a boolean, as setValue writes them. A key in
     * removedKeys reads as null or false; otherwise a cached value of that type wins; otherwise
     * preferences are read with a default of null or false.
     */
    public Object getValue(PreferenceKey property) {
        Intrinsics.checkNotNullParameter(property, "property");
        Storage storage = this.storage;
        Set removedKeys = storage.removedKeys;
        String key = this.key;
        boolean contains = removedKeys.contains(key);
        if (this.valueKind == 0) {
            if (contains) {
                return null;
            }
            Object cachedString = storage.cache.get(key);
            return cachedString instanceof String ? cachedString : storage.preferences.getString(key, null);
        }
        boolean value = false;
        if (!contains) {
            Object cachedValue = storage.cache.get(key);
            Boolean cached;
            if (cachedValue instanceof Boolean) {
                cached = (Boolean) cachedValue;
            } else {
                cached = null;
            }
            value = cached != null ? cached.booleanValue() : storage.preferences.getBoolean(key, false);
        }
        return value;
    }

    public final void setValue(Object value, PreferenceKey property) {
        // Kind 0 writes a String; every other kind writes a Boolean. A value of the wrong type
        // fails the cast.
        switch (this.valueKind) {
            case 0: {
                String text = (String) value;
                Intrinsics.checkNotNullParameter(property, "property");
                storage.putString(text, this.key);
                return;
            }
            default: {
                Boolean flag = (Boolean) value;
                Intrinsics.checkNotNullParameter(property, "property");
                this.storage.putBoolean(flag, this.key);
                return;
            }
        }
    }
}
