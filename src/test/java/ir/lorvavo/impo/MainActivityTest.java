/*
 * Starts the main screen over a media store provider registered for the media authority. It checks
 * which plugins are attached and what the savePdf call on the app channel does. A good save writes
 * the bytes into a downloads row and clears its pending flag, while a failed save answers
 * SAVE_FAILED and leaves no row.
 */
package ir.lorvavo.impo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.StandardMethodCodec;
import mediastore.MediaStoreProvider;
import testing.DartSide;
import testing.RecordingResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MediaStoreProvider mediaStore;
    private MainActivity activity;

    @Before
    public void start() {
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sends savePdf with fileName and bytes over the standard codec and returns what the handler
     * answered.
     */
    private RecordingResult save(String fileName, byte[] bytes) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("fileName", fileName);
        arguments.put("bytes", bytes);
        return DartSide.call(activity.getFlutterEngine().getBinaryMessenger(), "ir.lorvavo.impo",
                StandardMethodCodec.INSTANCE, "savePdf", arguments);
    }

    @Test
    public void startsWithItsPluginsAttached() {
        assertNotNull(activity.getFlutterEngine());
        List<Class<?>> attached = new ArrayList<>();
        activity.getFlutterEngine().getPlugins().forEach(plugin -> attached.add(plugin.getClass()));
        // The order is checked too: the alarm plugin comes before the sound plugin.
        assertEquals(Arrays.asList(alarm.scheduler.AlarmPlugin.class, flutter.sound.plugin.FlutterSoundPlugin.class), attached);
    }

    @Test
    public void savesTheReportInDownloads() throws Exception {
        byte[] pdf = {'%', 'P', 'D', 'F'};
        RecordingResult result = save("report.pdf", pdf);
        assertEquals("success", result.outcome);
        Uri uri = Uri.parse((String) result.value);
        // The answer is the new row's URI as a string, inside the external downloads collection.
        assertTrue(uri.toString().startsWith("content://media/external/downloads/"));
        assertArrayEquals(pdf, mediaStore.bytesOf(uri));
        assertEquals("report.pdf", mediaStore.rows.values().iterator().next().getAsString("_display_name"));
        // is_pending ends at 0, so the row is published once its bytes are written.
        assertEquals(Integer.valueOf(0), mediaStore.rows.values().iterator().next().getAsInteger("is_pending"));
    }

    @Test
    public void aFailedSaveAnswersSaveFailedAndLeavesNoRow() {
        // Null bytes make the save fail, and afterwards no row remains in the store.
        RecordingResult result = save("report.pdf", null);
        assertEquals("SAVE_FAILED", result.errorCode);
        assertTrue(mediaStore.rows.isEmpty());
    }
}
