/*
 * Each colour is an ARGB literal that Utils.color packs into the high 32 bits of a long.
 */
package palette;

import util.Utils;

/** The calendar widget's text colours. */
public final class Colors {
    public static final long header = Utils.color(0xFF2B2B2BL);
    public static final long weekdayText = Utils.color(0xFF8A8A8AL);
    public static final long defaultDay = Utils.color(0xFF3C3C3CL);

    private Colors() {
    }
}
