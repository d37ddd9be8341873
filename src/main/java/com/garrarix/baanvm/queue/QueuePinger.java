package com.garrarix.baanvm.queue;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.IBaanVM;
import com.garrarix.baanvm.IBucket;
import com.garrarix.baanvm.IQueueListener;

/**
 * <code>QueuePinger</code> is an implementation of 
 * <code>IQueueListener</code> interface that bounces received messages to another
 * queue.
 * @see     com.garrarix.baanvm.IQueueListener
 */
public class QueuePinger implements IQueueListener {
    public QueuePinger(int queueFrom4GL, int queueTo4GL) 
	{
        this.m_queueFrom4GL = queueFrom4GL;
        this.m_queueTo4GL = queueTo4GL;
    }
	/**
	* <code>onReceive</code> method implementation which checks the bucket
	* header against the received count, rewrites the bucket contents and
	* puts it into <code>Queue m_queueTo4GL</code>.
	* @param bucket <code>Bucket</code> object to be processed.
	*/	
    public void onReceive(IBucket bucket) {
        // Each non-null bucket raises the count first, so the first bucket is expected to carry
        // header "1".
        if (bucket != null) {
			int ret;
			m_howmanyReceived++;
			// The header must parse as an integer; a null or non-numeric header throws
			// NumberFormatException out of onReceive.
			if (new Integer(bucket.getHeader()).intValue() != m_howmanyReceived ) {
            	// A mismatch is only logged; the bucket is still rewritten and bounced.
            	s_iBaanVm.logMessage("Illegal bucket b: " +
                       	 new String(bucket.getBucket()) + " h: " +
                       	 bucket.getHeader() + "  Expected: " + m_howmanyReceived, 0);
			}
			// Content becomes "count queue", e.g. the third bucket bounced to queue 5 holds "3 5".
			bucket.setBucket(m_howmanyReceived + " " + m_queueTo4GL);
			// The same bucket object is reused for the outgoing put.
			ret = s_iBaanVm.putBucket(m_queueTo4GL, bucket);
			if (ret < 0) {
            	s_iBaanVm.logMessage("Failed to bounce bucket ret = " + ret, 0);
			}
        } else {
            s_iBaanVm.logMessage("QueuePinger(" + m_queueFrom4GL + ") received: NULL bucket!!!", 0);
        }
    }
	/**
     * This static method installs an implementation of 
	 * <code>QueuePinger</code> on a specified queue
     * @param   queueFrom4GL  BVM Queue Id.
     * @param   queueTo4GL  BVM Queue Id.
     */
    static public void startQueuePinger(int queueFrom4GL, int queueTo4GL) 
	{
        // Install failures are logged, not rethrown.
        try {
			s_iBaanVm.installListener(queueFrom4GL, new QueuePinger(queueFrom4GL, queueTo4GL));
        } catch (Exception e) {
			s_iBaanVm.logMessage(e.toString(),0);
        }
    }

    /**
     * Logs elements 1 to 9 only; the array needs at least 10 entries, and element 0 is never
     * shown.
     */
    static public void testQueuePinger(int[] aIntValues) {
        s_iBaanVm.logMessage("Results are "
						+ aIntValues[1]
						+ ","
						+ aIntValues[2]
						+ ","
						+ aIntValues[3]
						+ ","
						+ aIntValues[4]
						+ ","
						+ aIntValues[5]
						+ ","
						+ aIntValues[6]
						+ ","
						+ aIntValues[7]
						+ ","
						+ aIntValues[8]
						+ ","
						+ aIntValues[9]
						+ ","
						, 0);
	}

	private int m_queueFrom4GL;
	private int m_queueTo4GL;
	/**
	 * Count of non-null buckets received, kept per instance and never reset.
	 */
	private int m_howmanyReceived = 0;

    private static IBaanVM s_iBaanVm = new BaanVMImpl();
}
