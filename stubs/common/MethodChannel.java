// Stand-in for the Flutter engine's MethodChannel. A call crosses the messenger encoded by the
// channel's codec as [method, arguments]; an answer as [result], [code, message, details], or
// nothing for a method that is not implemented.
package common;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import results.MethodResult;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;
    private final boolean dartEnd;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, false);
    }

    private MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, boolean dartEnd) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.dartEnd = dartEnd;
    }

    /** The same channel as the Dart side sees it: its calls go to the Java side's handler. */
    public static MethodChannel dartEnd(BinaryMessenger messenger, String name, MethodCodec codec) {
        return new MethodChannel(messenger, name, codec, true);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        BinaryMessenger.MessageHandler messageHandler =
                handler == null ? null : (message, reply) -> handle(handler, message, reply);
        if (dartEnd) {
            messenger.setDartMessageHandler(name, messageHandler);
        } else {
            messenger.setMessageHandler(name, messageHandler);
        }
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /**
     * The messenger here calls the handler on this thread, so a handler that answers at once
     * completes callback before this returns; with the engine the reply always comes later.
     */
    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        Object message = codec.encode(Arrays.asList(method, arguments));
        BinaryMessenger.Reply reply = answer -> {
            if (callback != null) {
                answerTo(callback, codec.decode(answer));
            }
        };
        if (dartEnd) {
            messenger.sendFromDart(name, message, reply);
        } else {
            messenger.send(name, message, reply);
        }
    }

    private void handle(MethodCallHandler handler, Object message, BinaryMessenger.Reply reply) {
        List<?> call = asList(codec.decode(message));
        // Nothing stops a second answer: each call here replies again, whereas the engine throws
        // IllegalStateException when a reply is submitted twice.
        MethodResult result = new MethodResult() {
            @Override
            public void success(Object value) {
                reply.reply(codec.encode(Arrays.asList(value)));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.reply(codec.encode(Arrays.asList(errorCode, errorMessage, errorDetails)));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        };
        try {
            handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), result);
        } catch (RuntimeException e) {
            // As the engine does, a handler that throws answers an error.
            result.error("error", e.getMessage(), android.util.Log.getStackTraceString(e));
        }
    }

    private static void answerTo(MethodResult callback, Object answer) {
        if (answer == null) {
            callback.notImplemented();
            return;
        }
        List<?> envelope = asList(answer);
        if (envelope.size() == 1) {
            callback.success(envelope.get(0));
        } else {
            callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
        }
    }

    private static List<?> asList(Object value) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            Object[] items = new Object[array.length()];
            for (int i = 0; i < items.length; i++) {
                Object item = array.opt(i);
                items[i] = item == org.json.JSONObject.NULL ? null : item;
            }
            return Arrays.asList(items);
        }
        return (List<?>) value;
    }
}
