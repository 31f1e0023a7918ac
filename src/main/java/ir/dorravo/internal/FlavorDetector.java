/*
 * Sets the flavor field at most once. A flavor that is already set is kept. Otherwise the enum
 * entries are searched in order for the one whose flavor string is flutter.
 */
package ir.dorravo.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resolves the SDK flavor; when none is set, the flutter flavor is taken.
 */
public final class FlavorDetector {
    public SdkFlavor flavor;

    public final void detectFlavor() {
        SdkFlavor detected = flavor;
        if (detected == null) {
            final SdkFlavor[] values = SdkFlavor.values();
            int i = 0;
            while (i < values.length) {
                final SdkFlavor candidate = values[i];
                if (Intrinsics.areEqual(candidate.getFlavor(), "flutter")) {
                    detected = candidate;
                    break;
                } else {
                    i++;
                }
            }
            // Reached only if no SdkFlavor has the flavor string flutter. With the FLUTTER entry
            // declared, the search finds it and this throw does not happen.
            if (detected == null) {
                throw new IllegalArgumentException();
            }
        }
        flavor = detected;
    }
}
