/*
 * Empty type with no members, used as the static Companion field of LinkedHashMapJsonAdapter.
 */
package ir.dorravo.internal;

public final class JsonAdapterCompanion { }
