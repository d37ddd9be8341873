/*
 * Queue listener that puts every non-null bucket it receives, unchanged, into a second queue,
 * logging a negative put result or a null bucket.
 */
package com.quarotor;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.IBaanVM;
import com.garrarix.baanvm.IBucket;
import com.garrarix.baanvm.IQueueListener;
import com.garrarix.baanvm.queue.QueuePinger;

public class BvmListenerImpl implements IQueueListener
{
	private int m_queueFromERP;
	private int m_queueToERP;
	private int ret;
	
	/**
	 * Leaves both queue ids at 0, so onReceive would then put buckets into queue 0.
	 */
	public BvmListenerImpl()
	{}

	public BvmListenerImpl(int queueFromERP, int queueToERP)
	{
	 	this.m_queueFromERP = queueFromERP;
	 	this.m_queueToERP = queueToERP;
	}

    /**
     * Installs a QueuePinger rather than this class, listening on queueToERP and bouncing to
     * queueFromERP; installation failures are logged, not thrown.
     */
    static public void installListener(int queueFromERP, int queueToERP)
	{
        try {
			s_iBaanVm.installListener(queueToERP, new QueuePinger(queueToERP, queueFromERP));
        } catch (Exception e) {
			s_iBaanVm.logMessage(e.toString(),0);
        }
    }
	
	
	public void onReceive(IBucket bucket)
	{
        if (bucket != null)
		{

			ret = s_iBaanVm.putBucket(m_queueToERP, bucket);

			if (ret < 0) 
			{
	            s_iBaanVm.logMessage("Failed to bounce bucket, ret = " + ret, 0);
			}
        } 
		else 
		{
            s_iBaanVm.logMessage("QueuePinger(" + m_queueFromERP + ") received: NULL bucket!!!", 0);
        }
    }

	private static IBaanVM s_iBaanVm = new BaanVMImpl();

}
