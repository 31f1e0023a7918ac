package model;

import java.util.HashMap;
import java.util.Map;

/** What a calendar day is in the cycle; the JSON number of each is its position here. */
public enum CycleDayType {
    NORMAL,
    PERIOD,
    FERTILE,
    OVULATION,
    PMS,
    FUTURE,
    PREDICTED_PERIOD,
    PREDICTED_FERTILE,
    LATE_PERIOD,
    PREDICTED_OVULATION,
    PREDICTED_PMS,
    PAST;

    /** The JSON number to its type; an unknown number has none. */
    public static final Map<Integer, CycleDayType> byId = new HashMap<>();

    static {
        for (CycleDayType type : values()) {
            byId.put(type.ordinal(), type);
        }
    }
}
