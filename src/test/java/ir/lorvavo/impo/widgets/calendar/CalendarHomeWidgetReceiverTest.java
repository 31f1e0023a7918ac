/*
 * Renders the calendar home widget from JSON stored under the calendar key and inspects the views
 * it builds. Subscribers get a weekday header, a large day number and a grid of day cells whose
 * text colour, background and visibility follow each day's fields. Everyone else, and empty
 * storage, gets a lock layout, and both open the main screen on click. Native graphics mode makes
 * text really rasterize, so bitmaps can be compared pixel by pixel.
 */
package ir.lorvavo.impo.widgets.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import com.google.android.gms.internal.measurement.TextRenderer;

import ir.lorvavo.impo.MainActivity;
import ir.lorvavo.impo.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import units.Dimens;
import util.Utils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarHomeWidgetReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Writes the JSON when given, then creates a widget instance so the receiver builds its views.
     * Null skips the write.
     */
    private View widget(String stored) {
        if (stored != null) {
            context.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString("calendar", stored).commit();
        }
        int id = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(CalendarHomeWidgetReceiver.class, R.layout.calendar_lock);
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
    }

    /**
     * Text sits as bitmaps inside ImageViews, so tests read the drawn bitmap back.
     */
    private static Bitmap image(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** The colour, without alpha, that most pixels of the drawn text have. */
    private static int textColor(Bitmap bitmap) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Alpha is masked off so anti-aliased pixels of one colour count together, and
                // fully transparent pixels are skipped.
                int pixel = bitmap.getPixel(x, y) & 0xFFFFFF;
                // best switches whenever a colour's count passes the current leader's; for
                // example, red reaching 5 while black has 4 makes red best. getOrDefault covers
                // the starting 0, which may never be counted.
                if (bitmap.getPixel(x, y) >>> 24 != 0 && counts.merge(pixel, 1, Integer::sum) > counts.getOrDefault(best, 0)) {
                    best = pixel;
                }
            }
        }
        return best;
    }

    /** Anti-aliased pixels round each channel a little. */
    private static void assertTextColor(int expectedArgb, View day) {
        int actual = textColor(image(day.findViewById(R.id.tv_day_text)));
        // Compares blue, green and red at shifts 0, 8 and 16, each within 3 levels. Alpha at shift
        // 24 is not compared.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(expectedArgb >> shift & 0xFF, actual >> shift & 0xFF, 3);
        }
    }

    private void assertOpensMainActivity(View root) {
        root.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubscriberSeesTheMonthGrid() {
        StringBuilder days = new StringBuilder();
        for (int day = 1; day <= 9; day++) {
            // Nine days: day 9 is hidden, day 3 is today, day 2 has type 1 and day 4 has the
            // unknown type 99.
            days.append(day > 1 ? "," : "").append("{\"text\":\"").append(day).append("\",\"showDay\":")
                    .append(day != 9).append(",\"isToday\":").append(day == 3)
                    .append(",\"cycleDayType\":").append(day == 2 ? 1 : day == 4 ? 99 : 0).append('}');
        }
        // Nine days fill one row of seven and a second row of two.
        View root = widget("{\"hasSubscription\":true,\"calendarType\":2,\"dayNumber\":\"3\","
                + "\"dayWeek\":\"Tue\",\"dateString\":\"Dec\",\"days\":[" + days + "]}");

        ViewGroup weekdays = (ViewGroup) ((ViewGroup) root.findViewById(R.id.weekdays_row)).getChildAt(0);
        assertEquals(7, weekdays.getChildCount());
        // Calendar type 2 starts the week on ی, drawn at the same size, colour and font, so an
        // exact bitmap match is expected.
        Bitmap firstLetter = TextRenderer.render("ی", Dimens.sp(16), palette.Colors.weekdayText, R.font.yekanbakh_regular, context);
        assertTrue(firstLetter.sameAs(image(weekdays.getChildAt(0))));
        assertFalse(firstLetter.sameAs(image(weekdays.getChildAt(1))));
        assertNotNull(image(root.findViewById(R.id.tv_day_number)));

        ViewGroup grid = root.findViewById(R.id.calendar_container);
        assertEquals(2, grid.getChildCount());
        ViewGroup firstRow = (ViewGroup) grid.getChildAt(0);
        ViewGroup lastRow = (ViewGroup) grid.getChildAt(1);
        assertEquals(7, firstRow.getChildCount());
        assertEquals(2, lastRow.getChildCount());

        // Days 1 and 4 use the default colour, so type 99 falls back to it. Day 2, with type 1, is
        // drawn in 0xFFF24F7A.
        assertTextColor(Utils.argb(palette.Colors.defaultDay), firstRow.getChildAt(0));
        assertTextColor(0xFFF24F7A, firstRow.getChildAt(1));
        assertTextColor(Utils.argb(palette.Colors.defaultDay), firstRow.getChildAt(3));
        // Day 1 has no background, while today's cell, day 3, has one.
        assertNull(firstRow.getChildAt(0).getBackground());
        assertNotNull(firstRow.getChildAt(2).getBackground());
        assertEquals(View.VISIBLE, lastRow.getChildAt(0).findViewById(R.id.tv_day_text).getVisibility());
        // Day 9, with showDay false, keeps its place in the row, but its text is invisible.
        assertEquals(View.INVISIBLE, lastRow.getChildAt(1).findViewById(R.id.tv_day_text).getVisibility());
        assertOpensMainActivity(root.findViewById(R.id.calendar_root));
    }

    @Test
    public void theJalaliWeekStartsOnItsOwnLetter() {
        // Calendar type 1 starts the week on ش instead.
        View root = widget("{\"hasSubscription\":true,\"calendarType\":1}");
        ViewGroup weekdays = (ViewGroup) ((ViewGroup) root.findViewById(R.id.weekdays_row)).getChildAt(0);
        Bitmap firstLetter = TextRenderer.render("ش", Dimens.sp(16), palette.Colors.weekdayText, R.font.yekanbakh_regular, context);
        assertTrue(firstLetter.sameAs(image(weekdays.getChildAt(0))));
    }

    @Test
    public void othersAndEmptyStorageSeeTheLock() {
        View empty = widget(null);
        // With nothing stored the lock layout is used, so the calendar root is absent.
        assertNull(empty.findViewById(R.id.calendar_root));
        assertOpensMainActivity(empty.findViewById(R.id.calendar_lock_root));
        assertNotNull(widget("{\"hasSubscription\":false,\"days\":[]}").findViewById(R.id.calendar_lock_root));
    }

    @Test
    public void storedTextThatIsNotJsonThrows() {
        // Stored text that is not JSON is not caught, and the JSON error escapes the widget
        // update.
        assertThrows(org.json.JSONException.class, () -> widget("not json"));
    }
}
