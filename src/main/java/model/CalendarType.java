package model;

import java.util.HashMap;
import java.util.Map;

/** The calendar the widget shows; 0, the JSON default, is none of them. */
public enum CalendarType {
    JALALI(1),
    GREGORIAN(2);

    public static final Map<Integer, CalendarType> byId = new HashMap<>();

    static {
        for (CalendarType type : values()) {
            byId.put(type.id, type);
        }
    }

    public final int id;

    CalendarType(int id) {
        this.id = id;
    }
}
