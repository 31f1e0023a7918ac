package util;

import java.io.Closeable;
import java.io.IOException;

/** Helpers that the built files call in place of Kotlin's. */
public final class Utils {
    private Utils() {
    }

    /** Closes the resource; a failure to close is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            cause.addSuppressed(closeException);
        }
    }

    /** An ARGB colour packed as Compose packs an sRGB colour: the ARGB bits in the high half. */
    public static long color(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }

    /** The ARGB int of a colour made by color. */
    public static int argb(long color) {
        return (int) (color >>> 32);
    }
}
