package app.inject;

import app.providers.Provider;

/**
 * Caches the first value from the delegate and returns it on every later call. If delegate.get()
 * throws, nothing is cached and the next call tries again.
 */
public final class LazyProvider implements Provider {

  /** Sentinel object for uninitialized value */
  public static final Object UNINITIALIZED = new Object();

  /**
   * The current value of the singleton. Once set to anything other than the UNINITIALIZED, it is
   * never set again.
   */
  public volatile Object value = UNINITIALIZED;
  /** Delegate that implements the service acquisition for this singleton */
  public volatile Provider delegate;

  public LazyProvider(Provider delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // Reading the volatile once lets calls after initialization skip the lock.
    Object localValue = value;
    if (localValue == UNINITIALIZED) {
      synchronized (this) {
        // Another thread may have stored the value while this one waited for the lock.
        localValue = value;
        if (localValue == UNINITIALIZED) {
          // The delegate is no longer needed once the value is cached.
          localValue = value = delegate.get();
          delegate = null;
        }
      }
    }

    return localValue;
  }
}
