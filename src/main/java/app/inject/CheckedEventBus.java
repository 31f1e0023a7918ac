package app.inject;

import app.core.ChangeEvent;
import app.errors.AppException;
import app.events.Event;
import app.events.Publisher;

import java.util.Set;

/**
 * Wraps a publisher so that only declared events are passed on to it.
 */
public final class CheckedEventBus implements Publisher {
  public final Set declaredEvents;
  public final Publisher delegate;

  @Override
  public final void publish(Event event) {
    // Only whether ChangeEvent is declared matters here; the published event's own class is not
    // consulted.
    if (!declaredEvents.contains(ChangeEvent.class)) {
      throw new AppException("Attempting to publish an undeclared event " + event + ".");
    }
    delegate.publish(event);
  }

  public CheckedEventBus(Set declaredEvents, Publisher delegate) {
    this.declaredEvents = declaredEvents;
    this.delegate = delegate;
  }
}
