/*
 * Four release stages in declaration order; toString gives the lower-cased constant name.
 */
package ir.dorravo.internal;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public enum ReleaseStage {

    DEVELOPMENT,
    ALPHA,
    BETA,
    STABLE
    ;

    /**
     * Built once from values(), so getEntries returns the same list each time and in declaration
     * order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


    public static EnumEntries getEntries() {
        return entries;
    }

    @Override
    public String toString() {
        // Lower-casing uses the default locale. STABLE, for example, gives stable.
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String lowerCase = name().toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase;
    }
}
