/*
 * Creates a file in a vault area in one client call and reports only failures: an error text goes
 * to queueToERP in a bucket, and a successful create sends nothing. The static VM instance is
 * shared by every call and gets a listener on queueFromERP each time.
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
 * Create file in vault
 *
 */
public class odmCreateFile
{
private static IBaanVM s_iBaanVm = new BaanVMImpl();

   public  static void CreateFile (int queueToERP, int queueFromERP, String FileName, String Area, String VSCert, String VSName, int VSPort, int replace, int makeRltvDirs)
   {
	   try{
		s_iBaanVm.installListener(queueFromERP, new QueuePinger(queueFromERP, queueToERP));
		VaultClient VSClientRef = null;
		VSClientRef = new VaultClient();
		//Always replace file
		replace = 1;
		//Always make relative dirs
		makeRltvDirs = 1;
		//set timeout
		VSClientRef.setSocketTimeout(60000);
		// A null FileName is passed on as an empty name instead of null.
		VaultFile File = new VaultFile(Area, FileName == null ? "" : FileName);
		VaultServerInfo VS = new VaultServerInfo(VSName,VSPort,new VaultCertificate(VSCert));
		VSClientRef.createFile(File, VS, replace != 0, makeRltvDirs != 0);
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
		// The tail must be at least two characters, so a 101-character error leaves a
		// one-character tail and sets no header.
		if (return_val1.length() >1)
			p_bucket.setHeader(return_val1);
		s_iBaanVm.putBucket(queueToERP,p_bucket);
		}

   }
}
