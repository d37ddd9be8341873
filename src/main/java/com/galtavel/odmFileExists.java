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

/**
* Verify if a specified file exists.
*
*/
public class odmFileExists implements DMFSDefinitions
	{
	private static IBaanVM s_iBaanVm  = new BaanVMImpl();
	private static IBaanVM s_iBaanVm2  = new BaanVMImpl();

   /**
    * The intExist argument has no effect as input, since it is set here; the answer goes back on
    * the second queue pair.
    */
   public static void FileExists (int queueToERP, int queueToERP2, int queueFromERP, int queueFromERP2, String Area, String FileName, String VSName, int VSPort, String VSCert, int intExist)
   {
	   try {
		s_iBaanVm.installListener(queueFromERP, new QueuePinger(queueFromERP, queueToERP));
		s_iBaanVm2.installListener(queueFromERP2, new QueuePinger(queueFromERP2, queueToERP2));
		VaultClient VSClientRef = null;
		VSClientRef = new VaultClient();
		//set timeout
		VSClientRef.setSocketTimeout(60000);
		VaultFile File = new VaultFile(Area, FileName == null ? "" : FileName);
		VaultServerInfo VS = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		VaultFileInfo fileInfoRef = VSClientRef.getFileInfo(File, VS);
		String ret_val = new String();
		intExist = 0;
		// A null file info counts as a missing file, not as an error.
		if ((fileInfoRef != null) && fileInfoRef.getExists())
			{
			intExist = 1;
				// Replies "0||1" when the file exists and "0||0" when it does not; only an
				// existing file also gets the header "1".
				ret_val = "0||1";
			}
		else
			ret_val = "0||0";

		IBucket p_bucket = s_iBaanVm2.createBucket(ret_val);
		// the header flags an existing file
		if (intExist == 1)
			p_bucket.setHeader("1");
		 s_iBaanVm2.putBucket(queueToERP2,p_bucket);
		}
	 catch(Exception e)
		{
		String return_val = new String();
		return_val= bjDMFSErrorMessages.ProduceException(e,"");
		// Failures go to the first queue, with text beyond 100 characters also placed in the
		// header.
		if (return_val.equals("1") == true)
			return_val = "1";
		String return_val1 = new String();
		IBucket p_bucket = s_iBaanVm.createBucket(return_val);
		// text past the first 100 characters is also sent in the header
		 if (return_val.length() > 100)
			return_val1 = return_val.substring(100,return_val.length());
		if (return_val1.length() >1)
			p_bucket.setHeader(return_val1);
		s_iBaanVm.putBucket(queueToERP,p_bucket);
		}

   }

	}
