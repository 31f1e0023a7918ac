/*
 * Drives the alarm screen with the extras a reminder carries. The reminder id either picks
 * built-in art and text or leaves the caller's own title and message in place. Other tests check
 * whether a sound plays and how the confirm button ends the screen, depending on how many
 * activities share its task. The last test reuses the same click handler class against a track
 * picker whose checkbox fields are set by hand.
 */
package dev.sytetia.plus.androidalarmmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.Collections;

import alarm.scheduler.ViewClickHandler;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import ir.lorvavo.impo.MainActivity;
import ir.lorvavo.impo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    @Before
    public void sounds() {
        // Robolectric's media player needs info for every data source before it can prepare. Here
        // each source reports a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Builds the activity with all four extras and runs it through setup(), so views and sound are
     * ready when the controller returns.
     */
    private static ActivityController<AlarmActivity> screen(int id, int sound) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class)
                .putExtra("id", id).putExtra("sound", sound).putExtra("title", "Mine").putExtra("msg", "Do it");
        return Robolectric.buildActivity(AlarmActivity.class, intent).setup();
    }

    private static String text(AlarmActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fakes the running task list as one task holding the given number of activities. The button's
     * behaviour depends on whether the alarm screen is alone in its task.
     */
    private static void tasks(AlarmActivity activity, int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = activities;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @Test
    public void aBuiltInReminderByIdRange() {
        // Id 130 with sound 1 gets the drug-reminder background, icon and fixed Persian title. The
        // description joins the caller's title to the built-in message for that id, and the time
        // shows as two-digit hours and minutes.
        AlarmActivity activity = screen(130, 1).get();
        assertEquals(R.drawable.back_reminder_drug,
                shadowOf(activity.findViewById(R.id.RelBaseAlarmActivity).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_reminder_drug, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imgHeadAlarm))
                .getDrawable()).getCreatedFromResId());
        assertEquals("یادآور دارو", text(activity, R.id.txtTitleAlarm));
        assertEquals("Mine\n" + AlarmActivity.getMessage(130), text(activity, R.id.txtDesAlarm));
        assertEquals("ممنون از یادآوریت", text(activity, R.id.btnSeeAlarm));
        assertTrue(text(activity, R.id.txtTimeAlarm).matches("\\d\\d:\\d\\d"));
        assertTrue(activity.mediaPlayer.isPlaying());
        // With sound 0 no player is created at all, so the field stays null.
        assertNull(screen(130, 0).get().mediaPlayer);
    }

    @Test
    public void aCustomReminderShowsItsOwnText() {
        // Id 900 takes none of the built-in looks, so the generic background and the caller's own
        // title and message appear.
        AlarmActivity activity = screen(900, 0).get();
        assertEquals(R.drawable.back_alarm_activity,
                shadowOf(activity.findViewById(R.id.RelBaseAlarmActivity).getBackground()).getCreatedFromResId());
        assertEquals("Mine", text(activity, R.id.txtTitleAlarm));
        assertEquals("Do it", text(activity, R.id.txtDesAlarm));
    }

    @Test
    public void theButtonStopsTheSoundAndClosesTheScreen() {
        AlarmActivity activity = screen(30, 1).get();
        // Two activities in the task mean something lies beneath the alarm screen, so the click
        // stops the sound and simply finishes.
        tasks(activity, 2);
        activity.findViewById(R.id.btnSeeAlarm).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoneScreenGoesBackAndReturnsToTheMainScreen() {
        ActivityController<AlarmActivity> controller = screen(30, 1);
        AlarmActivity activity = controller.get();
        // When the alarm screen is alone in its task, the click sets returnToMain instead of
        // finishing. The next pause and resume then start the main screen and finish.
        tasks(activity, 1);
        activity.findViewById(R.id.btnSeeAlarm).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(activity.returnToMain);
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSameClickHandlerPicksTracksWithoutCrashing() {
        Context context = RuntimeEnvironment.getApplication();
        // The view's x and y fields are filled by hand with stand-alone checkboxes, so the handler
        // can run without a laid-out track picker.
        TrackSelectionView tracks = new TrackSelectionView();
        tracks.x = new CheckedTextView(context);
        tracks.y = new CheckedTextView(context);
        ViewClickHandler handler = new ViewClickHandler(tracks, 4);
        CheckedTextView track = new CheckedTextView(context);
        // A track view carries its pair as a tag. Clicking it makes L return that pair for 1 and
        // leaves y unchecked.
        track.setTag(Pair.create(1, 2));
        handler.onClick(track);
        assertEquals(Pair.create(1, 2), tracks.L.get(1));
        assertFalse(tracks.y.isChecked());
        // Clicking x checks it and empties L. Clicking y then checks y and unchecks x, so the two
        // act as exclusive choices.
        handler.onClick(tracks.x);
        assertTrue(tracks.x.isChecked());
        assertEquals(0, tracks.L.size());
        handler.onClick(tracks.y);
        assertTrue(tracks.y.isChecked());
        assertFalse(tracks.x.isChecked());
    }
}
