/*
 * Declares the operations clients use to build buckets, put them into numbered queues, attach
 * queue listeners and write log messages.
 */
package com.garrarix.baanvm;

public interface IBaanVM {
	IBucket createBucket();
	IBucket createBucket(String header);
	IBucket createBucket(byte[] data);
	IBucket createBucket(String header, String data);
	IBucket createBucket(byte[] data, String header);
	int putBucket(int queueId, IBucket bucket);
	void installListener(int queueId, IQueueListener queueListener) throws Exception;
	void logMessage(String sMessage, int DoLog);
}
