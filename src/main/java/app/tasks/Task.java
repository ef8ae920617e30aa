/*
 * Abstract base for named tasks whose subclasses supply computeValue; timestamp and parent stay
 * publicly writable.
 */
package app.tasks;

import app.util.Utils;

public abstract class Task {
	public final String name;
	public final boolean cached;
	public long timestamp;
	public TaskGroup parent;
	public Task (String name, boolean cached) {
		Utils.checkNotNull(name, "name");
		this.name = name;
		this.cached = cached;
		// Starts at -1 until other code assigns this public field.
		this.timestamp = -1;
	}

	@Override
	public String toString () {
		return name;
	}

	public abstract long computeValue ();
}
