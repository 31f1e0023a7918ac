// Stand-in for the Flutter engine's StandardMethodCodec: the messenger here is in-process, so
// values cross as they are.
package common;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    @Override
    public Object encode(Object value) {
        return value;
    }

    @Override
    public Object decode(Object message) {
        return message;
    }
}
