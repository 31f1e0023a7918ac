/*
 * Holds one shared CounterLimiter, created with 7, as an implicitly static final field.
 */
package app.constants;

import limits.CounterLimiter;

public interface SharedConstants {
    CounterLimiter limiter = new CounterLimiter(7);
}
