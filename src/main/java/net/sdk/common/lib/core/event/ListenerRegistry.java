/*
 * Keeps each listener at most once. CopyOnWriteArrayList gives each iteration a snapshot, so a
 * listener can remove itself while being notified without a ConcurrentModificationException.
 */
package net.sdk.common.lib.core.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of listeners that may be read from any thread while others register or leave.
 */
public class ListenerRegistry<T> {

	private final List<T> listeners = new CopyOnWriteArrayList<T>();

	public List<T> getListeners() {
		// Returns the live list, for iterating when notifying; adding through addListener keeps
		// out nulls and duplicates.
		return listeners;
	}

	/**
	 * A listener already registered is not added twice.
	 */
	public void addListener(T listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(T listener) {
		listeners.remove(listener);
	}
}
