/*
 * Single Clock shared by default TimeoutOptions, so their timeSource fields compare equal.
 */
package app.session.coroutines;

import app.clock.Clock;

public final class TimeoutDefaults {
   public static final Clock TIME_SOURCE = new Clock(14);
}
