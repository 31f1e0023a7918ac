/*
 * Redraws the calendar home-screen widget from a JSON snapshot stored under "calendar" in the
 * HomeWidgetPreferences shared preferences. For each widget id it parses that JSON into
 * CalendarDay entries and header texts. If hasSubscription is set, it builds a month grid: a
 * header with day number, weekday and month, a weekday row, then rows of seven day cells. Every
 * text is drawn as a bitmap by TextRenderer.render with a chosen font, size and colour. Otherwise
 * it shows a lock layout. Both layouts open MainActivity when tapped.
 */
package ir.lorvavo.impo.widgets.calendar;

import kotlin.jvm.internal.Intrinsics;

import model.CalendarDay;
import model.CycleDayType;
import model.CalendarType;

import mapping.CycleDayTypeMapping;

import units.Dimens;

import palette.Colors;

import util.Utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.internal.measurement.TextRenderer;

import ir.lorvavo.impo.MainActivity;
import ir.lorvavo.impo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.ListUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CalendarHomeWidgetReceiver extends AppWidgetProvider {

    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(widgetIds, "ids");
        for (int widgetId : widgetIds) {
            // The preferences are read and parsed again inside the loop for every widget id, so
            // all widgets show the same data. Missing or null data falls back to "{}", which
            // yields no days and "N/A" texts.
            SharedPreferences preferences = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
            String json = "{}";
            String stored = preferences.getString("calendar", "{}");
            if (stored != null) {
                json = stored;
            }
            JSONObject calendarData;
            try {
                calendarData = new JSONObject(json);
            } catch (JSONException e) {
                // Malformed JSON escapes onUpdate as an unchecked exception, so no widget in this
                // batch is updated.
                throw sneakyThrow(e);
            }
            JSONArray jsonDays = calendarData.optJSONArray("days");
            ArrayList days = new ArrayList();
            if (jsonDays != null) {
                int n = jsonDays.length();
                for (int i = 0; i < n; i++) {
                    JSONObject dayJson = jsonDays.optJSONObject(i);
                    if (dayJson != null) {
                        String dayText = dayJson.optString("text", "N/A");
                        Intrinsics.checkNotNullExpressionValue(dayText, "optString(...)");
                        // An entry that is not an object is skipped. Missing fields default to
                        // "N/A", false and cycle type id 0.
                        days.add(new CalendarDay(dayText, dayJson.optBoolean("showDay", false), dayJson.optBoolean("isToday", false), CycleDayType.byId.get(dayJson.optInt("cycleDayType", 0))));
                    }
                }
            }
            String title = calendarData.optString("title", "N/A");
            Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
            String description = calendarData.optString("description", "N/A");
            Intrinsics.checkNotNullExpressionValue(description, "optString(...)");
            String dayOfWeek = calendarData.optString("dayWeek", "N/A");
            Intrinsics.checkNotNullExpressionValue(dayOfWeek, "optString(...)");
            String dayOfMonth = calendarData.optString("dayNumber", "N/A");
            Intrinsics.checkNotNullExpressionValue(dayOfMonth, "optString(...)");
            String monthName = calendarData.optString("dateString", "N/A");
            Intrinsics.checkNotNullExpressionValue(monthName, "optString(...)");
            boolean hasSubscription = calendarData.optBoolean("hasSubscription", false);
            // Only GREGORIAN is tested below; any other value, including a missing lookup result,
            // selects the second weekday order.
            CalendarType calendarType = CalendarType.byId.get(calendarData.optInt("calendarType", 0));
            // FLAG_IMMUTABLE is set so the same PendingIntent can serve the subscribed and the
            // locked layout.
            PendingIntent clickIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            if (hasSubscription) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_calendar);
                views.setOnClickPendingIntent(R.id.calendar_root, clickIntent);
                views.setImageViewBitmap(R.id.tv_day_number, TextRenderer.render(dayOfMonth, Dimens.sp(50), Colors.header, R.font.yekanbakh_bold, context));
                views.setImageViewBitmap(R.id.tv_day_of_week, TextRenderer.render(dayOfWeek, Dimens.sp(14), Colors.header, R.font.yekanbakh_semibold, context));
                views.setImageViewBitmap(R.id.tv_month, TextRenderer.render(monthName, Dimens.sp(14), Colors.header, R.font.yekanbakh_semibold, context));
                // The containers are cleared before rows are added, so the weekday and day rows
                // are rebuilt rather than appended to whatever they already hold.
                views.removeAllViews(R.id.weekdays_row);
                views.removeAllViews(R.id.calendar_container);
                // The second list is the first one rotated by one place, its last letter moved to
                // the front, so the week starts one day earlier.
                List<String> weekdayLetters = CalendarType.GREGORIAN == calendarType
                        ? ListUtils.listOf(new String[]{"ی", "د", "س", "چ", "پ", "ج", "ش"})
                        : ListUtils.listOf(new String[]{"ش", "ی", "د", "س", "چ", "پ", "ج"});
                RemoteViews weekdaysRow = new RemoteViews(context.getPackageName(), R.layout.item_calendar_row);
                for (String day : weekdayLetters) {
                    RemoteViews weekdayView = new RemoteViews(context.getPackageName(), R.layout.item_weekday);
                    weekdayView.setImageViewBitmap(R.id.tv_weekday, TextRenderer.render(day, Dimens.sp(16), Colors.weekdayText, R.font.yekanbakh_regular, context));
                    weekdaysRow.addView(R.id.row_container, weekdayView);
                }
                views.addView(R.id.weekdays_row, weekdaysRow);
                // Split the days into rows of seven
                int size = days.size();
                // The row count is a ceiling division and only sizes the list. For example, 35
                // days give 5 rows, while 38 give 6, the last holding 3 days.
                int rows = (size / 7) + (size % 7 == 0 ? 0 : 1);
                ArrayList weeks = new ArrayList(rows);
                int start = 0;
                // Each pass copies up to seven days starting at start. A trailing short week keeps
                // fewer cells instead of being padded.
                while (start >= 0 && start < size) {
                    int chunkSize = size - start;
                    if (7 <= chunkSize) {
                        chunkSize = 7;
                    }
                    ArrayList week = new ArrayList(chunkSize);
                    for (int k = 0; k < chunkSize; k++) {
                        week.add(days.get(k + start));
                    }
                    weeks.add(week);
                    start += 7;
                }
                Iterator it = weeks.iterator();
                while (it.hasNext()) {
                    RemoteViews calendarRow = new RemoteViews(context.getPackageName(), R.layout.item_calendar_row);
                    for (CalendarDay item : (List<CalendarDay>) it.next()) {
                        RemoteViews dayView = new RemoteViews(context.getPackageName(), R.layout.item_calendar_day);
                        CycleDayType cycleDayType = item.cycleDayType;
                        // A null cycle type maps to -1, which falls to the default branch, so days
                        // without a known type keep the default colour.
                        int mappedCase = cycleDayType == null ? -1 : CycleDayTypeMapping.SWITCH_MAP[cycleDayType.ordinal()];
                        // Day text colour depends on the cycle day type
                        long dayColor = Colors.defaultDay;
                        // Cases 1 and 6 deliberately keep Colors.defaultDay, as does any unlisted
                        // case. Several cases share a colour, such as 7, 9 and 11, and 8 and 10.
                        switch (mappedCase) {
                            case 1:
                            case 6:
                                break;
                            case 2:
                                dayColor = Utils.color(4294070138L);
                                break;
                            case 3:
                                dayColor = Utils.color(4280263853L);
                                break;
                            case 4:
                                dayColor = Utils.color(4279126349L);
                                break;
                            case 5:
                                dayColor = Utils.color(4286399167L);
                                break;
                            case 7:
                            case 9:
                            case 11:
                                dayColor = Utils.color(4294599743L);
                                break;
                            case 8:
                            case 10:
                                dayColor = Utils.color(4281631487L);
                                break;
                            case 12:
                                dayColor = Utils.color(4284769380L);
                                break;
                            default:
                                dayColor = Colors.defaultDay;
                                break;
                        }
                        dayView.setImageViewBitmap(R.id.tv_day_text, TextRenderer.render(item.text, Dimens.sp(20), dayColor, R.font.yekanbakhfanum_light, context));
                        // INVISIBLE hides the text but keeps the cell's space, so the columns stay
                        // aligned.
                        dayView.setViewVisibility(R.id.tv_day_text, item.showDay ? View.VISIBLE : View.INVISIBLE);
                        // There is no else branch because every cell is freshly inflated from
                        // item_calendar_day; only the today cell gets the bordered background.
                        if (item.isToday) {
                            dayView.setInt(R.id.item_root, "setBackgroundResource", R.drawable.bg_today_border);
                        }
                        calendarRow.addView(R.id.row_container, dayView);
                    }
                    views.addView(R.id.calendar_container, calendarRow);
                }
                // Only the subscribed layout needs the built grid; updateAppWidget replaces the
                // widget's whole content with it.
                manager.updateAppWidget(widgetId, views);
            } else {
                // The lock layout carries no calendar data; it only routes a tap to MainActivity.
                RemoteViews lockViews = new RemoteViews(context.getPackageName(), R.layout.calendar_lock);
                lockViews.setOnClickPendingIntent(R.id.calendar_lock_root, clickIntent);
                manager.updateAppWidget(widgetId, lockViews);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write "throw sneakyThrow(e)"; the RuntimeException return type only satisfies
        // the compiler, as this method always throws.
        throw (T) thrown;
    }
}
