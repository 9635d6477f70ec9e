package com.syveno.util.task;

/**
 * Told how far a task has gone, as a percentage.
 */
public interface IProgressionListener {

	public void setProgression(long progression);
}
