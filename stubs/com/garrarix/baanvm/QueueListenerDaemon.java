/*
 * Stand-in for the listener daemon of the ERP's virtual machine, which these machines do not
 * have: each queue with a listener gets a daemon thread that hands its buckets to the listener.
 */
package com.garrarix.baanvm;

import java.util.HashSet;
import java.util.Set;

public class QueueListenerDaemon {
	private static final Set<Integer> started = new HashSet<Integer>();

	/** Installs the listener on a queue, in place of any listener it had. */
	public static synchronized void installListener(final int queueId, IQueueListener listener) throws Exception {
		if (queueId < 0 || listener == null)
			throw new IllegalArgumentException("No listener for queue " + queueId);
		Queue.setListener(queueId, listener);
		if (started.add(queueId)) {
			Thread t = new Thread("QueueListenerDaemon-" + queueId) {
				public void run() {
					while (true) {
						Object[] next;
						try {
							next = Queue.next(queueId);
						} catch (InterruptedException e) {
							return;
						}
						try {
							((IQueueListener) next[0]).onReceive((IBucket) next[1]);
						} catch (RuntimeException e) {
							Queue.LogMessage("Listener on queue " + queueId + " failed: " + e, 1);
						} finally {
							Queue.delivered();
						}
					}
				}
			};
			t.setDaemon(true);
			t.start();
		}
	}
}
