package mapping;

import model.CycleDayType;

/** The calendar widget's switch cases, 1 to 12, by CycleDayType ordinal. */
public final class CycleDayTypeMapping {
    public static final int[] SWITCH_MAP = new int[CycleDayType.values().length];

    static {
        for (CycleDayType type : CycleDayType.values()) {
            SWITCH_MAP[type.ordinal()] = type.ordinal() + 1;
        }
    }

    private CycleDayTypeMapping() {
    }
}
