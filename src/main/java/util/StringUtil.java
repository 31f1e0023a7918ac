package util;

public final class StringUtil {
    private StringUtil() {
    }

    /** A state's number: its position among its values. */
    public static int toInt(Enum<?> value) {
        return value.ordinal();
    }
}
