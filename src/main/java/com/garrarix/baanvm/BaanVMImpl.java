/*
 * Implements IBaanVM without state of its own: bucket factories construct Bucket objects and the
 * other methods forward to static Queue or QueueListenerDaemon calls.
 */
package com.garrarix.baanvm;

public class BaanVMImpl implements IBaanVM 
{
	public IBucket createBucket() {
		return new Bucket();
	}

	public IBucket createBucket(String header) {
		return new Bucket(header);
	}

	public IBucket createBucket(String header, String data) {
		return new Bucket(header, data);
	}

	public IBucket createBucket(byte[] data) {
		return new Bucket(data);
	}

	public IBucket createBucket(byte[] data, String header) {
		return new Bucket(data, header);
	}

	public void installListener(int queueId, IQueueListener queueListener) throws Exception {
		QueueListenerDaemon.installListener(queueId, queueListener);
	}

	public void logMessage(String sMessage, int DoLog) {
		Queue.LogMessage(sMessage, DoLog);
	}

	/**
	 * Only Bucket instances can be put; the cast throws ClassCastException for any other IBucket.
	 */
	public int putBucket(int queueId, IBucket bucket) {
		return Queue.bvmPutBucket(queueId, (Bucket)bucket);
	}
}
