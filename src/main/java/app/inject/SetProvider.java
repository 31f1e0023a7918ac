/*
 * Builds a set on the first get by calling every pending provider, caches it and drops the
 * providers. Every call returns a read-only view of that cache.
 */
package app.inject;

import app.providers.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SetProvider implements Provider {

  public volatile Set pendingProviders;
  public volatile Set cachedSet;

  @Override
  public final Object get() {
    // Double-checked locking on the volatile cachedSet. The unlocked read skips the lock once the
    // set is built, and the locked recheck stops two threads from both building it.
    if (cachedSet == null) {
      synchronized (this) {
        if (cachedSet == null) {
          // The set is filled before it is published, so no thread sees it half built.
          Set set = Collections.newSetFromMap(new ConcurrentHashMap());
          synchronized (this) {
            for (Provider provider : (Set<Provider>) pendingProviders) {
              // Providers returning equal values add one element. A null value throws, because
              // ConcurrentHashMap rejects null keys.
              set.add(provider.get());
            }
            pendingProviders = null;
          }
          cachedSet = set;
        }
      }
    }

    return Collections.unmodifiableSet(cachedSet);
  }
}
