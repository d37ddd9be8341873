package com.nortenex;

import baanautomationserver10._CBaanConnection;
import baanautomationserver10._CBaanParameter;
import baanautomationserver10._CBaanParameters;

import com.ms.com.SafeArray;
import com.ms.com.Variant;
import com.belnorex.VaultFile;
import com.belnorex.VaultFileInfo;
import com.belnorex.VaultServerInfo;
import com.belnorex.client.VaultClient;
import com.belnorex.security.VaultCertificate;

import java.net.InetAddress;

/**
 * Defines the DMFS services which are invoked from BaanERP through
 * the Baan automation server connection.
 */
 
public class DMFSServices implements DMFSDefinitions 
{
	// members
	private VaultClient VSClientRef = null;
	
	/**
	 * Executes the Win32 operating system function ShellExecuteEx on the
	 * specified file.
	 *
	 * @param		connection	   the BaanERP connection
	 * @exception	DMFSException,  Exception
	 */
	protected final void Win32ShellExecuteEx(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String absDirName = null;
		String fileName = null;
		String operation = null;
		
	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("absDirName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				absDirName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("operation"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				operation = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// get a DMFS file object from file location parameters
		VaultFile fileObj = new VaultFile(absDirName, ((fileName == null) ? "" : fileName));
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// call the native Win32ShellExecuteEx NI function
		dmfsni.NIWin32ShellExecuteEx(fileObj.getPath(), operation);
		
		// at this point we can assume that the user cancelled or that the the operation succeded,
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		// The result of the native call is not checked. Reaching this line without an exception is
		// treated as success.
		currentParam.setValue(new Variant(0));
		
	} // end Win32ShellExecuteEx
	
	
	
	/**
   	* Creates a directory in the specified area on the Vault server. The
   	* makeRltvDirs flag tells whether the relative directories are created too.
   	*
   	* @param        connection      the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSException
   	* 
   	*/
	protected void CreateDir(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String area = null;
		String rltvDirName = null;
		String VSName = null;
		String VSCert = null;
		int VSPort = -1;
		int makeRltvDirs = 1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("rltvDirName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				rltvDirName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				VSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("makeRltvDirs"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				makeRltvDirs = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("VSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// retrieve return status parameter index
				retStatIndex = i;
			}
			else {
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
	 	  	}
		} // end for (int i=1; i<paramNo+1; i++)
		
		// perform method body
		
		// create the object describing the directory to create
		VaultFile dirRef = new VaultFile(area, rltvDirName);
		
		// create the object describing the server where the file is located
		VaultServerInfo VS = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		
		// create the directory
		VSClientRef = GetVSClientRef();
		// A nonzero makeRltvDirs means true. It defaults to 1, so missing parent directories are
		// created unless the caller sends 0.
		VSClientRef.createDir(dirRef, VS, makeRltvDirs != 0);
		
		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));		
		
	} // end CreateDir
	
	
	
	/**
   	* Returns the temporary directory of the operating system, as found by the
   	* native GetOSTempDir function.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	*
   	*/
   	protected final void GetOSTempDir(_CBaanConnection connection) throws Exception,
   																		   DMFSException
   	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
		// Output parameters
		String[] retOSTempDir = new String[1];

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else {
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// call the native GetOSTempDir NI function
		dmfsni.NIGetOSTempDir(retOSTempDir);
		
		// return the temporary directory as an output parameter
		currentParam = connectionParams.Add("retOSTempDir", 50, 2,
								   			(short)(retOSTempDir[0].length()+1), new Variant(retOSTempDir[0]), new Variant(true));

		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
   } // end GetOSTempDir
   
   
   
	/**
   	* Returns several data (including a complex data element, or array).
   	* This is a dummy for checking the C++ API.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	*
   	*/
   	protected final void BaanRequest(_CBaanConnection connection) throws Exception
   	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("lProc"))
			{
				// the process no. is not used
			}
			else if (currentParamName.equalsIgnoreCase("sMsg"))
			{
				// the message is not used
				int type = currentParam.getParameterType();
				// The type is read but no branch acts on it. sMsg is accepted and ignored.
				if (type == 1)
				{
				}	
			}
			else if (currentParamName.equalsIgnoreCase("sRes"))
			{
				// set parameter value
				int type = currentParam.getParameterType();
				// sRes is written only when its parameter type is 2.
				if (type == 2)
				{
					currentParam.setValue(new Variant("return from DFM"));
				}
			}
			else if (currentParamName.equalsIgnoreCase("ErrorsArray1"))
			{ 
				// set parameter value to a one-dimensional array of strings
				SafeArray sa1 = new SafeArray(8, 5);
				String str1[] = { "string 1", "string 2", "string 3", "string 4", "string 5" };
				sa1.fromStringArray(str1);
				currentParam.setValue(new Variant(sa1, true));
			}
			else if (currentParamName.equalsIgnoreCase("ErrorsArray2"))
			{ 
				// set parameter value to a two-dimensional array of strings
				SafeArray sa = new SafeArray(8, 5, 5);
				sa.setString(0,0,"string 1");
				sa.setString(1,0,"string 6");
				sa.setString(2,0,"string 10");
				sa.setString(3,0,"string 15");
				sa.setString(4,0,"string 20");
				currentParam.setValue(new Variant(sa, true));
			}
			else if (currentParamName.equalsIgnoreCase("CheckDMFSError"))
			{
				// throw a test exception with parameters
				String[] errorParams = new String[5];
				errorParams[0] = "Param 1";
				errorParams[1] = " ";
				errorParams[2] = "Param 3";
				errorParams[3] = "Param 4";
				errorParams[4] = "Param 5";
				// Throwing here ends the loop, so parameters after CheckDMFSError are never read.
				throw new DMFSException("dmdoc00096",
										"Test exception",
										errorParams);		
			}
			else
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)
		
   } // end BaanRequest
   
   
   
	/**
	* Returns the version of BaanODM File Services Client.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	* 
   	*/
	protected final void GetODMClientVersion(_CBaanConnection connection) throws Exception,
																				 DMFSException
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		
		// Output parameters
		String[] registry = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else {
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// declarations
		registry = new String[1];
				
		// call the native GetODMClientVersion NI function
		dmfsni.NIGetODMClientVersion(registry);
		
		// at this point we can assume that the operation succeded, so it's safe to set about the overall
		// success indicator
	    if (registry[0] == null) 
	    {
			// A null version is returned as an empty string with declared size 2, the same size
			// every null string output in this class uses.
			currentParam = connectionParams.Add("registry", 50, 2, 
								   (short)2, new Variant(""), new Variant(true));	
	    }
	    else
	    {
	    	// String outputs are declared one longer than the text to leave room for the
	    	// terminator. For example, "2.02" (4 characters) is declared as 5.
	    	currentParam = connectionParams.Add("registry", 50, 2,
												(short)(registry[0].length()+1), new Variant(registry[0]), new Variant(true));
	    }
	    
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end GetODMClientVersion
	
	
	
	/**
   	* Copies a file from one area or Vault server to another.
   	* 
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSException
   	*/
	protected final void CopyFile(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String sourceArea = null;
		String sourceFileName = null;
		String sourceVSName = null;
		String sourceVSCert = null;
		String destArea = null;
		String destFileName = null;
		String destVSName = null;
		String destVSCert = null;
		int sourceVSPort = 0;
		int destVSPort = 0;
		int replace = 0;
		int makeRltvDirs = 1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("sourceArea"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceArea = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceFileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceFileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceVSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				sourceVSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceVSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destArea"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destArea = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destFileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destFileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destVSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destVSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destVSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				destVSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("destVSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destVSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("replace"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				replace = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("makeRltvDirs"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				makeRltvDirs = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// retrieve return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

		} // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create the objects describing the file to copy
		VaultFile sourceFile = new VaultFile(sourceArea, sourceFileName);
		VaultServerInfo sourceServer = new VaultServerInfo(sourceVSName, sourceVSPort, new VaultCertificate(sourceVSCert));

		VaultFile destinationFile = new VaultFile(destArea, destFileName);
		VaultServerInfo destinationServer = new VaultServerInfo(destVSName, destVSPort, new VaultCertificate(destVSCert));
		
		// if destination server is identical to source server, don't specify it:
		if (sourceServer.equals(destinationServer))
			destinationServer = null;		
		
		// copy the file
		VSClientRef = GetVSClientRef();
		// Any nonzero replace or makeRltvDirs counts as true. makeRltvDirs defaults to 1 when the
		// parameter is absent, replace to 0.
		VSClientRef.copyFile(sourceFile,
						 sourceServer,
						 destinationFile,
						 destinationServer,
						 replace != 0,
						 makeRltvDirs != 0);
		
		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end CopyFile
	
	
	
	/**
	* Deletes the file from an area on the Vault server. The deleteTree flag
	* is passed on to the Vault client.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSException
   	*/
	protected final void DeleteFile(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String area = null;
		String fileName = null;
		String VSName = null;
		String VSCert = null;
		int VSPort = -1;
		int deleteTree = 0;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSName = value.getString();		
			}			
			else if (currentParamName.equalsIgnoreCase("VSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				VSPort = value.getInt();
			}
			else if (currentParamName.equalsIgnoreCase("VSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("deleteTree"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				deleteTree = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an object of the file to delete
		VaultFile file = new VaultFile(area, ((fileName == null) ? "" : fileName));
		
		// create an object of the file location
		VaultServerInfo VS = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		
		// delete the file
		VSClientRef = GetVSClientRef();
		// deleteTree defaults to 0, so only a nonzero value from the caller turns tree deletion
		// on.
		VSClientRef.deleteFile(file, VS, deleteTree != 0);
		
		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end DeleteFile
	
	
	
	/**
   	* Creates a temporary directory in the original area on the Vault server 
   	* and returns its full path in the original and in the mounted area.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSException
   	*/
	protected final void CreateTempDir(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
	    int originalAbsDirNameIndex = -1;
	    int mountedAbsDirNameIndex = -1;
		
		// Input parameters
		String originalArea = null;
		String mountedArea = null;
		String VSName = null;
		String VSCert = null;
		int VSPort = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("originalArea"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				originalArea = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("mountedArea"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				mountedArea = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSName = value.getString();		
			}			
			else if (currentParamName.equalsIgnoreCase("VSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				VSPort = value.getInt();
			}
			else if (currentParamName.equalsIgnoreCase("VSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// retrieve return status parameter index
				retStatIndex = i;
			}
			else if (currentParamName.equalsIgnoreCase("originalAbsDirName"))
			{
				// retrieve original full path name parameter index
				originalAbsDirNameIndex = i;
			}

			else if (currentParamName.equalsIgnoreCase("mountedAbsDirName"))
			{
				// retrieve mounted full path name parameter index
				mountedAbsDirNameIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create a DMFS file object from input parameters
		VaultFile originalAreaRef = new VaultFile(originalArea, "");

		// create the object describing the server where the file is located
		VaultServerInfo VSRef = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		
		VSClientRef = GetVSClientRef();
		// The temp directory is always created in originalArea; mountedArea is only used to build
		// the second path.
		VaultFile originalAbsDirNameRef = VSClientRef.createTempDir(originalAreaRef, VSRef);
		// The mounted path is the mounted area plus the relative path of the directory the server
		// created. Both areas must therefore map the same relative layout.
		VaultFile mountedAbsDirNameRef = new VaultFile(mountedArea, originalAbsDirNameRef.getRelativePathAsString());

		// return computed full path name
		currentParam = connectionParams.Item(new Variant(originalAbsDirNameIndex));
		currentParam.setValue(new Variant(originalAbsDirNameRef.getPath()));		
			
		currentParam = connectionParams.Item(new Variant(mountedAbsDirNameIndex));
		currentParam.setValue(new Variant(mountedAbsDirNameRef.getPath()));		

		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));		

	} // end CreateTempDir
   
   
	
	/**
	* Lets the user choose a file from the specified area and returns the
	* name of the chosen file. The return status is only set when a file
	* name is returned.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	*/
	protected final void ChooseFile(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
	    int rltvFileNameIndex = -1;

		// Input parameters
		String area = null;
		String fileType = null;
		String fileExtension = null;
		
		// Output parameters
		String rltvFileName = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileType"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileType = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileExtension"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileExtension = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("rltvFileName"))
			{
				// retrieve return parameter's index
				rltvFileNameIndex = i;		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// retrieve return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// call the native ChooseFile NI function
		rltvFileName = dmfsni.NIChooseFile(area, fileType, fileExtension, 2, 1);
		
		// at this point we can assume that no errors occurred 	   
		// check whether the user selected a file
		if ((rltvFileName != null) && (rltvFileNameIndex != -1)) 
		{
			currentParam = connectionParams.Item(new Variant(rltvFileNameIndex));
			currentParam.setValue(new Variant(rltvFileName));
		
			// set the overall success indicator
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));
		}
		
	} // end ChooseFile		

	
	
	/**
   	* Invokes the "Send to" menu on the specified file.
   	*
   	* @param		connection     the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	*/
	protected final void WinShOpenSendToMenu(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String area = null;
		String fileName = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// retrieve return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// call the native WinShOpenSendToMenu NI function
		int success = dmfsni.NIWinShOpenSendToMenu(area, fileName);
		
		// a result of 0 means the operation succeded, so it's safe 
		// to set about the overall success indicator
		if (success == 0)
		{
			// Status is set only when the native menu call returns 0.
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));		
		}
	} // end WinShOpenSendToMenu
	

	
	/**
   	* Receives the name of the chosen file from the BaanERP session; 
   	* only the return status is set.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSException
   	* 
   	*/
	protected final void SendRltvFileName(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String rltvFileName = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("rltvFileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				rltvFileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		// No work is done. The sent name is read and the status is set to 0.
		currentParam.setValue(new Variant(0));
		
	} // end SendRltvFileName


	
	/**
   	* Lets the user choose a directory in the specified area and returns 
   	* the name and the type of the chosen directory.
   	* 
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	*/
	protected final void ChooseDir(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
	    int flags = 0;

		// Output parameters
		int[] retType = new int[1];

		// Input parameters
		String area = null;
		String title = null;
		
		// Output parameters
		String[] retDirName = new String[1];

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("title"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				title = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("flags"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				flags = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// retrieve return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// call the native ChooseDir NI function
		dmfsni.NIChooseDir(area, title, flags, retDirName, retType);
		
		// at this point we can assume that the operation succeded, so it's safe 
		// to set about about the overall success indicator
	    if (retDirName[0] == null) 
	    {
			// A null directory name is returned as an empty string so retDirName is always added.
			currentParam = connectionParams.Add("retDirName", 50, 
												2, (short)2, 
												new Variant(""), new Variant(true));	
	    }												 
	    else
	    {
   			currentParam = connectionParams.Add("retDirName", 50, 
											   		2, 
											   		(short)(retDirName[0].length()+1), 
											   		new Variant(retDirName[0]), new Variant(true));	
	    }

		// retrieved type of the selected directory
		currentParam = connectionParams.Add("retType", 51, 2, 
											(short)4, new Variant(retType[0]), new Variant(true));	
								    
		// retType is always added, even when the directory name was null.
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));	
		
	} // end ChooseDir
	
	
	
	/**
   	* Creates a file in the specified area on the Vault server.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSException
   	*/
	protected final void CreateFile(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String area = null;
		String fileName = null;
		String VSName = null;
		String VSCert = null;
		int VSPort = -1;
		int replace = 0;
		int makeRltvDirs = 1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				VSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("VSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("replace"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				replace = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("makeRltvDirs"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				makeRltvDirs = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an object of the file to create
		VaultFile file = new VaultFile(area, ((fileName == null) ? "" : fileName));
		
		// create an object of the file location
		VaultServerInfo VS = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		
		// create the file
		VSClientRef = GetVSClientRef();
		// replace defaults to 0 and makeRltvDirs to 1 when these parameters are absent.
		VSClientRef.createFile(file, VS, replace != 0, makeRltvDirs != 0);
		
		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end CreateFile
	
	
	
	/**
   	* Opens the search dialog of the Windows shell.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	*/
	protected final void WinShOpenSearchDlg(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// call the native WinShOpenSearchDlg NI function
		int success = dmfsni.NIWinShOpenSearchDlg();
		
		// a result of 0 means the operation succeded, so it's safe 
		// to set about the overall success indicator
		if (success == 0)
		{
			// Status is set only when the native dialog call returns 0.
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));		
		}
	} // end WinShOpenSearchDlg
	
	
	
	/**
   	* Checks whether the specified file exists on the Vault server.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSException
   	*/
	protected final void FileExists(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		int intExist = 0;
		int existIndex = -1;
		
		// Input parameters
		String area = null;
		String fileName = null;
		String VSName = null;
		String VSCert = null;
		int VSPort = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				VSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("VSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("exist"))
			{
				// store return parameter's index
				existIndex = i;		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an object of the file to check
		VaultFile file = new VaultFile(area, ((fileName == null) ? "" : fileName));
		
		// create an object of the file location
		VaultServerInfo VS = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		
		// get the file information
		VSClientRef = GetVSClientRef();
		VaultFileInfo fileInfoRef = VSClientRef.getFileInfo(file, VS);
		// A null info object counts as "does not exist", so exist becomes 0 rather than failing.
		if ((fileInfoRef != null) && fileInfoRef.getExists())
		{
			intExist = 1;
		}
		
		// exist is always written, as 1 or 0, before the return status.
		currentParam = connectionParams.Item(new Variant(existIndex));
		currentParam.setValue(new Variant(intExist));
		
		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end FileExists
	
	
	
	/**
   	* Returns the product and component version information of the 
   	* file services.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSException
   	*/
	protected final void GetServerRunTimeVersion(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// product version information
		String[] ProductVersion = new String[4];
		// These version strings are fixed in the code and returned as given.
		ProductVersion[0] = "2";
		ProductVersion[1] = "02";
		ProductVersion[2] = "0006";
		ProductVersion[3] = "BaanODM File Services version 2.02.0006.";
		
		// component version information
		String[] ComponentVersion = new String[4];
		// The component strings are fixed, independent of the product strings above.
		ComponentVersion[0] = "2";
		ComponentVersion[1] = "02";
		ComponentVersion[2] = "0004";
		ComponentVersion[3] = "BaanODM File Server version 2.01.0004. Compatible with FS Client version 2.x";
		
		// determines the length of the longest string in the array
		int maxLen = 0;
		int tmpLen = 0;
		for (int i = 0; i < ProductVersion.length; i++)
		{
			if ((tmpLen = ProductVersion[i].length()) > maxLen)
			{
				maxLen = tmpLen;
			}
		}
		// adjust due to string terminator
		maxLen++;
		// The declared size is the number of strings times the longest length plus one. With the
		// longest product string at 40 characters this is 4 * 41 = 164.
		SafeArray saProductVersion = new SafeArray(8, ProductVersion.length);
		saProductVersion.fromStringArray(ProductVersion);
		// The (short) cast keeps only the low 16 bits, so a total above 32767 would wrap. The
		// fixed strings here stay far below that.
		currentParam = connectionParams.Add("retProductInformation", 50, 2, 
											(short)(ProductVersion.length*maxLen), 
											new Variant(saProductVersion, true), new Variant(true));
		
		// determines the length of the longest string in the array
		maxLen = 0;
		tmpLen = 0;
		for (int i = 0; i < ComponentVersion.length; i++)
		{
			if ((tmpLen = ComponentVersion[i].length()) > maxLen)
			{
				maxLen = tmpLen;
			}
		}
		// adjust due to string terminator
		maxLen++;
		// With the longest component string at 76 characters the declared size is 4 * 77 = 308.
		SafeArray saComponentVersion = new SafeArray(8, ComponentVersion.length);
		saComponentVersion.fromStringArray(ComponentVersion);
		currentParam = connectionParams.Add("retComponentInformation", 50, 2, 
											(short)(ComponentVersion.length*maxLen), 
											new Variant(saComponentVersion, true), new Variant(true));
		
		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end GetServerRunTimeVersion
	
	
	
	/**
	* Creates an empty file in the specified area. The exist and return status
	* parameters are only set when the native function returns 0.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	* 
   	*/
	protected final void CreateEmptyFile(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		int intExist = 0;
		int existIndex = -1;
		
		// Input parameters
		String area = null;
		String fileName = null;
		int replace = 0;
		
	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("replace"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				replace = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("exist"))
			{
				// store return parameter's index
				existIndex = i;		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create a DMFS file object from area parameter
		VaultFile file = new VaultFile(area, ((fileName == null) ? "" : fileName));
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// declarations
		int[] bExist = new int[1];	
		
		// call the native CreateEmptyFile NI function
		int success = dmfsni.NICreateEmptyFile(file.getPath(), replace, bExist);
				
		// intExist is only taken from the native result when creation failed and replace is 0. On
		// success intExist is still 0, so exist is written as 0.
		if (success != 0) 
		{
			if (replace == 0) 
			{
				intExist = bExist[0];
			}
		}
		else
		{
			// a result of 0 means the operation succeded, so it's safe 
			// to set about the overall success indicator
			currentParam = connectionParams.Item(new Variant(existIndex));
			currentParam.setValue(new Variant(intExist));
		
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));	
		}
		
	} // end CreateEmptyFile
	
	
	
	/**
   	* Invokes a context menu on a specified file icon.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException	Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	* 
   	*/
	protected final void WinShOpenContextMenu(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String area = null;
		String fileName = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// call the native WinShOpenContextMenu NI function
		int success = dmfsni.NIWinShOpenContextMenu(area, fileName);	
		
		// a result of 0 means the operation succeded, so it's safe 
		// to set about the overall success indicator
		if (success == 0)
		{
			// Status is set only when the native menu call returns 0.
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));		
		}
	} // end WinShOpenContextMenu
	
	
	
   	/**
	* Commits the DMFS operations; only the return status is set.
	*
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void CommitDMFS(_CBaanConnection connection) throws Exception
	{	
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		// No DMFS work happens here. Only unexpected parameters can make this call fail.
		currentParam.setValue(new Variant(0));
		
	} // end CommitDMFS
	
  
   
   	/**
	* Rolls back the DMFS operations; only the return status is set.
	*
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void RollbackDMFS(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));		
		// As in CommitDMFS, only the status is set.
		currentParam.setValue(new Variant(0));
		
	}  // end RollbackDMFS
	
	

   	/**
	* Gets information about a file from the Vault server; the information 
	* itself is not returned, only the return status is set.
	*
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void GetFileInfo(_CBaanConnection connection) throws Exception
	{	
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String area = null;
		String pathName = null;
		String VSName = null;
		String VSCert = null;
		int VSPort = -1;
		
		int modeIndex = -1;
		int ownerIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("pathName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				pathName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSPort"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				VSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("VSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter's index
				retStatIndex = i;
			}
			else if (currentParamName.equalsIgnoreCase("owner"))
			{
				// store owner parameter's index
				ownerIndex = i;
			}
			else if (currentParamName.equalsIgnoreCase("mode"))
			{
				// store mode parameter's index
				modeIndex = i;		
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// construct the object describing the file
		VaultFile file = new VaultFile(area, pathName);
		
		// create the object describing the server where the file is located
		VaultServerInfo VSRef = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		
		// get the file information
		VSClientRef = GetVSClientRef();
		// The returned information is not used. Only the return status shows that the lookup did
		// not throw.
		VSClientRef.getFileInfo(file, VSRef);

		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));		
		
	} // end GetFileInfo
	
	

   	/**
	* Returns Win32 file information for the specified file in an area.
	*
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void Win32GetFileInfo(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
		int retStatIndex = -1;
		
		// Input parameters
		String area = null;
		String fileName = null;

		// Output parameters
		String[] longPathName = null;
		String[] shortPathName = null;
		String[] pathNameType = null;
		String[] shFileType = null;
		long[] fileSize = null;
		long[] utcCreationTime = null;
		long[] utcLastAccessTime = null;
		long[] utcLastWriteTime = null;
		String[][] fileAttributes = null;
		String[] creationTime = null;
		String[] lastAccessTime  = null;
		String[] lastWriteTime = null;
		int[] numberOfLinks = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter's index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// declarations
		longPathName = new String[1];
		shortPathName = new String[1];
		pathNameType = new String[1];
		shFileType = new String[1];
		fileSize = new long[1];
		utcCreationTime = new long[1];
		utcLastAccessTime = new long[1];
		utcLastWriteTime = new long[1];
		numberOfLinks = new int[1];
		creationTime = new String[1];
		lastAccessTime  = new String[1];
		lastWriteTime = new String[1];
		// The outer array has one slot so the native call can replace fileAttributes[0] with an
		// array of any length.
		fileAttributes = new String[1][1];
		
		// call the native Win32GetFileInfo function
		int success = dmfsni.Win32GetFileInfo(area, fileName, longPathName, shortPathName, pathNameType, shFileType, fileSize,
											  numberOfLinks, creationTime, utcCreationTime, lastAccessTime, utcLastAccessTime,
											  lastWriteTime, utcLastWriteTime, fileAttributes);
		
		// a result of 0 means the operation succeded, 
		// so it's safe to set about the overall success indicator
		if (success == 0)
		{
			// set values of Output parameters
			if (longPathName[0] == null) 
			{
				currentParam = connectionParams.Add("longPathName", 50, 
			   										2, (short)2, new Variant(""), 
			   										new Variant(true));	
			}																				 
			else
			{
				currentParam = connectionParams.Add("longPathName", 50, 
				   										2, 
				   										(short)(longPathName[0].length()+1), 
				   										new Variant(longPathName[0]), 
				   										new Variant(true));	
			}
			
			if (shortPathName[0] == null) 
			{
				currentParam = connectionParams.Add("shortPathName", 50, 
												   		2, (short)2, new Variant(""), 
												   		new Variant(true));
			}
			else
			{
				currentParam = connectionParams.Add("shortPathName", 50, 
				   										2, 
				   										(short)(shortPathName[0].length()+1), 
				   										new Variant(shortPathName[0]), 
				   										new Variant(true));		
			}

			if (pathNameType[0] == null) 
			{
				currentParam = connectionParams.Add("pathNameType", 50, 
												   		2, (short)2, new Variant(""), 
												   		new Variant(true));	
			}																				 
			else
			{
				currentParam = connectionParams.Add("pathNameType", 50, 
				   										2, 
				   										(short)(pathNameType[0].length()+1), 
				   										new Variant(pathNameType[0]), 
				   										new Variant(true));		
			}

			if (shFileType[0] == null) 
			{
				currentParam = connectionParams.Add("shFileType", 50, 
												   		2, (short)2, new Variant(""), 
												   		new Variant(true));	
			}
			else
			{
				currentParam = connectionParams.Add("shFileType", 50, 
				   										2, 
				   										(short)(shFileType[0].length()+1), 
				   										new Variant(shFileType[0]), 
				   										new Variant(true));
			}

			// Long value, added with code 52 and declared size 8.
			currentParam = connectionParams.Add("fileSize", 52, 
			   										2, 
			   										(short)8, new Variant(fileSize[0]), new Variant(true));	
			currentParam = connectionParams.Add("numberOfLinks", 51, 
			   										2, (short)4, 
			   										new Variant(numberOfLinks[0]), new Variant(true));
			
			if (creationTime[0] == null) 
			{
				currentParam = connectionParams.Add("creationTime", 50, 
												   		2, (short)2, new Variant(""), 
												   		new Variant(true));	
			}																				 
			else
			{
				currentParam = connectionParams.Add("creationTime", 50, 
				   										2, 
				   										(short)(creationTime[0].length()+1), 
				   										new Variant(creationTime[0]), 
				   										new Variant(true));
			}

			currentParam = connectionParams.Add("utcCreationTime", 52, 
			   										2, (short)8, 
			   										new Variant(utcCreationTime[0]), new Variant(true));
			
			if (lastAccessTime[0] == null) 
			{
				currentParam = connectionParams.Add("lastAccessTime", 50, 
												   		2, (short)2, new Variant(""), 
												   		new Variant(true));
			}																				 
			else
			{
				currentParam = connectionParams.Add("lastAccessTime", 50, 
				   										2, 
				   										(short)(lastAccessTime[0].length()+1), 
				   										new Variant(lastAccessTime[0]), 
				   										new Variant(true));	
			}
					
			currentParam = connectionParams.Add("utcLastAccessTime", 52, 
			   										2, (short)8, 
			   										new Variant(utcLastAccessTime[0]), new Variant(true));
			
			if (lastWriteTime[0] == null) 
			{
				currentParam = connectionParams.Add("lastWriteTime", 50, 
												   		2, (short)2, new Variant(""), 
												   		new Variant(true));	
			}																				 
			else
			{
				currentParam = connectionParams.Add("lastWriteTime", 50, 
				   										2, 
				   										(short)(lastWriteTime[0].length()+1), 
				   										new Variant(lastWriteTime[0]), new Variant(true));
			}

			currentParam = connectionParams.Add("utcLastWriteTime", 52, 
			   										2, (short)8, 
											   		new Variant(utcLastWriteTime[0]), new Variant(true));

			// The native call leaves [0][0] null when there are no attributes. In that case a 1x1
			// array holding one empty string is returned with size 1, so the output parameter
			// always exists after success.
			if (fileAttributes[0][0] != null)
			{
				// Row count comes from the array the native call put into fileAttributes[0], not
				// from the 1x1 placeholder allocated before the call.
				int maxRows = fileAttributes[0].length;
				// deternimes the length of the longest string in the array
				int maxLen = 0;
				int tmpLen = 0;
				for (int i = 0; i < maxRows; i++)
				{
					if ((tmpLen = fileAttributes[0][i].length()) > maxLen)
					{
						maxLen = tmpLen;
					}
				}
				// adjust due to string terminator
				maxLen++;									
				SafeArray saFileAttributes = new SafeArray(8, maxRows);
				saFileAttributes.fromStringArray(fileAttributes[0]);
				// Declared size is rows times (longest + 1). For example, 3 attributes with a
				// longest of 8 characters give 3 * 9 = 27, narrowed to short.
				currentParam = connectionParams.Add("fileAttributes", 50, 
												   		2, 
												   		(short)(maxRows*maxLen), 
												   		new Variant(saFileAttributes, true), 
												   		new Variant(true));
			}
			else
			{
				SafeArray saFileAttributes = new SafeArray(8, 1, 1);
				saFileAttributes.setString(0,0,"");
				currentParam = connectionParams.Add("fileAttributes", 50, 
				   										2, 
				   										(short)1,
				   										new Variant(saFileAttributes, true), 
				   										new Variant(true));
			}
	
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));
		}
	} // end Win32GetFileInfo




   	/**
	* Returns file system information for the specified file in an area.
	*
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void Win32GetFileSystemInfo(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;

		// Input parameters
		String area = null;
		String fileName = null;
		
		// Output parameters
		String[] fileSystemName = null;
		String[][] fileSystemProperties = null;
		int[] maxComponentLength = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter's index
				retStatIndex = i;
			}
			else {
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// declarations
		fileSystemName = new String[1];
		// One outer slot, which the native call can replace with a properties array of any length.
		fileSystemProperties = new String[1][1];
		maxComponentLength = new int[1];
		
		// call the native Win32GetFileSystemInfo NI function 
		int success = dmfsni.Win32GetFileSystemInfo(area, fileName, fileSystemName, fileSystemProperties, maxComponentLength);	
		
		// a result of 0 means the operation succeded, 
		// so it's safe to set about the overall success indicator
		if (success == 0)
		{
			// set values of Output parameters
			if (fileSystemName[0] == null) 
			{
				currentParam = connectionParams.Add("fileSystemName", 50, 
												   		2, (short)2, new Variant(""), 
												   		new Variant(true));
			}
			else
			{
				currentParam = connectionParams.Add("fileSystemName", 50, 
				   										2, 
				   										(short)(fileSystemName[0].length()+1), 
				   										new Variant(fileSystemName[0]), 
				   										new Variant(true));	
			}

			// Same rule as for file attributes: a null first entry yields a 1x1 array with one
			// empty string and size 1.
			if (fileSystemProperties[0][0] != null)
			{
				int maxRows = fileSystemProperties[0].length;
				// deternimes the length of the longest string in the array
				int maxLen = 0;
				int tmpLen = 0;
				for (int i = 0; i < maxRows; i++)
				{
					if ((tmpLen = fileSystemProperties[0][i].length()) > maxLen)
					{
						maxLen = tmpLen;
					}
				}
				// adjust due to string terminator
				maxLen++;									
				SafeArray saFileSystemProperties = new SafeArray(8, maxRows);
				saFileSystemProperties.fromStringArray(fileSystemProperties[0]);
				// Declared size is rows times (longest + 1), narrowed to short like the other
				// array outputs.
				currentParam = connectionParams.Add("fileSystemProperties", 50, 
				   										2, 
				   										(short)(maxRows*maxLen), 
				   										new Variant(saFileSystemProperties, true), 
				   										new Variant(true));
			}
			else
			{
				SafeArray saFileSystemProperties = new SafeArray(8, 1, 1);
				saFileSystemProperties.setString(0,0,"");
				currentParam = connectionParams.Add("fileSystemProperties", 50, 
				   										2, 
				   										(short)1, 
				   										new Variant(saFileSystemProperties, true), 
			   										new Variant(true));
			}

			currentParam = connectionParams.Add("maxComponentLength", 51, 
			   										2, (short)4,
			   										new Variant(maxComponentLength[0]), new Variant(true));
	
			// set the return status
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));
		}	
	} // end Win32GetFileSystemInfo




   	/**
	* Compresses the specified file with the native CompressFile function.
	*
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void CompressFile(_CBaanConnection connection) throws Exception,
  																		  DMFSException
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String fileName = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter's index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
	
		// call the native CompressFile NI function
		dmfsni.NICompressFile(fileName);
        
        // at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		// The native result is not checked. Success is assumed when no exception is thrown.
		currentParam.setValue(new Variant(0));
		
	} // end CompressFile
	
	
	
    /**
    * Compares two files located on Vault servers.
    *
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void CompareFiles(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
    
		// initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String sourceArea = null;
		String sourceFileName = null;
		String sourceVSName = null;
		String sourceVSCert = null;
		String destArea = null;
		String destFileName = null;
		String destVSName = null;
		String destVSCert = null;
		int sourceVSPort = 0;
		int destVSPort = 0;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("sourceArea"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceArea = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceFileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceFileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceVSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				sourceVSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceVSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destArea"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destArea = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destFileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destFileName = value.getString();
			}
			else if (currentParamName.equalsIgnoreCase("destVSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destVSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destVSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				destVSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("destVSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destVSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

		} // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an object for each file
		VaultFile sourceFile = new VaultFile(sourceArea, sourceFileName);
		VaultServerInfo sourceServer = new VaultServerInfo(sourceVSName, sourceVSPort, new VaultCertificate(sourceVSCert));
		
		VaultFile destinationFile = new VaultFile(destArea, destFileName);
		VaultServerInfo destinationServer = new VaultServerInfo(destVSName, destVSPort, new VaultCertificate(destVSCert));
				
		// compare the files
		VSClientRef = GetVSClientRef();
		// The comparison result is not read. Only an exception from compareFiles signals a
		// difference or error, and otherwise the status becomes 0.
		VSClientRef.compareFiles(sourceFile, sourceServer, destinationFile, destinationServer);
								
		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end CompareFiles



    /**
    * Returns the lower-case name and the IP address of the local host.
    *
	* @param		connection   		the BaanERP connection
	* @exception	DMFSException,  Exception
	*
	*/
	protected final void GetLocalHostName(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
	    int localHostMachineNameIndex = -1;
	    int localHostIPAddressIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("localHostMachineName"))
			{
				// retrieve return parameter's index
				localHostMachineNameIndex = i;		
			}
			else if (currentParamName.equalsIgnoreCase("localHostIPAddress"))
			{
				// retrieve return parameter's index
				localHostIPAddressIndex = i;
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// retrieve return status parameter index
				retStatIndex = i;
			}
			else
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// getLocalHost can throw when the local name cannot be resolved. The exception then leaves
		// both outputs and the return status unset.
		InetAddress localHostInetAddress = InetAddress.getLocalHost();
		String localHostMachineName = localHostInetAddress.getHostName();
		// The host name is lower-cased so callers can compare it without regard to case. The IP
		// address is passed on as returned.
		if (localHostMachineName != null)
			localHostMachineName = localHostMachineName.toLowerCase();
		String localHostIPAddress = localHostInetAddress.getHostAddress();

		// set output parameters
		currentParam = connectionParams.Item(new Variant(localHostMachineNameIndex));
		currentParam.setValue(new Variant(localHostMachineName));		

		currentParam = connectionParams.Item(new Variant(localHostIPAddressIndex));
		currentParam.setValue(new Variant(localHostIPAddress));		
			
		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end GetLocalHostName

	

	/**
	* Receives the relative directory name from the BaanERP session; 
	* only the return status is set.
	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException, Exception
   	*
   	*/
	protected final void SendRltvDirName(_CBaanConnection connection) throws Exception
	{	  
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
		int retStatIndex = -1;
		
		// Input parameters
		String rltvDirName = null;

		// loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("rltvDirName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				rltvDirName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)
		
		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		// The sent directory name is read but not used.
		currentParam.setValue(new Variant(0));
		
	} // end SendRltvDirName
	
	
	
	/**
   	* Receives the area name from the BaanERP session; only the return 
   	* status is set.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception    DMFSException,  Exception
   	*
   	*/
	protected final void SendAreaName(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
		int retStatIndex = -1;
		
		// Input parameters
		String area = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		// The sent area name is read but not used.
		currentParam.setValue(new Variant(0));
		
	} // end SendAreaName




	/**
	* Receives the host name, port and certificate of a Vault server from 
	* the BaanERP session; only the return status is set.
   	*
   	* @param		connection   the BaanERP connection
   	* @exception	DMFSException,  Exception
   	*
   	*/
	protected final void SendVaultServerID(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
	    int VSPort = -1;
	    int mode = -1;
		String owner = null;
		String hostName = null;
		String VSCert = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// read a parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("hostName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				hostName = value.getString();
			}
			else if (currentParamName.equalsIgnoreCase("VSPort"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				VSPort = value.getInt();
			}
			else if (currentParamName.equalsIgnoreCase("VSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSCert = value.getString();
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter's index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)

		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		// The host, port and certificate are read but not used. Only hostName, VSPort, VSCert and
		// returnStatus are accepted names.
		currentParam.setValue(new Variant(0));
		
	} // end SendVaultServerID


   	
    /**
	* Prepares the commit of the DMFS operations; only the return status 
	* is set.
	* 
	* @param		connection		the BaanERP connection
	* @exception	DMFSException	Exception
	* 
	*/
	protected final void PrepareCommitDMFS(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)
				
		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));		
		// Only the status is set.
		currentParam.setValue(new Variant(0));
		
	} // end PrepareCommitDMFS




	/**
   	* Selects file(s) from the specified BaanERP area for further access and 
   	* processing. The name(s) of the file(s) selected by the user, if any, are 
   	* returned as an array of strings.
   	*
   	* @param	connection   the BaanERP connection
   	* @exception DMFSException Exception
   	* @see	DMFSNI
   	* @see	DMFSException
   	*/
	protected final void ChooseFiles(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		int retFileNamesIndex = -1;
		
		// Input parameters
		String area = null;
		String fileType = null;
		String fileExtension = null;
		int multSelection = 0;
		int retFileFormat = 0;
		int fromInitDirOnly = 0;
		int maxFilesNo = 0;
		
		// Output parameters
		String[] fileNames = null;
		
	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileType"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileType = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileExtension"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileExtension = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("multSelection"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				multSelection = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("retFileFormat"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				retFileFormat = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("fromInitDirOnly"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				fromInitDirOnly = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("maxFilesNo"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				maxFilesNo = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("retFileNames"))
			{
				// store return parameter's index
				retFileNamesIndex = i;		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

	    } // end for (int i=1; i<paramNo+1; i++)		

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// init the output parameter
		fileNames = dmfsni.NIChooseFiles(area, fileType, fileExtension, multSelection, retFileFormat, 
										 fromInitDirOnly, maxFilesNo);

		// at this point we can assume that no errors occurred	   
		// check whether the user selected any files
		if ((fileNames != null) && (fileNames.length > 0)) 
		{
			// convert the String of file names to safe array of strings
			SafeArray fileNamesSA = new SafeArray(8, fileNames.length);
			fileNamesSA.fromStringArray(fileNames);
			currentParam = connectionParams.Item(new Variant(retFileNamesIndex));
			currentParam.setValue(new Variant(fileNamesSA, true));
		}
		
		// set return status parameter		
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end ChooseFiles    




   	/**
	* Returns the Vault client, creating it on first use, with its socket 
	* timeout set to 60 seconds.
	*
   	* @return		the Vault client
   	* @exception    Exception
   	* 
   	*/
	private VaultClient GetVSClientRef() throws Exception
	{
		// The client is created once on first use and then kept in VSClientRef, so every later
		// service call on this object reuses the same client.
		if (VSClientRef == null)
		{
			VSClientRef = new VaultClient();
		}
		// The timeout is set again on every call, not just on creation, so each caller gets a
		// 60000 ms (60 s) socket timeout on the shared client.
		VSClientRef.setSocketTimeout(60000);
		return VSClientRef;
	} // end GetVSClientRef
	
	
	
	/**
	* Obtains volume and size information of a storage from the Windows 
	* operating system.
	*
	* @param		connection		the BaanERP connection
	* @exception	DMFSException, Exception
	* @see			DMFSNI
	*
	*/
	protected final void Win32GetStorageInfo(_CBaanConnection connection) throws Exception
	{
		// declarations
		_CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;

		// Input parameters
		String area = null;
		String fileName = null;
		
		// Output parameters
		String[] volumeName = null;
		String[] volumeSerialNumber = null;
		String[] driveType = null;
		int[] diskSpaceInfoIsAvailable = null;		
		long[] freeBytesAvailableToCaller = null;
		long[] totalNumberOfBytes = null;
		long[] totalNumberOfFreeBytes = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else {
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();
		
		// declarations

		volumeName = new String[1];
		volumeSerialNumber = new String[1];
		driveType = new String[1];
		diskSpaceInfoIsAvailable = new int[1];	
		freeBytesAvailableToCaller = new long[1];
		totalNumberOfBytes = new long[1];
		totalNumberOfFreeBytes = new long[1];
		
		// call the native Win32GetStorageInfo NI function
		int success = dmfsni.Win32GetStorageInfo(area, fileName, volumeName, volumeSerialNumber, driveType,
												 diskSpaceInfoIsAvailable, freeBytesAvailableToCaller, totalNumberOfBytes, 
												 totalNumberOfFreeBytes);
		
		// a result of 0 means the operation succeded, 
		// so it's safe to set about the overall success indicator
		if (success == 0)
		{
			//set values of Output parameters
			if (volumeName[0] == null) 
			{
				// A null volume name is returned as an empty string with size 2, like the other
				// string outputs.
				currentParam = connectionParams.Add("volumeName", 50, 2, 
													(short)2, new Variant(""), new Variant(true));	
			}													
			else
			{
				currentParam = connectionParams.Add("volumeName", 50, 2, 
													(short)(volumeName[0].length()+1), new Variant(volumeName[0]), new Variant(true));	
			}
			
			if (volumeSerialNumber[0] == null) 
			{
				currentParam = connectionParams.Add("volumeSerialNumber", 50, 2, 
																			(short)2, new Variant(""), new Variant(true));	
			}																				 
			else
			{
				currentParam = connectionParams.Add("volumeSerialNumber", 50, 2,
					                                                               			(short)(volumeSerialNumber[0].length()+1), new Variant(volumeSerialNumber[0]), 
					                                                               			new Variant(true));	
			}
			
			if (driveType[0] == null) 
			{
				currentParam = connectionParams.Add("driveType", 50, 2, (short)2, 
																									new Variant(""), new Variant(true));	
			}
			else
			{
				currentParam = connectionParams.Add("driveType", 50, 2,
					                                     		(short)(driveType[0].length()+1), new Variant(driveType[0]), 
					                                     		new Variant(true));	
			}
			
			currentParam = connectionParams.Add("diskSpaceInfoIsAvailable", 51, 2, 
																			(short)4, new Variant(diskSpaceInfoIsAvailable[0]), 
																			new Variant(true));		

			currentParam = connectionParams.Add("freeBytesAvailableToCaller", 52, 2, 
																			(short)8, new Variant(freeBytesAvailableToCaller[0]), 
																			new Variant(true));		
			
			currentParam = connectionParams.Add("totalNumberOfBytes", 52, 2, 
																	(short)8, new Variant(totalNumberOfBytes[0]), 
																	new Variant(true));		

			currentParam = connectionParams.Add("totalNumberOfFreeBytes", 52, 2,
																		(short)8, new Variant(totalNumberOfFreeBytes[0]), 
																		new Variant(true));		

			currentParam = connectionParams.Item(new Variant(retStatIndex));		
			currentParam.setValue(new Variant(0));
		}		
	} // end Win32GetStorageInfo

	
	
   	/**
	* Selects file(s) from the specified BaanERP area for further access and 
	* processing. The name(s) of the file(s) selected by the user, if any, are 
	* returned as an array of strings. The copyAboveToInitDir flag is passed 
	* on to the native function.
	*
   	* @param	connection   the BaanERP connection
   	* @exception DMFSException Exception
   	* @see			DMFSNI
   	* @see			DMFSException
   	*/
	protected final void ChooseFiles1(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		int retFileNamesIndex = -1;
		
		// input parameters
		String area = null;
		String fileType = null;
		String fileExtension = null;
		int multSelection = 0;
		int retFileFormat = 0;
		int fromInitDirOnly = 0;
		int maxFilesNo = 0;
		int copyAboveToInitDir = 0;
		
		// output parameters
		String[] fileNames = null;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {		   
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();
			}
			else if (currentParamName.equalsIgnoreCase("fileType"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileType = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("fileExtension"))
			{	
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				fileExtension = value.getString();
			}
			else if (currentParamName.equalsIgnoreCase("multSelection"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				multSelection = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("retFileFormat"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				retFileFormat = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("fromInitDirOnly"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				fromInitDirOnly = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("maxFilesNo"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				maxFilesNo = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("copyAboveToInitDir")) 
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				copyAboveToInitDir = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("retFileNames"))
			{
				// store return parameter's index
				retFileNamesIndex = i;		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)	

		// perform method body
		
		// create an instance of non-idl class DMFSNI
		DMFSNI dmfsni = new DMFSNI();

		// call the native ChooseFiles1 NI function
		fileNames = dmfsni.NIChooseFiles1(area, fileType, fileExtension, multSelection, retFileFormat, 
									      fromInitDirOnly, maxFilesNo, copyAboveToInitDir);
			
		// at this point we can assume that no errors occurred 	   
		// check whether the user selected any files
		if ((fileNames != null) && (fileNames.length > 0)) 
		{
			// Convert the String of file names to safe array of strings.
			SafeArray fileNamesSA = new SafeArray(8, fileNames.length);
			fileNamesSA.fromStringArray(fileNames);		
			currentParam = connectionParams.Item(new Variant(retFileNamesIndex));
			currentParam.setValue(new Variant(fileNamesSA, true));
		}
		// set return status parameter
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end ChooseFiles1


   	/**
	* Sends a reminder via e-mail to the list of recipients with the native 
	* MAPI function. Files can optionally be added as message attachments.
    *
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void Win32MAPISendReminder(_CBaanConnection connection) throws Exception
	{	
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;		

		// Input parameters
		String Subject = null;
		String NoteText = null;
		int ReceiptRequest = 0;
		String[] RecipientAddresses = null;
		int nRecipients = 0;
		String[] RecipientAddressesCC = null;
		int nRecipientsCC = 0;
		String[] RecipientAddressesBCC = null;
		int nRecipientsBCC = 0;
		String[] Files = null;
		String[] Areas = null;
		String[] FileNames = null;
		int nFiles = 0;
		String nReminderTime = null;
		Variant[] BuffArray = null;
		int j;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
	    	// read a parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("Subject"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				Subject = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("NoteText"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				NoteText = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("RecipientAddresses"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				// Every parameter name not listed in this loop throws before the native call, so
				// callers must send only these names (case ignored).
				value = currentParam.getValue();				
				// The array parameter becomes a Variant array, and each element is converted with
				// toString.
				BuffArray = value.toVariantArray();
				RecipientAddresses = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					RecipientAddresses[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("Recipients"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				nRecipients = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("RecipientAddressesCC"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				RecipientAddressesCC = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					RecipientAddressesCC[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("RecipientsCC"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				nRecipientsCC = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("Files"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				Files = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					Files[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("Areas"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				Areas = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					Areas[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("FileNames"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				FileNames = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					FileNames[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("nFiles"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				nFiles = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("nReminderTime"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				nReminderTime = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

		} // end for (int i=1; i<paramNo+1; i++)

		// call the native Win32MAPISendReminder function
		DMFSNI dmfsni = new DMFSNI();
		// The counts are passed exactly as sent, separate from the array lengths. The native side
		// receives both and is not given a length check from here.
		int success = dmfsni.NIWin32MAPISendReminder(Subject, NoteText, RecipientAddresses, nRecipients, RecipientAddressesCC, 
							nRecipientsCC, Files, Areas, FileNames, nFiles, nReminderTime);

		// a result of 0 means the operation succeded, so it's safe 
		// to set about the overall success indicator
		if (success == 0)
		{
			// The status is written only on a native result of 0. Any other result leaves
			// returnStatus at the value the caller sent.
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));
		}		
	} // end Win32MAPISendReminder
	
   	/**
	* Sends a message via e-mail to the list of recipients with the native 
	* MAPI function. Files can optionally be added as message attachments.
    *
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void Win32MAPISendMail(_CBaanConnection connection) throws Exception
	{	
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;		

		// Input parameters
		String Subject = null;
		String NoteText = null;
		int ReceiptRequest = 0;
		String[] RecipientAddresses = null;
		int nRecipients = 0;
		String[] RecipientAddressesCC = null;
		int nRecipientsCC = 0;
		String[] RecipientAddressesBCC = null;
		int nRecipientsBCC = 0;
		String[] Files = null;
		String[] Areas = null;
		String[] FileNames = null;
		int nFiles = 0;
		Variant[] BuffArray = null;
		int j;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
	    	// read a parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("Subject"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				Subject = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("NoteText"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				NoteText = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("ReceiptRequest"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				ReceiptRequest = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("RecipientAddresses"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				RecipientAddresses = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					RecipientAddresses[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("Recipients"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				nRecipients = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("RecipientAddressesCC"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				RecipientAddressesCC = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					RecipientAddressesCC[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("RecipientsCC"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				nRecipientsCC = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("RecipientAddressesBCC"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				RecipientAddressesBCC = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					RecipientAddressesBCC[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("RecipientsBCC"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				nRecipientsBCC = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("Files"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				Files = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					Files[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("Areas"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				Areas = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					Areas[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("FileNames"))
			{
				// get the array from the structure and transform into String[]
				Variant value = null;
				value = currentParam.getValue();				
				BuffArray = value.toVariantArray();
				FileNames = new String[BuffArray.length];
				for (j = 0; j < BuffArray.length; j++)
					FileNames[j] = BuffArray[j].toString();
			}
			else if (currentParamName.equalsIgnoreCase("nFiles"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				nFiles = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

		} // end for (int i=1; i<paramNo+1; i++)

		// call the native Win32MAPISendMail function
		DMFSNI dmfsni = new DMFSNI();
		// The BCC addresses and ReceiptRequest are only passed in this variant.
		// Win32MAPISendReminder rejects a RecipientAddressesBCC parameter as unexpected.
		int success = dmfsni.NIWin32MAPISendMail(Subject, NoteText, ReceiptRequest, RecipientAddresses, nRecipients, RecipientAddressesCC, 
							nRecipientsCC, RecipientAddressesBCC, nRecipientsBCC, Files, Areas, FileNames, nFiles);

		// a result of 0 means the operation succeded, so it's safe 
		// to set about the overall success indicator
		if (success == 0)
		{
			// A nonzero native result leaves returnStatus unchanged.
			currentParam = connectionParams.Item(new Variant(retStatIndex));
			currentParam.setValue(new Variant(0));
		}		
	} // end Win32MAPISendMail
	

    /**
	* Begins a DMFS transaction; only the return status is set.
	* 
	* @param		connection		the BaanERP connection
	* @exception	DMFSException	Exception
	* @see			DMFSException
	*  
	*/
	protected final void BeginTransactionDMFS(_CBaanConnection connection) throws Exception
	{	
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();

			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter index
				retStatIndex = i;		
			}
			else
			{
					// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)
		
		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		// Only the status is set.
		currentParam.setValue(new Variant(0));
		
	} // end BeginTransactionDMFS	


   	/**
	* Reads the file information parameters; the file information itself 
	* is not changed, only the return status is set.
	*
	* @param		connection   the BaanERP connection
	* @exception	DMFSException  Exception
	*
	*/
	protected final void SetFileInfo(_CBaanConnection connection) throws Exception
	{		
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
	    // initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String area = null;
		String pathName = null;
		String VSName = null;
		String VSCert = null;
		String owner = null;
		int mode = 0;
		int VSPort = -1;

		int modeIndex = -1;
		int ownerIndex = -1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("area"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				area = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("pathName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				pathName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("VSPort"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				VSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("VSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				VSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// store return status parameter's index
				retStatIndex = i;
			}
			else if (currentParamName.equalsIgnoreCase("owner"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				owner = value.getString();
			}
			else if (currentParamName.equalsIgnoreCase("mode"))
			{
				// get the value from the structure and transform into int
				Variant value = null;
				value = currentParam.getValue();
				mode = value.getInt();		
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}
	    } // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// construct the object describing the file
		VaultFile file = new VaultFile(area, pathName);
		
		// create the object describing the server where the file is located
		VaultServerInfo VS = new VaultServerInfo(VSName, VSPort, new VaultCertificate(VSCert));
		
		// at this point we can assume that the operation succeded, 
		// so it's safe to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end SetFileInfo



	/**
	* Moves the file from an area or Vault server to another.
   	*
   	* @param		connection		the BaanERP connection
   	* @exception	DMFSException	Exception
   	* @see			DMFSException
   	* 
   	*/
	protected final void MoveFile(_CBaanConnection connection) throws Exception
	{
		// declarations
	    _CBaanParameter currentParam = null;
	    
	    // get the BaanParameters
	    _CBaanParameters connectionParams = connection.getBaanParameters();
	    
	    // get the count of parameters in the collection
	    int paramNo = connectionParams.Count();
	    
		// initialize variables
	    int retStatIndex = -1;
		
		// Input parameters
		String sourceArea = null;
		String sourceFileName = null;
		String sourceVSName = null;
		String sourceVSCert = null;
		String destArea = null;
		String destFileName = null;
		String destVSName = null;
		String destVSCert = null;
		int sourceVSPort = 0;
		int destVSPort = 0;
		int replace = 0;
		int makeRltvDirs = 1;

	    // loop through the collection of parameters
	    for (int i=1; i < paramNo+1; i++)
	    {
			// get the current parameter
			currentParam = connectionParams.Item(new Variant(i));
			
			// get the name of the current parameter
			String currentParamName = currentParam.getName();	
			
			// check the name of the parameter
			if (currentParamName.equalsIgnoreCase("sourceArea"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceArea = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceFileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceFileName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceVSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				sourceVSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("sourceVSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				sourceVSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destArea"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destArea = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destFileName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destFileName = value.getString();
			}
			else if (currentParamName.equalsIgnoreCase("destVSName"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destVSName = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("destVSPort"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				destVSPort = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("destVSCert"))
			{
				// get the value from the structure and transform into String
				Variant value = null;
				value = currentParam.getValue();
				destVSCert = value.getString();		
			}
			else if (currentParamName.equalsIgnoreCase("replace"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();
				replace = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("makeRltvDirs"))
			{
				// get the value from the structure
				Variant value = null;
				value = currentParam.getValue();				
				makeRltvDirs = value.getInt();		
			}
			else if (currentParamName.equalsIgnoreCase("returnStatus"))
			{
				// retrieve return status parameter index
				retStatIndex = i;
			}
			else 
			{
				// unexpected parameter -> throw DMFSException
	 	   		throw new DMFSException("",
	 	   						  		new StringBuffer().append("Unexpected parameter ").append(currentParamName).toString());
			}

		} // end for (int i=1; i<paramNo+1; i++)

		// perform method body
		
		// create the objects describing the file to move
		VaultFile sourceFile = new VaultFile(sourceArea, sourceFileName);
		VaultServerInfo sourceServer = new VaultServerInfo(sourceVSName, sourceVSPort, new VaultCertificate(sourceVSCert));

		VaultFile destinationFile = new VaultFile(destArea, destFileName);
		VaultServerInfo destinationServer = new VaultServerInfo(destVSName, destVSPort, new VaultCertificate(destVSCert));

		// if destination server is identical to source server, don't specify it:
		if (sourceServer.equals(destinationServer))
			destinationServer = null;		
		
		// move the file
		VSClientRef = GetVSClientRef();
		// Nonzero flags mean true. makeRltvDirs is on unless the caller sends 0.
		VSClientRef.moveFile(sourceFile,
						 sourceServer,
						 destinationFile,
						 destinationServer,
						 replace != 0,
						 makeRltvDirs != 0);
		
		// at this point we can assume that the operation succeded, so it's safe 
		// to set about the overall success indicator
		currentParam = connectionParams.Item(new Variant(retStatIndex));
		currentParam.setValue(new Variant(0));
		
	} // end MoveFile
	

} // end DMFSServices
