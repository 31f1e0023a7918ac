/*
 * Forwards events to a delegate Publisher, but only when the event's exact runtime class is in the
 * declared set. Any other event throws AppException, and the delegate never sees it.
 */
package app.inject;

import app.errors.AppException;
import app.events.Event;
import app.events.Publisher;

import java.util.Set;

public final class CheckedEventBus implements Publisher {
  public final Set declaredEvents;
  public final Publisher delegate;

  @Override
  public final void publish(Event event) {
    // The published event's own class must be declared.
    if (!declaredEvents.contains(event.getClass())) {
      throw new AppException("Attempting to publish an undeclared event " + event + ".");
    }
    // Only accepted events get here. A null event has already failed with a NullPointerException
    // at getClass.
    delegate.publish(event);
  }

  public CheckedEventBus(Set declaredEvents, Publisher delegate) {
    this.declaredEvents = declaredEvents;
    this.delegate = delegate;
  }
}
