/*
 * Runs the pregnancy widget's update for widget id 7 through PregnancyWidgetReceiver under
 * Robolectric and inspects the single node it emits: its kind, attributes, modifiers, click action
 * and texts. The cases cover no subscription, a subscriber who is not pregnant, a pregnant
 * subscriber, deletion, and stored text that is not JSON.
 */
package app.pregnancy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import java.util.List;
import java.util.stream.Collectors;

import ir.lorvavo.impo.MainActivity;
import ir.lorvavo.impo.R;
import p4.Emitted;
import s0.l;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PregnancyWidgetTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** What widget 7 shows after an update, with the stored JSON when there is one. */
    private Emitted widget(String stored) {
        if (stored != null) {
            // commit writes synchronously, so the update reads this JSON; a null stored value
            // leaves the preferences as they are.
            context.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString("pregnancy", stored).commit();
        }
        // onUpdate blocks until each update finishes, so the rendered result can be read on the
        // next line.
        new PregnancyWidgetReceiver().onUpdate(context, AppWidgetManager.getInstance(context), new int[] {7});
        List<Emitted> shown = l.rendered.get(7).getChildren();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static String modifiers(Emitted node) {
        return node.getModifier().getElements().toString();
    }

    private void assertOpensMainActivity(Emitted node) {
        w1.b_2 click = (w1.b_2) node.getModifier().getElements().stream()
                .filter(element -> element instanceof w1.b_2).findFirst().get();
        // Runs the first click action found, then checks that MainActivity was started.
        click.getAction().run(context);
        assertEquals(MainActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<Object> texts(Emitted node) {
        return node.all().stream().filter(n -> n.getKind().equals("Text"))
                .map(n -> n.getAttributes().get("text")).collect(Collectors.toList());
    }

    @Test
    public void withoutASubscriptionTheLockImageFillsTheWidget() {
        // Both no stored JSON and JSON with isPregnant true but no hasSubscription field give the
        // lock image.
        for (String stored : new String[] {null, "{\"isPregnant\":true,\"title\":\"T\"}"}) {
            Emitted lock = widget(stored);
            assertEquals("Image", lock.getKind());
            assertEquals(R.drawable.pregnancy_lock, lock.getAttributes().get("image"));
            assertEquals("Subscription", lock.getAttributes().get("description"));
            assertTrue(modifiers(lock).contains("fillMaxSize"));
            assertOpensMainActivity(lock);
        }
    }

    @Test
    public void aSubscriberWhoIsNotPregnantSeesTheNotPregnantContent() {
        Emitted box = widget("{\"hasSubscription\":true,\"isPregnant\":false}");
        assertEquals("Box", box.getKind());
        assertTrue(modifiers(box).contains("background(#FFFFFFFF)"));
        assertTrue(modifiers(box).contains("cornerRadius(22dp)"));
        // A single text line, where a pregnant subscriber gets five.
        assertEquals(1, texts(box).size());
        assertOpensMainActivity(box);
    }

    @Test
    public void aPregnantSubscriberSeesTheStoredData() {
        Emitted box = widget("{\"hasSubscription\":true,\"isPregnant\":true,\"title\":\"Week 12\","
                + "\"description\":\"Growing\",\"weekName\":\"Week\",\"weekNumber\":12,\"dayName\":\"Day\","
                + "\"dayNumber\":3,\"dateString\":\"1404/09/25\",\"imageUrl\":\"https://x/y.png\"}");
        assertEquals("Box", box.getKind());
        assertTrue(modifiers(box).contains("background(image " + R.drawable.widget_background + ")"));
        assertTrue(modifiers(box).contains("cornerRadius(22dp)"));
        // Title comes first, then description; weekName Week with weekNumber 12 becomes Week 12,
        // and dayName Day with dayNumber 3 becomes Day 3.
        assertEquals(List.of("Week 12", "Growing", "Week 12", "Day 3", "1404/09/25"), texts(box));
        // The first child carries the imageUrl as its image.
        assertEquals("https://x/y.png", box.getChildren().get(0).getAttributes().get("image"));
        assertOpensMainActivity(box);
    }

    @Test
    public void storedTextThatIsNotJsonThrowsAndDeletionDropsTheWidget() {
        // Widget 7 is rendered once first, so the deletion has an entry to drop.
        widget(null);
        new PregnancyWidgetReceiver().onDeleted(context, new int[] {7});
        assertFalse(l.rendered.containsKey(7));
        // The parse error propagates out of the update rather than falling back to the lock image.
        assertThrows(JSONException.class, () -> widget("not json"));
    }
}
