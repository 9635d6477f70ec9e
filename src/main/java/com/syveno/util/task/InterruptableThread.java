package com.syveno.util.task;

/**
 * Lets a long task stop where its thread has been interrupted.
 */
public class InterruptableThread {

	/**
	 * Throws InterruptedException when the current thread has been interrupted; the interrupted
	 * flag is cleared.
	 */
	public static void ifInterruptedStop() throws InterruptedException {
		if (Thread.interrupted()) {
			throw new InterruptedException();
		}
	}
}
