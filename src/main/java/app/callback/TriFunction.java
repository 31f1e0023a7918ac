package app.callback;

import kotlin.Function;

/** A function of three arguments. */
public interface TriFunction extends Function {
    /**
     * Arguments and result are untyped, so callers must cast them themselves.
     */
    Object invoke(Object first, Object second, Object third);
}
