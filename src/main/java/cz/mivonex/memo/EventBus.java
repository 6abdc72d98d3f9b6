package cz.mivonex.memo;

import androidx.annotation.GuardedBy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps subscribers per event type and holds posted events in a queue until dispatchQueuedEvents()
 * runs; after that, events go straight to the subscribers.
 */
public class EventBus implements EventRegistry, EventPoster {

	@GuardedBy("this")
    public final Map<Class<?>, ConcurrentHashMap<Subscriber<Object>, Executor>> subscribersByType = new HashMap<>();

    public final Executor defaultExecutor;
    
    /** Events posted before {@link #dispatchQueuedEvents()} runs; null once they have been dispatched. */
    @GuardedBy("this")
    public Queue<Event<?>> eventQueue = new ArrayDeque<Event<?>>();

    public EventBus(Executor defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }
    
	@SuppressWarnings("unchecked")
	private synchronized Set<Map.Entry<Subscriber<Object>, Executor>> getSubscribers(Event<?>  event) {
		// The live entry set of a ConcurrentHashMap is returned, so post() can iterate it outside
		// the lock while register/unregister change it.
		ConcurrentHashMap<Subscriber<Object>, Executor> entries = subscribersByType.get(event.getType());
		return entries == null ? (Set)Collections.emptySet() : entries.entrySet();
	}
	
	/**
	 * Registers {@code subscriber} for events of {@code type}.
	 *
	 * @param executor
	 *            executor that delivers the events to the subscriber.
	 */
	@Override
	public synchronized <T> void register(Class<T> type, Executor executor, Subscriber<? super T>  subscriber) {
		Preconditions.checkNotNull(type);
		Preconditions.checkNotNull(subscriber);
		Preconditions.checkNotNull(executor);
		// Registering the same subscriber again for a type replaces its executor instead of adding
		// a second entry.
		if(!subscribersByType.containsKey(type))
			subscribersByType.put(type, new ConcurrentHashMap<Subscriber<Object>, Executor>());
	    subscribersByType.get(type).put((Subscriber)subscriber, executor);

	}

    /**
     * Posts an event to the subscribers registered for its type, each on its
     * own executor. Until {@link #dispatchQueuedEvents()} is called, events
     * are only queued.
     *
     * @param event  event to post.
     */
    @Override
	public void post(Event<?> event) {
    	 Preconditions.checkNotNull(event);
    	// The lock only covers the queue check; subscribers are called outside it, so a slow
    	// executor never blocks register or unregister.
    	synchronized (this) {
			if (eventQueue != null) {
				// posted later by dispatchQueuedEvents
				eventQueue.add(event);
				return;
			}
		}
		// Each subscriber gets its own task on its own executor, so the order of delivery across
		// subscribers is not fixed.
		for (Map.Entry<Subscriber<Object>, Executor> subscriberEntry : getSubscribers(event))
			subscriberEntry.getValue().execute(MapEntryRunnable.create(subscriberEntry, event));
	}

    public void dispatchQueuedEvents() {
    	// The queue is detached and the field set to null under the lock, so post() below sends
    	// events directly instead of queueing them again. Later calls find null and do nothing.
    	Queue<Event<?>> queue = null;
    	synchronized (this) {
    		if(eventQueue!=null)
    			queue = eventQueue;
    		eventQueue = null;
		}
    	if(queue!=null)
    	for (Event<?> event : queue) {
			post(event);
		}
	}

	@Override
	public <T>void register(Class<T> modelClass, Subscriber<? super T> target) {
		register(modelClass, defaultExecutor, target);
	}


	/**
	 * The key must be a Subscriber; the executor in the entry's value is not used here.
	 */
	public static void dispatch(Map.Entry entry, Event event) {
		Subscriber<Object> subscriber = (Subscriber<Object>) entry.getKey();
		subscriber.handle(event);
	}
	
	


	/**
	 * Unregisters {@code subscriber} from events of {@code type}.
	 */
	@Override
	public synchronized <T>void unregister(Class<T> type, Subscriber<? super T>  subscriber) {
		Preconditions.checkNotNull(type);
		Preconditions.checkNotNull(subscriber);
		if(!subscribersByType.containsKey(type))
			return;
	    ConcurrentHashMap<Subscriber<Object>, Executor> subscribers = subscribersByType.get(type);
		subscribers.remove(subscriber);
	    // The type's map is dropped once it is empty, so subscribersByType only holds types that
	    // have subscribers.
	    if(subscribers.isEmpty())
	    	subscribersByType.remove(type);
	}
}
