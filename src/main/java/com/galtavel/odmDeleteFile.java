/*
 * Deletes a file from a vault area, or the tree under it when deleteTree is nonzero, in one client
 * call. Success sends nothing back. A failure puts the error text on queueToERP, with any tail
 * past 100 characters copied into the header.
 */
package com.galtavel;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.IBaanVM;
import com.garrarix.baanvm.IBucket;
import com.garrarix.baanvm.queue.QueuePinger;
import com.nortenex.bjDMFSErrorMessages;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;
import com.belnorex.client.VaultClient;
import com.belnorex.security.VaultCertificate;

/*
 * Delete the file specified by the parameters, optionally with its whole tree.
 */

public class odmDeleteFile
{
private static IBaanVM s_iBaanVm = new BaanVMImpl();

   public  static void DeleteFiles(int queueToERP, int queueFromERP, String Area, String FileName, String VSName, int VSPort, String VSCert, int deleteTree)
   {
	   try{
		s_iBaanVm.installListener(queueFromERP, new QueuePinger(queueFromERP, queueToERP));
		  VaultClient VSClientRef = null;
		VSClientRef = new VaultClient();
		//set timeout
		VSClientRef.setSocketTimeout(60000);
		// A null FileName is passed on as an empty name instead of null.
		VaultFile File = new VaultFile(Area, FileName == null ? "" : FileName);
		VaultServerInfo VS = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		// Any nonzero deleteTree, such as 1 or -1, asks for the recursive delete.
		VSClientRef.deleteFile(File, VS, (deleteTree != 0));
		}
	catch(Exception e)
		{
		String return_val = new String();
		return_val= bjDMFSErrorMessages.ProduceException(e,"");
		if (return_val.equals("1") == true)
			return_val = "1";
		String return_val1 = new String();
		// text past the first 100 characters is also sent in the header
		IBucket p_bucket = s_iBaanVm.createBucket(return_val);
		if (return_val.length() > 100)
			return_val1 = return_val.substring(100,return_val.length());
		if (return_val1.length() >1)
			p_bucket.setHeader(return_val1);
		s_iBaanVm.putBucket(queueToERP,p_bucket);
		}

   }


}
