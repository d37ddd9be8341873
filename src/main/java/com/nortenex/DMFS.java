package com.nortenex;

import baanautomationserver10.Application;
import baanautomationserver10._Application;
import baanautomationserver10._CBaanConnection;
import baanautomationserver10.__CBaanConnection;

import com.ms.com.ComLib;
import com.ms.com.ConnectionPointCookie;

/**
 * Receives requests from the Baan automation server and dispatches them
 * to the DMFS services.
 */
public class DMFS 
	implements	__CBaanConnection,
				DMFSDefinitions
{
	private _Application DMFSApplication					= null;
	private _CBaanConnection connectionAsServer				= null;
	private ConnectionPointCookie eventConnector			= null;
	private DMFSServices	DMFSServicesRef					= null;
	private owDMFSServices owDMFSServicesRef				= null;
	private boolean shutdownRequested						= false;

	/* BEGIN parameters declaration ... */
	String	Subject;
	String	NoteText;
	int		bReceiptRequest;
	String	RecipientAddresses;
	int		nRecipients;
	String	RecipientAddressesCC;
	int		nRecipientsCC;
	String	RecipientAddressesBCC;
	int		nRecipientsBCC;
	String	Files;
	String	Areas;
	String	FileNames;
	int		nFiles;
	String	absFileName;
	String	operation;
	String	hostname;
	String	sourceArea;
	String	sourceFileName;
	String	sourceVSName;
	String	sourceVSCert;
	String	destArea;
	String	destFileName;
	String	destVSName;
	String	destVSCert;
	int		sourceVSPort;
	int		destVSPort;
	int		replace;
	int		makeRltvDirs;
	String	area;
	String	fileName;
	String	VSName;
	String	VSCert;
	int		VSPort;
	int		deleteTree;
	String	originalArea;
	String	mountedArea;
	int		exist;
	String	fileType;
	String	fileExtension;
	int		multSelection;
	int		retFileFormat;
	int		fromInitDirOnly;
	int		maxFilesNo;
	int		copyAboveToInitDir;
	String	title;
	int		flags;
	String	nReminderTime;
	
	/* ... END parameters declaration */


	public void BaanClientRequest(String NewRequest,
									boolean[] Cancel,
									String[] ErrorMsg)
	{
		try {
			// Dispatch is on the byte sum of the upper-cased request name, so case does not matter
			// and names with equal sums land on the same case.
			switch ( GetRequestHashValue(NewRequest) ) {
				case 992:/*DMFS_SRVC_HASHVALUE_TestChooseDir:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestChooseDir(	area,
													title,
													flags);

					break;
				case 672:/*DMFS_SRVC_HASHVALUE_ChooseDir:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. ChooseDir(connectionAsServer);

					break;
				case 1289:/*DMFS_SRVC_HASHVALUE_TestCreateTempDir:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestCreateTempDir(	originalArea,
														mountedArea,
														VSName,
														VSPort,
														VSCert);

					break;
				case 969:/*DMFS_SRVC_HASHVALUE_CreateTempDir:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. CreateTempDir(connectionAsServer);

					break;
				case 1239:/*DMFS_SRVC_HASHVALUE_TestGetOSTempDir:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestGetOSTempDir();

					break;
				case 919:/*DMFS_SRVC_HASHVALUE_GetOSTempDir:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. GetOSTempDir(connectionAsServer);

					break;
				case 1403:/*DMFS_SRVC_HASHVALUE_Win32ShellExecuteEx:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. Win32ShellExecuteEx(connectionAsServer);

					break;
				case 1723:/*DMFS_SRVC_HASHVALUE_TestWin32ShellExecuteEx:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestWin32ShellExecuteEx(	absFileName,
															operation);

					break;
				case 1469:/*DMFS_SRVC_HASHVALUE_WinShOpenSendToMenu:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. WinShOpenSendToMenu(connectionAsServer);

					break;
				case 1789:/*DMFS_SRVC_HASHVALUE_TestWinShOpenSendToMenu:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestWinShOpenSendToMenu(	area,
															fileName);

					break;
				case 1557:/*DMFS_SRVC_HASHVALUE_WinShOpenContextMenu:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. WinShOpenContextMenu(connectionAsServer);

					break;
				case 1877:/*DMFS_SRVC_HASHVALUE_TestWinShOpenContextMenu:*/
					owDMFSServices.TestNIWinShOpenContextMenu(	area,
																fileName);
					break;
				case 1352:/*DMFS_SRVC_HASHVALUE_WinShOpenSearchDlg:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. WinShOpenSearchDlg(connectionAsServer);

					break;
				case 1445:/*DMFS_SRVC_HASHVALUE_GetODMClientVersion:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. GetODMClientVersion(connectionAsServer);

					break;
				case 1765:/*DMFS_SRVC_HASHVALUE_TestGetODMClientVersion*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestGetODMClientVersion();

					break;
				case 1793:/*DMFS_SRVC_HASHVALUE_GetServerRunTimeVersion*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. GetServerRunTimeVersion(connectionAsServer);

					break;
				case 1306:/*DMFS_SRVC_HASHVALUE_SendVaultServerID:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. SendVaultServerID(connectionAsServer);
					break;
				case 1194:/*DMFS_SRVC_HASHVALUE_GetLocalHostName:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. GetLocalHostName(connectionAsServer);
					break;
				case 1514:/*DMFS_SRVC_HASHVALUE_TestGetLocalHostName:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestGetLocalHostName();
					break;
				case 1203:/*DMFS_SRVC_HASHVALUE_SendRltvFileName:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. SendRltvFileName(connectionAsServer);
					break;
				case 1138:/*DMFS_SRVC_HASHVALUE_SendRltvDirName:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. SendRltvDirName(connectionAsServer);
					break;
				case 868:/*DMFS_SRVC_HASHVALUE_SendAreaName:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. SendAreaName(connectionAsServer);
					break;
				case 755:/*DMFS_SRVC_HASHVALUE_CommitDMFS:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. CommitDMFS(connectionAsServer);
					break;
				case 599:/*DMFS_SRVC_HASHVALUE_MoveFile:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. MoveFile(connectionAsServer);
					break;
				case 603:/*DMFS_SRVC_HASHVALUE_CopyFile:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. CopyFile(connectionAsServer);
					break;
				case 908:/*DMFS_SRVC_HASHVALUE_CompressFile:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. CompressFile(connectionAsServer);
					break;
				// These sums are accepted and ignored; they must not be removed or they fall to
				// the default and raise an exception.
				case 361:
				case 377:
				case 1132:
					/*
					** Accepted requests that need no action here.
					*/
					break;

				case 1043:/*DMFS_SRVC_HASHVALUE_TestDeleteFile:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestDeleteFile(	area,
												fileName,
												VSName,
												VSPort,
												VSCert,
												deleteTree);

					break;
				case 723:/*DMFS_SRVC_HASHVALUE_DeleteFile:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. DeleteFile(connectionAsServer);
					break;
				case 1088:/*DMFS_SRVC_HASHVALUE_TestFileExists:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestFileExists(	area,
												fileName,
												VSName,
												VSPort,
												VSCert,
												exist);

					break;
				case 768:/*DMFS_SRVC_HASHVALUE_FileExists:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. FileExists(connectionAsServer);
					break;
				case 1123:/*DMFS_SRVC_HASHVALUE_CreateEmptyFile:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. CreateEmptyFile(connectionAsServer);
					break;
				case 1443:/*DMFS_SRVC_HASHVALUE_TestCreateEmptyFile:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestCreateEmptyFile(	area,
														fileName,
														replace,
														exist);
					break;

				case 1396:/*DMFS_SRVC_HASHVALUE_Win32GetStorageInfo:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. Win32GetStorageInfo(connectionAsServer);
					break;
				case 1636:/*DMFS_SRVC_HASHVALUE_Win32GetFileSystemInfo:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. Win32GetFileSystemInfo(connectionAsServer);
					break;
				case 1493:/*DMFS_SRVC_HASHVALUE_BeginTransactionDMFS:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. BeginTransactionDMFS(connectionAsServer);
					break;

				case 884:/*DMFS_SRVC_HASHVALUE_RollbackDMFS:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. RollbackDMFS(connectionAsServer);
					break;

				case 1282:/*DMFS_SRVC_HASHVALUE_PrepareCommitDMFS:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. PrepareCommitDMFS(connectionAsServer);
					break;

				case 1228:/*DMFS_SRVC_HASHVALUE_TestCompressFile:*/

					/*
					 ** Call the corresponding service.
					 */

					owDMFSServices.TestCompressFile(	fileName); 

					break;

				case 827:/*DMFS_SRVC_HASHVALUE_BaanRequest:*/

					DMFSServicesRef. BaanRequest(connectionAsServer);
					break;

				case 1471:/*DMFS_SRVC_HASHVALUE_TestWin32GetFileInfo:*/
					/*
					 ** Call the corresponding service.
					 */

					owDMFSServices.TestWin32GetFileInfo(area,
														fileName);

					break;

				case 824:/*DMFS_SRVC_HASHVALUE_SetFileInfo:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. SetFileInfo(connectionAsServer);
					break;
				case 812:/*DMFS_SRVC_HASHVALUE_GetFileInfo:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. GetFileInfo(connectionAsServer);
					break;
				case 1151:/*DMFS_SRVC_HASHVALUE_Win32GetFileInfo:*/
					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. Win32GetFileInfo(connectionAsServer);
					break;
				case 869:/*DMFS_SRVC_HASHVALUE_ChooseFiles1:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. ChooseFiles1(connectionAsServer);
					break;

				case 1189:/*DMFS_SRVC_HASHVALUE_TestChooseFiles1:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestChooseFiles1(area,
													fileType,
													fileExtension,
													multSelection,
													retFileFormat,
													fromInitDirOnly,
													maxFilesNo,
													copyAboveToInitDir);

					break;
				case 820:/*DMFS_SRVC_HASHVALUE_ChooseFiles:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. ChooseFiles(connectionAsServer);
					break;
				case 737:/*DMFS_SRVC_HASHVALUE_ChooseFile:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. ChooseFile(connectionAsServer);
					break;
				case 724:/*DMFS_SRVC_HASHVALUE_CreateFile:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. CreateFile(connectionAsServer);
					break;
				case 1044:/*DMFS_SRVC_HASHVALUE_TestCreateFile:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestCreateFile(	area,
												fileName,
												VSName,
												VSPort,
												VSCert,
												replace,
												makeRltvDirs);
					break;
				case 659:/*DMFS_SRVC_HASHVALUE_CreateDir:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. CreateDir(connectionAsServer);
					break;
				case 1223:/*DMFS_SRVC_HASHVALUE_Win32MAPISendMail:*/

					DMFSServicesRef. Win32MAPISendMail(connectionAsServer);
					break;
				case 1530:/*DMFS_SRVC_HASHVALUE_Win32MAPISendReminder:*/

					DMFSServicesRef. Win32MAPISendReminder(connectionAsServer);
					
					break;
				case 1850:/*DMFS_SRVC_HASHVALUE_TestWin32MAPISendReminder:*/

					owDMFSServices.TestWin32MAPISendReminder(	Subject,
																NoteText,
																RecipientAddresses,
																nRecipients,
																RecipientAddressesCC,
																nRecipientsCC,
																Files,
																Areas,
																FileNames,
																nFiles,
																nReminderTime);

					break;
				case 909:/*DMFS_SRVC_HASHVALUE_TestSendMail:*/

					owDMFSServices.TestSendMail(	Subject,
												NoteText,
												bReceiptRequest,
												RecipientAddresses,
												nRecipients,
												RecipientAddressesCC,
												nRecipientsCC,
												RecipientAddressesBCC,
												nRecipientsBCC,
												Files,
												Areas,
												FileNames,
												nFiles);
					break;
				case 890:/*DMFS_SRVC_HASHVALUE_CompareFiles:*/

					/*
					** Obtaining the request parameters.
					*/

					DMFSServicesRef. CompareFiles(connectionAsServer);
					break;
				// Must notify under the same monitor WaitShutdownMsg waits on, or the constructor
				// never proceeds to disconnect.
				case 636:/*DMFS_SRVC_HASHVALUE_SHUTDOWN:*/
					/* wakes up WaitShutdownMsg() */
					synchronized(this) { 
						try {
							shutdownRequested = true;
							this.notify();
						}
						catch (Exception e) {
							DMFSErrorMessages.ProduceException(e,
																connectionAsServer,
																BaanCLIENT);
						}
					}								
					break;
				case 923:/*DMFS_SRVC_HASHVALUE_TestCopyFile:*/

					/*
					** Call the corresponding service.
					*/

					owDMFSServices.TestCopyFile(	sourceArea,
												sourceFileName,
												sourceVSName,
												sourceVSPort,
												sourceVSCert,
												destArea,
												destFileName,
												destVSName,
												destVSPort,
												destVSCert,
												replace,
												makeRltvDirs);
					break;
				// Accepted with no action, like the group above.
				case 754:
					break;
				// Unknown names raise DMFSException, which the catch below reports to the Baan
				// client.
				default:	
					throw(new DMFSException(
								"",
								"The service \"" + NewRequest +
								"\" is not supported by" +
								" the current version number " +
								PRODUCTVERSION + " of the DMFS."));
			}
		}
		catch (Exception e) {
			// All failures, including unknown requests, are reported here and never propagate to
			// the automation server.
			DMFSErrorMessages.ProduceException(e,
												connectionAsServer,
												BaanCLIENT);
		}
	}
				
	/**
	 * Returns the sum of the bytes of the upper-cased request.
	 *
	 * @param Request String
	 * @return int
	 */
	public static int GetRequestHashValue(String Request)
									throws Exception
   
	{   
		int			i;       
		int 		val			= 0;
		// A null request throws NullPointerException here; an empty one yields 0, which matches no
		// case.
		byte		[]baRequest	= Request.toUpperCase(java.util.Locale.ROOT).getBytes();
	   
		// Sums signed bytes; e.g. "AB" gives 65 + 66 = 131, and "ab" gives the same.
		for(i = 0; i < Request.length(); i++) {
			val = val + baRequest[i];
		}              
	   
		return(val);       
	}

	
	/**
	 * Connects to the Baan automation server, serves requests until the
	 * shutdown request arrives, then disconnects and exits.
	 */
	public DMFS() 
	{
		try
		{
			// Both service objects must exist before connecting, since requests may arrive as soon
			// as events are registered.
			DMFSServicesRef = new DMFSServices();
			owDMFSServicesRef = new owDMFSServices();

			// Registers for events before blocking, so the shutdown request can reach this object.
			MakeConnectionToBASAsServer();
			/*
			** Wait shutdown message sent from BAS.
			*/			
			WaitShutdownMsg();
			// Runs only after the shutdown notify or an interrupt; then the process exits with
			// status 0.
			DisconnectFromBAS();
			System.exit(0);
		}
		catch (Exception e)
		{	
			// A failure before connecting reports with a null connection.
			DMFSErrorMessages.ProduceException(e,
												connectionAsServer,
												BaanCLIENT);
		}
	}
	public static void main(String[] args) {
		new DMFS();
	}

	  
	/**
	 * Blocks the constructing thread until the shutdown request, even one that came before, or an
	 * interrupt; there is no timeout.
	 */
	private void WaitShutdownMsg()
	{    
		synchronized(this) {
			try
			{
				while (!shutdownRequested)
					this.wait();
			}
			catch(InterruptedException e)
			{;}
		}
	}      
  
	
	/**
	 * Creates the automation application, gets its server connection and
	 * registers this object for its events.
	 * @exception java.lang.ClassNotFoundException The event interface class is not found.
	 */
	private void MakeConnectionToBASAsServer() 
		throws	ClassNotFoundException
	{
		DMFSApplication = new Application();
		  
		connectionAsServer = DMFSApplication.GetBaanServerConnection();
		// Connects this object as the event sink for the connection; the class name must match the
		// implemented event interface or ClassNotFoundException is thrown.
		eventConnector = new ConnectionPointCookie(
		 						connectionAsServer,
		 						this,
		 						Class.forName(
		 							"baanautomationserver10.__CBaanConnection"));
	}
      
  
	/**
	 * Releases the event connection, the server connection and the
	 * application object.
	 */
	private void DisconnectFromBAS()
	{
		// Releases in reverse order of creation: event link, then connection, then application;
		// each is nulled so a repeated call does nothing.
		if(eventConnector != null) {
			eventConnector.disconnect();
			eventConnector = null;
		}
		if(connectionAsServer != null) {
			ComLib.release(connectionAsServer);
			connectionAsServer = null;
		}
		if(DMFSApplication != null) {
			ComLib.release(DMFSApplication);
			DMFSApplication = null;
		}
		// Requests collection so released COM wrappers can be finalized before the process exits.
		System.gc();

		/* give enough time to the system to close the Application object */
		try
		{
			Thread.sleep(2000);
		}
		catch(InterruptedException e)
		{;}
	}
	
}
