package flutter.sound.plugin;

import common.MethodChannel;

/** What a slot of the player or recorder plug-in holds. */
public abstract class PlayerHandler {
    /** The plug-in instance whose channel this slot talks to Dart on. */
    public abstract SourceHandler getPlayer();

    public abstract int getStatus();

    public abstract void stop();

    /** Sends a call to the Dart side on the plug-in's channel, which SourceHandler keeps in state. */
    public void invokeMethod(String method, Object arguments) {
        ((MethodChannel) getPlayer().state).invokeMethod(method, arguments);
    }
}
