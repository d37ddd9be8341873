/*
 * Lists the file names of a vault area and sends them back through a queue. Two static VM
 * instances each get a listener on their own inbound queue; the name list goes on queueToERP2
 * through the second instance, while any failure is turned into an error text and sent on
 * queueToERP through the first. The instances are shared by every call, and the listeners are
 * installed again on each call.
 */
package com.galtavel;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.IBaanVM;
import com.garrarix.baanvm.IBucket;
import com.garrarix.baanvm.queue.QueuePinger;
import com.nortenex.DMFSDefinitions;
import com.nortenex.bjDMFSErrorMessages;
import com.belnorex.VaultFile;
import com.belnorex.VaultFileInfo;
import com.belnorex.VaultServerInfo;
import com.belnorex.client.VaultClient;
import com.belnorex.security.VaultCertificate;

/*
 * Get the list of file names in an area.
 */
public class OdmGetFileNames implements DMFSDefinitions
	{
	private static IBaanVM s_iBaanVm = new BaanVMImpl();
	private static IBaanVM s_iBaanVm2 = new BaanVMImpl();
public OdmGetFileNames()
	{
	}

public static void GetFileNames (int queueToERP, int queueToERP2, int queueFromERP, int queueFromERP2, String Area, String VSName, int VSPort, String VSCert)
	{
	try{
		// install the listeners
		s_iBaanVm.installListener(queueFromERP, new QueuePinger(queueFromERP, queueToERP));
		s_iBaanVm2.installListener(queueFromERP2, new QueuePinger(queueFromERP2, queueToERP2));
		VaultClient VSClientRef = null;
		VSClientRef = new VaultClient();
		// The same 60000 socket timeout is set by the create, temp-dir, delete and exists calls.
		VSClientRef.setSocketTimeout(60000);
		VaultFile File = new VaultFile(Area);
		VaultServerInfo VS = new VaultServerInfo(VSName,VSPort, new VaultCertificate(VSCert));
		VaultFileInfo fileInfoRef = VSClientRef.getFileNames(File, VS);
		String retFileNames = "";
		// A null info from the server leaves the empty string, so an empty bucket is still sent on
		// queueToERP2 rather than an error.
		if (fileInfoRef != null)
			{
			retFileNames = fileInfoRef.getFileNames();
			}
		IBucket p_bucket = s_iBaanVm2.createBucket(retFileNames);
		s_iBaanVm2.putBucket(queueToERP2,p_bucket);
		}
	catch(Exception e)
		{
		String return_val = new String();
		return_val= bjDMFSErrorMessages.ProduceException(e,"");
		IBucket p_bucket = s_iBaanVm.createBucket(return_val);
		s_iBaanVm.putBucket(queueToERP,p_bucket);
		}

	}
}
