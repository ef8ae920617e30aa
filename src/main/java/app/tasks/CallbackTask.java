/*
 * Adapts a Producer into a Task: computing the value runs the loader, discards its result and
 * returns -1.
 */
package app.tasks;

import app.core.Item;
import app.functions.Producer;

public final class CallbackTask extends Task {
	public final Producer<Item> loader;

	public CallbackTask (String name, boolean cached, Producer<Item> loader) {
		super(name, cached);
		this.loader = loader;
	}

	@Override
	public long computeValue () {
		loader.produce();
		return -1;
	}
}
