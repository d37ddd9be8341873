package com.garrarix.baanvm;

/**
 * Receives the buckets put on the queue it is installed on (see IBaanVM.installListener).
 */
public interface IQueueListener {
	/**
	 * Called with each bucket put on the queue this listener is installed on.
	 */
	void onReceive(IBucket bucket);
}
