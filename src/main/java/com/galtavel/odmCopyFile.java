/*
 * Copies a file from one vault server and area to another, which may be on a different server, in
 * one client call. A listener is installed on queueFromERP before any work. A successful copy puts
 * nothing on queueToERP; only a failure sends a bucket holding the error text there. The replace
 * and makeRltvDirs ints are read as booleans, any nonzero value meaning true.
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

/**
* This is the copy file function.
*/

public class odmCopyFile
{
   private static IBaanVM s_iBaanVm = new BaanVMImpl();

   public  static void CopyFiles (int queueToERP, int queueFromERP, String sourceArea, String sourceFileName, String sourceVSName, int sourceVSPort, String sourceVSCert, String destArea, String destFileName, String destVSName, int destVSPort, String destVSCert, int replace, int makeRltvDirs)
   {
	   try{
		s_iBaanVm.installListener(queueFromERP, new QueuePinger(queueFromERP, queueToERP));
		VaultClient VSClientRef = null;
		// No socket timeout is set on this client, so the client's own default applies.
		VSClientRef = new VaultClient();
		VaultFile sourceFile = new VaultFile(sourceArea, sourceFileName);
		VaultServerInfo sourceServer = new VaultServerInfo(sourceVSName, sourceVSPort, new VaultCertificate(sourceVSCert));
		VaultFile destinationFile = new VaultFile(destArea, destFileName);
		VaultServerInfo destinationServer = new VaultServerInfo(destVSName, destVSPort, new VaultCertificate(destVSCert));
  		VSClientRef.copyFile(sourceFile, sourceServer, destinationFile, destinationServer, replace != 0, makeRltvDirs != 0);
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
		// Example: a 150-character error puts all 150 characters in the body and characters 100 to
		// 149 in the header; at 101 characters the one-character tail is not sent.
		if (return_val.length() > 100)
			return_val1 = return_val.substring(100,return_val.length());
		if (return_val1.length() >1)
			p_bucket.setHeader(return_val1);
		s_iBaanVm.putBucket(queueToERP,p_bucket);
		}

   }
}
