/*
 * Stand-in for the queues of the ERP's virtual machine, which these machines do not have.
 * A bucket put on a queue waits there until a listener is installed on that queue
 * (QueueListenerDaemon); that queue's daemon thread then hands it on, in order.
 */
package com.garrarix.baanvm;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Queue {
	private static final Map<Integer, LinkedList<Bucket>> queues = new HashMap<Integer, LinkedList<Bucket>>();
	private static final Map<Integer, IQueueListener> listeners = new HashMap<Integer, IQueueListener>();
	private static int delivering = 0;

	/**
	 * Puts a bucket on a queue; returns 0, or -1 for a negative queue id or no bucket.
	 */
	public static synchronized int bvmPutBucket(int queueId, Bucket bucket) {
		if (queueId < 0 || bucket == null)
			return -1;
		waiting(queueId).addLast(bucket);
		Queue.class.notifyAll();
		return 0;
	}

	/** Prints the message on standard output. */
	public static void LogMessage(String message, int doLog) {
		System.out.println(message);
	}

	static synchronized void setListener(int queueId, IQueueListener listener) {
		listeners.put(queueId, listener);
		Queue.class.notifyAll();
	}

	/** Called by a queue's daemon thread: waits for its next bucket and its listener. */
	static synchronized Object[] next(int queueId) throws InterruptedException {
		while (waiting(queueId).isEmpty() || listeners.get(queueId) == null)
			Queue.class.wait();
		delivering++;
		return new Object[] { listeners.get(queueId), waiting(queueId).removeFirst() };
	}

	static synchronized void delivered() {
		delivering--;
		Queue.class.notifyAll();
	}

	/**
	 * Waits until no queue with a listener holds a bucket and nothing is being delivered,
	 * or the time is up; returns whether that state was reached.
	 */
	public static synchronized boolean waitUntilIdle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!idle()) {
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return false;
			Queue.class.wait(left);
		}
		return true;
	}

	private static boolean idle() {
		if (delivering > 0)
			return false;
		for (Map.Entry<Integer, LinkedList<Bucket>> e : queues.entrySet())
			if (!e.getValue().isEmpty() && listeners.get(e.getKey()) != null)
				return false;
		return true;
	}

	/** The buckets waiting on a queue. */
	public static synchronized LinkedList<Bucket> waiting(int queueId) {
		LinkedList<Bucket> q = queues.get(queueId);
		if (q == null) {
			q = new LinkedList<Bucket>();
			queues.put(queueId, q);
		}
		return q;
	}
}
