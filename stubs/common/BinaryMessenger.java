// Stand-in for the Flutter engine's BinaryMessenger: an in-process messenger between the Java side
// and a Dart side that a test or the start plays.
package common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BinaryMessenger {
    /** Receives a message on a channel and answers through reply. */
    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    /** Takes the answer to a message; null when nobody handles the channel. */
    public interface Reply {
        void reply(Object answer);
    }

    private final Map<String, MessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, MessageHandler> dartHandlers = new ConcurrentHashMap<>();

    /** Registers, or with null removes, the Java side's handler of a channel. */
    public void setMessageHandler(String channel, MessageHandler handler) {
        register(platformHandlers, channel, handler);
    }

    /** Registers, or with null removes, the Dart side's handler of a channel. */
    public void setDartMessageHandler(String channel, MessageHandler handler) {
        register(dartHandlers, channel, handler);
    }

    /** Sends a message from the Java side to the Dart side. */
    public void send(String channel, Object message, Reply reply) {
        deliver(dartHandlers.get(channel), message, reply);
    }

    /** Sends a message from the Dart side to the Java side. */
    public void sendFromDart(String channel, Object message, Reply reply) {
        deliver(platformHandlers.get(channel), message, reply);
    }

    private static void register(Map<String, MessageHandler> handlers, String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(MessageHandler handler, Object message, Reply reply) {
        Reply answer = reply == null ? a -> { } : reply;
        if (handler == null) {
            answer.reply(null);
        } else {
            handler.onMessage(message, answer);
        }
    }
}
