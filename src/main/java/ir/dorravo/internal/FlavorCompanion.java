/*
 * Empty type with no members, used as the static Companion field of SdkFlavor.
 */
package ir.dorravo.internal;

public final class FlavorCompanion {
}
