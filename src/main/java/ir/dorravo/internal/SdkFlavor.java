/*
 * Lists the SDK flavors, each with a lower-case flavor string. FlavorDetector compares against
 * these strings and picks the one equal to flutter when no flavor is set.
 */
package ir.dorravo.internal;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SdkFlavor {
    ANDROID("android"),
    FLUTTER("flutter"),
    UNITY("unity"),
    REACT_NATIVE("reactnative"),
    CORDOVA("cordova");
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final FlavorCompanion Companion = new FlavorCompanion();
    /**
     * For REACT_NATIVE the string is reactnative, with no underscore, so it is not simply the
     * lower-cased constant name.
     */
    private final String flavor;

    SdkFlavor(String flavor) {
        this.flavor = flavor;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getFlavor() {
        return this.flavor;
    }
}
