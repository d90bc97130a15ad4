package com.base.data;

/**
 * The changed flag behind every data setter. It is transient, so it never goes into the JSON kept
 * in Redis.
 */
public abstract class ChangedObject {
	private transient boolean changed;

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
