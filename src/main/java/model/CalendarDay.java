package model;

/** One cell of the calendar widget's month grid. */
public final class CalendarDay {
    public final String text;
    public final boolean showDay;
    public final boolean isToday;
    /** Null when the stored type is unknown. */
    public final CycleDayType cycleDayType;

    public CalendarDay(String text, boolean showDay, boolean isToday, CycleDayType cycleDayType) {
        this.text = text;
        this.showDay = showDay;
        this.isToday = isToday;
        this.cycleDayType = cycleDayType;
    }
}
