/*
 * Keeps subscribers in a HashMap keyed by event class, whose values map each handler to the
 * Executor it runs on. Every subscribe, unsubscribe and publish here uses the ChangeEvent class as
 * that key, whatever the published event's class. publish hands one DispatchRunnable per handler
 * to that handler's executor. All access to the outer map happens under this object's lock, while
 * the inner maps are ConcurrentHashMaps so they can be walked after the lock is released.
 */
package app.inject;

import app.concurrent.DefaultDispatcher;
import app.core.ChangeEvent;
import app.events.Event;
import app.events.EventHandler;
import app.events.Publisher;
import app.events.Subscriber;
import app.listeners.ChangeListener;
import app.tasks.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventBus implements Subscriber, Publisher {
  public final HashMap subscribersByType;
  public ArrayDeque pendingEvents;
  public final DefaultDispatcher poster;

  @Override
  public final void publish(Event event) {
    // Makes a null event fail with NullPointerException before anything is queued or dispatched.
    event.getClass();
    synchronized (this) {
      // Events are only buffered while pendingEvents is non-null; the constructor starts it null,
      // since nothing here flushes a buffer.
      ArrayDeque queue = pendingEvents;
      if (queue != null) {
        queue.add(event);
        return;
      }
    }

    Set subscribers;
    synchronized (this) {
      Map subscriberMap = (Map) subscribersByType.get(ChangeEvent.class);
      // This is the live entry view of a ConcurrentHashMap, not a copy. Its weakly consistent
      // iterator tolerates handlers added or removed while the loop below runs.
      subscribers = subscriberMap == null ? Collections.EMPTY_SET : subscriberMap.entrySet();
    }

    // Dispatch runs outside the lock, so slow executors do not hold up subscribe, unsubscribe or
    // other publishers.
    for (Map.Entry entry : (Set<Map.Entry>) subscribers) {
      Executor executor = (Executor) entry.getValue();
      executor.execute(new DispatchRunnable(entry, event, 3));
    }
  }

  public final void subscribe(Executor executor, EventHandler subscriber) {
    synchronized (this) {
      // A null executor throws here, before the map is changed.
      executor.getClass();

      if (!subscribersByType.containsKey(ChangeEvent.class)) {
        subscribersByType.put(ChangeEvent.class, new ConcurrentHashMap());
      }
      Map executors = (Map) subscribersByType.get(ChangeEvent.class);
      // Subscribing the same handler again replaces its executor; it does not add a second
      // delivery.
      executors.put(subscriber, executor);
    }
  }

  public final void unsubscribe(ChangeListener subscriber) {
    synchronized (this) {
      subscriber.getClass();

      if (!subscribersByType.containsKey(ChangeEvent.class)) {
        return;
      }
      Map handlers = (Map) subscribersByType.get(ChangeEvent.class);
      handlers.remove(subscriber);
      // Empty inner maps are dropped, and the next subscribe creates a fresh one.
      if (handlers.isEmpty()) {
        subscribersByType.remove(ChangeEvent.class);
      }
    }
  }

  public EventBus() {
    DefaultDispatcher poster = DefaultDispatcher.INSTANCE;
    this.subscribersByType = new HashMap();
    this.pendingEvents = null;
    this.poster = poster;
  }
}
