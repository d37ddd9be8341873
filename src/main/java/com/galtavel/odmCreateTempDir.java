/*
 * Asks a vault server to create a temporary directory in an area and answers with the new
 * directory's area and relative path. On success the answer, "0||" followed by area, two
 * backslashes and path, goes on queueToERP as both body and header. On failure the error text goes
 * to the same queue instead. Both outcomes use the one queue and the one static VM instance.
 */
package com.galtavel;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.IBaanVM;
import com.garrarix.baanvm.IBucket;
import com.garrarix.baanvm.queue.QueuePinger;
import com.nortenex.DMFSDefinitions;
import com.nortenex.bjDMFSErrorMessages;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;
import com.belnorex.client.VaultClient;
import com.belnorex.security.VaultCertificate;

/*
 * Create a temporary directory in an area and return its area and relative path.
 */
public class odmCreateTempDir implements DMFSDefinitions
{
private static IBaanVM s_iBaanVm = new BaanVMImpl();


   public  static void CreateTempDir (int queueToERP, int queueFromERP, String originalArea, String mountedArea, String VSName, int VSPort, String VSCert)
   {
	   try	 {

		  s_iBaanVm.installListener(queueFromERP, new QueuePinger(queueFromERP, queueToERP));
		  VaultClient VSClientRef = null;
		VSClientRef = new VaultClient();
		//set timeout
		VSClientRef.setSocketTimeout(60000);
		VaultFile originalAreaRef = new VaultFile(originalArea, "");
		VaultServerInfo VSRef = new VaultServerInfo(VSName,VSPort,new VaultCertificate(VSCert));
		// The area and relative path of the new directory are read back from the VaultFile the
		// server returns.
		VaultFile originalAbsDirNameRef = VSClientRef.createTempDir(originalAreaRef, VSRef);
	  VaultFile mountedAbsDirNameRef = new VaultFile(mountedArea, originalAbsDirNameRef.getRelativePathAsString());
	  String ret_val = new String();
	  // The Java literal "\\\\" is two backslash characters, so area A and path t1 give 0||A\\t1.
	  ret_val = "0||" + originalAbsDirNameRef.getAreaAsString()+ "\\\\" + originalAbsDirNameRef.getRelativePathAsString();
		IBucket p_bucket = s_iBaanVm.createBucket(ret_val);
		 // The full answer stays the header unless it runs to 102 or more characters; a
		 // 130-character answer ends up with characters 100 to 129 as the header.
		 p_bucket.setHeader(ret_val);
		 String ret_val1 = new String();
		  // text past the first 100 characters replaces the header
		  if (ret_val.length() > 100)
			  ret_val1 = ret_val.substring(100,ret_val.length());
		 if (ret_val1.length() >1)
			 p_bucket.setHeader(ret_val1);
		 s_iBaanVm.putBucket(queueToERP,p_bucket);
		}
	 catch(Exception e)
		{
		String return_val = new String();
		return_val= bjDMFSErrorMessages.ProduceException(e,"");
		if (return_val.equals("1") == true)
			return_val = "1";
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
