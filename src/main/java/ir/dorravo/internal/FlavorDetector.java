package ir.dorravo.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resolves the SDK flavor; when none is set, the flutter flavor is taken.
 */
public final class FlavorDetector {
    public SdkFlavor flavor;

    public final void detectFlavor() {
        Object obj = flavor;
        // An already set flavor is kept; the "flutter" search only runs when none is set.
        if (obj == null) {
            final SdkFlavor[] values = SdkFlavor.values();
            obj = null;
            int i = 0;
            while (i < values.length) {
                final SdkFlavor it = values[i];
                if (Intrinsics.areEqual(it.getFlavor(), "flutter")) {
                    obj = it;
                    break;
                } else {
                    i++;
                }
            }
            // Reached only if no SdkFlavor has the flavor string "flutter".
            if (obj == null) {
                throw new IllegalArgumentException();
            }
        }
        flavor = (SdkFlavor) obj;
    }
}
