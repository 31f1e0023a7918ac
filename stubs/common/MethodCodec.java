// Stand-in for the Flutter engine's MethodCodec.
package common;

/** Turns the values a channel sends into the message that crosses the messenger, and back. */
public interface MethodCodec {
    Object encode(Object value);

    Object decode(Object message);
}
