/*
 * Runs a scripted round of remote file operations against a server named in a properties file
 * given as the first argument, then lists file names in a fixed area on a fixed server. The
 * constructor creates directory test1 in the configured area, copies a local file into it and
 * times the copy, checks that the copy exists, moves it to test2\sub1\sub2, then deletes test1,
 * the moved file and test2. The srcFile and destFile fields are reused for every step, so each
 * step depends on the one before it. Any failure stops the script at that step and is printed.
 */
package com.belnorex.test;

import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultFileInfo;
import com.belnorex.VaultServerInfo;
import com.belnorex.client.VaultClient;
import com.belnorex.security.VaultCertificate;
import com.belnorex.util.VaultLog;

import java.io.FileInputStream;
import java.util.Properties;

public class TestApp
{
	VaultFile srcFile;
	VaultFile destFile;

	VaultServerInfo srcServer;
	VaultServerInfo destServer;

	public void readEnterKey()
	{
		System.out.print("Press <Enter> to continue ");
		try
		{
			// Reads and discards characters up to the newline, so text typed before Enter is
			// consumed too; the end of input ends it as well.
			int c;
			while ( (c = System.in.read()) != (int)'\n' && c != -1 )
			{}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		System.out.println();
	}


	public TestApp(String [] args)
	{
 		long timeBefore = 0;
		try
		{
			Properties props = new Properties();
			// A missing first argument or an unreadable file throws here and ends in the generic
			// handler below, before any server call.
			FileInputStream propsIS = new FileInputStream(args[0]);
			props.load(propsIS);
			propsIS.close();
			VaultClient vaultClient = new VaultClient();
			VaultLog.setMinSeverityLevel(VaultLog.DEFAULT);

			srcServer = VaultServerInfo.LOCALHOST;
			// Server.ip and Server.port must both be set; a missing or non-numeric port makes
			// parseInt throw NumberFormatException.
			destServer = new VaultServerInfo(
					props.getProperty("Server.ip"),
					Integer.parseInt(props.getProperty("Server.port")),
					null);

			srcFile = new VaultFile(props.getProperty("Area.name"), "test1");
			vaultClient.createDir(srcFile, destServer, true);
			System.out.println("The directory 'test1' has been created in the given area in the server.\n");


			timeBefore = System.currentTimeMillis();
			// The source is the local file named by SrcFile.dir and SrcFile.name; the destination
			// keeps the same name inside test1.
			srcFile = new VaultFile(props.getProperty("SrcFile.dir"), props.getProperty("SrcFile.name"));
			destFile = new VaultFile(props.getProperty("Area.name"), "test1\\" + props.getProperty("SrcFile.name"));
			vaultClient.copyFile(srcFile, srcServer, destFile, destServer, true, true);
			System.out.println("The file '" + props.getProperty("SrcFile.name") + "' has been copied to the 'test1' directory in the given " +
							   "area in the server.\n");
			System.out.println("TestApp.TestApp(): client.copyFile() took " + (System.currentTimeMillis() - timeBefore) + " milliseconds.");
			VaultFileInfo fileInfo = vaultClient.getFileInfo(destFile, destServer);
			System.out.println("Properties of file '" + props.getProperty("SrcFile.name") + "': File.exists=" + fileInfo.getExists() + ".\n");

			// The copied file on the server becomes the source of the move, so this step must
			// follow the copy.
			srcFile = destFile;
			destFile = new VaultFile(props.getProperty("Area.name"), "test2\\sub1\\sub2\\" + props.getProperty("SrcFile.name"));
			vaultClient.moveFile(srcFile, destServer, destFile, null, true, true);
			System.out.println("The file '" + props.getProperty("SrcFile.name") + "' has been moved to 'test2\\sub1\\sub2' directory in the " +
							   "given area in the server.\n");

			// By now test1 no longer holds the file this script put there, since that file was
			// moved out.
			srcFile = new VaultFile(props.getProperty("Area.name"), "test1");
			vaultClient.deleteFile(srcFile, destServer, true);
			System.out.println("The directory 'test1' was deleted from the givem area in the server.\n");

			srcFile = new VaultFile(props.getProperty("Area.name"), "test2\\sub1\\sub2\\" + props.getProperty("SrcFile.name"));
			vaultClient.deleteFile(srcFile, destServer, true);
			System.out.println("The file '" + props.getProperty("SrcFile.name") + "' has been deleted from the 'test2\\sub1\\sub2' directory " +
							   "in the given area in the server.\n");

			srcFile = new VaultFile(props.getProperty("Area.name"), "test2");
			vaultClient.deleteFile(srcFile, destServer, true);
			System.out.println("The directory 'test2' was deleted from the given area in the server (including the sub directories).\n");
		}
		catch (VaultException ve)
		{
			// Server-side failures arrive as VaultException and are printed as their exception
			// list; the script stops at the failing step.
			System.out.println("\n" + ve.getExceptionList());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
	}

	public static void main(String[] args)
	{
			// The scripted run finishes, or fails and prints, before the file listing below
			// starts.
			new TestApp(args);
			String Area = "D:\\odm\\work";
  			String VSName = "vaultserver1.example";
  			int VSPort = 2001;
  			String VSCert = "";

  			String ret_val = new String();
  			try{
  				com.belnorex.client.VaultClient VSClientRef = null;
  				VSClientRef = new com.belnorex.client.VaultClient();

  				  VSClientRef.setSocketTimeout(60000);

  				com.belnorex.VaultFile File = new com.belnorex.VaultFile(Area);
  	            com.belnorex.VaultServerInfo VS = new com.belnorex.VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
  				// Lists names under the fixed area; the result is appended to ret_val only when it
  				// is non-null.
  				com.belnorex.VaultFileInfo fileInfoRef = VSClientRef.getFileNames(File, VS);

  				ret_val = "";
  				if(fileInfoRef!=null){
  					ret_val+=fileInfoRef.getFileNames();
  				}

      	 }catch(Exception e){
      		// A VaultException is printed as its exception list, and any other exception as its
      		// toString text.
      		System.out.println(e instanceof VaultException ? "\n" + ((VaultException)e).getExceptionList() : e.toString());
      		String return_val = new String();
  			if(return_val.equals("1")){
  				return_val="1";
  			}

			String return_val1  = new String();
			if(return_val.length()>100){
				return_val1      = return_val.substring(100,return_val.length());
			}
  			if(return_val1.length()>1) System.out.println(return_val1);
      	 }
	}
}
