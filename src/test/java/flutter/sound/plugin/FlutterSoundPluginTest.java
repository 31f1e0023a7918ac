/*
 * Calls the sound plugin's method channels the way Dart would, over the standard codec. It
 * compares attaching to a bare engine with attaching through the activity, checks that a second
 * attach reuses the static player instance, and checks that resetPlugin stops and clears the slots
 * held in host. Player and recorder instances are static, so each test first clears them.
 */
package flutter.sound.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import base.FlutterEngine;
import common.BinaryMessenger;
import common.MethodChannel;
import common.StandardMethodCodec;
import engine.SoundPlayer;
import ir.lorvavo.impo.MainActivity;
import testing.DartSide;
import testing.RecordingResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlutterSoundPluginTest {
    /**
     * The player plugin listens for Dart calls on this channel and sends progress back over it.
     */
    static final String PLAYER = "xyz.canardoux.flutter_sound_player";

    @Before
    public void fresh() {
        SoundPluginInstance.playerPlugin = null;
        SoundPluginInstance.recorderPlugin = null;
    }

    private static RecordingResult call(BinaryMessenger messenger, String channel, String method, Object arguments) {
        return DartSide.call(messenger, channel, StandardMethodCodec.INSTANCE, method, arguments);
    }

    /**
     * A minimal slot that counts stop() calls and reports status 0 and the shared player, so a
     * test can put it straight into the player's slot list.
     */
    private static final class Slot extends PlayerHandler {
        int stops;

        @Override
        public SourceHandler getPlayer() {
            return SoundPluginInstance.playerPlugin;
        }

        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public void stop() {
            stops++;
        }
    }

    @Test
    public void withoutAnActivityTheBackgroundChannelSetsUpThePlayerAndRecorder() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.addPlugin(new FlutterSoundPlugin());
        BinaryMessenger messenger = engine.getBinaryMessenger();
        // On a bare engine the player channel answers notImplemented at first. The bgservice setup
        // call creates both instances, after which each resetPlugin answers 0.
        assertEquals("notImplemented", call(messenger, PLAYER, "resetPlugin", null).outcome);
        assertEquals("success null", call(messenger, "xyz.canardoux.flutter_sound_bgservice", "setup", null).toString());
        assertEquals("success 0", call(messenger, PLAYER, "resetPlugin", null).toString());
        assertEquals("success 0", call(messenger, "xyz.canardoux.flutter_sound_recorder", "resetPlugin", null).toString());
    }

    @Test
    public void theActivityAttachSetsUpChannelsThatASecondAttachReuses() {
        BinaryMessenger first = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getBinaryMessenger();
        // The activity attach alone installs the player handler, and its answer to startPlayer on
        // slot 0 is notImplemented.
        assertEquals("notImplemented", call(first, PLAYER, "startPlayer", Collections.singletonMap("slotNo", 0)).outcome);
        SoundPluginInstance player = SoundPluginInstance.playerPlugin;
        BinaryMessenger second = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getBinaryMessenger();
        // A second activity attach keeps the same instance and its single slot. Slot 3 lies beyond
        // that one slot and answers with an error.
        assertSame(player, SoundPluginInstance.playerPlugin);
        assertEquals(1, ((List<?>) player.host).size());
        assertEquals("error", call(second, PLAYER, "startPlayer", Collections.singletonMap("slotNo", 3)).outcome);
    }

    @Test
    public void resetStopsEverySlotAndProgressReachesDart() {
        BinaryMessenger messenger = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getBinaryMessenger();
        Slot slot = new Slot();
        ((List<PlayerHandler>) SoundPluginInstance.playerPlugin.host).add(slot);
        // resetPlugin calls stop on each slot and then empties the list.
        assertEquals("success 0", call(messenger, PLAYER, "resetPlugin", null).toString());
        assertEquals(1, slot.stops);
        assertEquals(0, ((List<?>) SoundPluginInstance.playerPlugin.host).size());

        List<Object> received = new ArrayList<>();
        // A Dart-side handler on the player channel captures the method name and arguments of
        // whatever the plugin sends.
        MethodChannel.dartEnd(messenger, PLAYER, StandardMethodCodec.INSTANCE).setMethodCallHandler((call, result) -> {
            received.add(call.method);
            received.add(call.arguments);
        });
        ProgressEmitter emitter = new ProgressEmitter();
        emitter.player = new SoundPlayer();
        // Position 1500 and duration 60000 arrive as longs in the updateProgress map, along with
        // the playerStatus a fresh SoundPlayer reports, here 0.
        emitter.sendProgress(1500, 60000);
        assertEquals("updateProgress", received.get(0));
        Map<?, ?> arguments = (Map<?, ?>) received.get(1);
        assertEquals(1500L, arguments.get("position"));
        assertEquals(60000L, arguments.get("duration"));
        assertEquals(0, arguments.get("playerStatus"));
    }
}
