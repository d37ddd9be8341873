/*
 * Resolves a host name to its IP address text with InetAddress and sends it back on queueToERP2
 * through the second static VM instance. A failure, such as an unknown host, is sent on queueToERP
 * through the first instance as the exception's toString text rather than a formatted error
 * message.
 */
package com.galtavel;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.IBaanVM;
import com.garrarix.baanvm.IBucket;
import com.garrarix.baanvm.queue.QueuePinger;

import java.net.InetAddress;

public class odmHostNameIPAddress
{
   private static IBaanVM s_iBaanVm = new BaanVMImpl();
   private static IBaanVM s_iBaanVm2 = new BaanVMImpl();

public  static void HostNameIPAddress(int queueToERP, int queueToERP2, int queueFromERP, int queueFromERP2, String HName)
   {
	   try {
		s_iBaanVm.installListener(queueFromERP, new QueuePinger(queueFromERP, queueToERP));
		s_iBaanVm2.installListener(queueFromERP2, new QueuePinger(queueFromERP2, queueToERP2));
		InetAddress ownIP;
		String ipaddress;
		//Resolve the given host name.
		ownIP = InetAddress.getByName(HName);
		ipaddress = ownIP.getHostAddress();
		IBucket p_bucket = s_iBaanVm2.createBucket(ipaddress);
		s_iBaanVm2.putBucket(queueToERP2,p_bucket);
		}

	catch(Exception e)
		{
		String return_val = new String();
		return_val= e.toString();
		IBucket p_bucket = s_iBaanVm.createBucket(return_val);
				String return_val1 = new String();
				// text past the first 100 characters is also sent in the header
				 if (return_val.length() > 100)
					 return_val1 = return_val.substring(100,return_val.length());
				if (return_val1.length() >1)
					p_bucket.setHeader(return_val1);
				s_iBaanVm.putBucket(queueToERP,p_bucket);
		}
   }
}
