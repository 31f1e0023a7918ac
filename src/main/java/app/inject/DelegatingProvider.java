/*
 * Forwards each get call to whatever Provider is in the volatile delegate field, so the target can
 * be assigned after construction.
 */
package app.inject;

import app.plugin.IndexedCallback;
import app.providers.Provider;

public final class DelegatingProvider implements Provider {

  public static final IndexedCallback defaultBatchSize = new IndexedCallback(5);
  public static final Factory defaultFactory = new Factory(1);

  public IndexedCallback batchSize;
  public volatile Provider delegate;

  @Override
  public final Object get() {
    // This throws NullPointerException while no delegate has been assigned.
    return delegate.get();
  }
}
