package com.garrarix.baanvm.queue;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.IBaanVM;
import com.garrarix.baanvm.IBucket;
import com.garrarix.baanvm.IQueueListener;

/**
 * <code>QueueLogger</code> is a test implementation of 
 * <code>IQueueListener</code> interface that logs received messages
 * using the methods of <code>Queue</code> class.
 * @see     com.garrarix.baanvm.IQueueListener
 */
public class QueueLogger implements IQueueListener {

    /**
     * Queue id this logger was installed on; used only to tag log lines.
     */
    private int m_queueId;
    /**
     * Entry point; does nothing but print a message.
     *
     */
    public static void main(String[] args) {
        System.out.println("Nothing to do");
    }
	/**
	* <code>onReceive</code> method implementation which logs each
	* received bucket.
	* @param bucket <code>Bucket</code> object to be processed.
	*/	
    public void onReceive(IBucket bucket) {
        // A null bucket is logged rather than dereferenced, so the listener never throws here.
        if (bucket != null) {
            s_iBaanVm.logMessage("QueueLogger(" + m_queueId + ") received: " +
                       bucket.toString() + " header: " +
                       bucket.getHeader(), 0);
        } else {
            s_iBaanVm.logMessage("QueueLogger(" + m_queueId + ") received: " +
                       "NULL bucket!!!", 0);
        }
    }
	/**
     * This static method installs an implementation of <code>QueueLogger</code>
	 * to log all messages received into <code>Queue queueId</code>
     * @param   queueId  BVM Queue Id.
     */
    static public void startQueueLogger(int queueId) {
        // Install failures are logged with level 1 rather than rethrown, so callers get no signal
        // of failure.
        try {
            s_iBaanVm.installListener(queueId, new QueueLogger(queueId));
        } catch (Exception e) {
			s_iBaanVm.logMessage(e.toString(),1);
        }
    }

	/**
     * Constructs new instances of <code>QueueLogger</code>.
    */
	public QueueLogger(int queueId) {
		this.m_queueId = queueId;
	}

    /**
     * Shared by all QueueLogger instances; created at class load.
     */
    private static IBaanVM s_iBaanVm = new BaanVMImpl();
}
