/*
 * A PlayerHandler backed by a SoundPlayer that reports the player's state as an integer status and
 * sends playback progress to the Dart side through invokeMethod. getPlayer always returns the
 * shared static player instance.
 */
package flutter.sound.plugin;

import engine.SoundPlayer;

import java.util.HashMap;

import util.StringUtil;

public final class ProgressEmitter extends PlayerHandler {
    public SoundPlayer player;

    @Override
    public SourceHandler getPlayer() {
        return SoundPluginInstance.playerPlugin;
    }

    @Override
    public int getStatus() {
        return getPlayerStatus();
    }

    @Override
    public void stop() {
        player.stop();
    }

    public int getPlayerStatus() {
        return StringUtil.toInt(player.getState());
    }

    /**
     * Builds a new map on each call, and the status is read at send time, so it matches the moment
     * the update is sent.
     */
    public void sendProgress(long position, long duration) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("position", position);
        args.put("duration", duration);
        args.put("playerStatus", getPlayerStatus());
        invokeMethod("updateProgress", args);
    }
}
