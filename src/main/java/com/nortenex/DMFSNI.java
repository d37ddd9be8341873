/*
 * Declares static native functions backed by a DLL and loads that DLL when an instance is
 * constructed. The constructor loads the library by name, asks it for its version and compares
 * that with "2.01". A missing library, a missing version function or a version judged too old
 * shows an error and ends the process with status 1. Native calls need the library loaded first,
 * which is why MsgBox constructs a DMFSNI before each native message box. The callee receives the
 * caller's own arrays, so array parameters let a signature carry more than one value besides its
 * return value.
 */
package com.nortenex;

//-----------------------------------------------------------------------
/**
<p>Native Interface</p>
*/
//-----------------------------------------------------------------------

public class DMFSNI implements DMFSDefinitions

{

	/**
	 * Values for the messageType argument of NIMessageBox; both icon constants are 16, so they
	 * select the same style.
	 */
	public static final int MB_OK        = 0;
	public static final int MB_ICONHAND  = 16;
	public static final int MB_ICONERROR = 16;

    // Windows Shell Open Search Dialog
    public static final native int NIWinShOpenSearchDlg();
    
	// Get the OS temporary directory
	public static final native int NIGetOSTempDir(String strPath[]);
	
	// Get DMFS DLL version number
	public static final native String NIGetDMFSDLLVersion();
	/**
	 * Declared with the same signature as NIGetDMFSDLLVersion.
	 */
	public static final native String TestGetDMFSDLLVersion();
	
	// Compare DLL version number with the supported one
	public static final native int NICompareVersions( String strSrc1, String strSrc2, int[] Searchpart );
	
	// Create an empty file
	public static final native int NICreateEmptyFile( String FileName, int FileSize, int FileError[] );
	
	// Open a context menu for the specified file
	public static final native int NIWinShOpenContextMenu( String filename, String Verb );
	/**
	 * Same parameters as NIWinShOpenContextMenu.
	 */
	public static final native int TestNIWinShOpenContextMenu( String filename, String Verb );
	
	// Choose a file
	public static final native String NIChooseFile(String drive, String dir, String file, int rootOffset, int flags);

	// Get file information for the specified path and mask
	public static final native int Win32GetFileInfo(String strPath, String strMask,
											  String strFiles[],
											  String strLastWriteTime[],
											  String strCreationTime[],
											  String strLongNameShort[],
											  long   LongNameShortLength[],
											  int    LongNameShortNumber[],
											  String strDescription[],
											  long   DescriptionLength[],
											  String MachineName[],
											  long   MachineNameLength[],
											  String NetProvider[],
											  long   NetProviderLength[],
											  String strIcon[][] );
											  
	/**
	 * Same parameter list as Win32GetFileInfo.
	 */
	public static final native int TestWin32GetFileInfo(String strPath, String strMask,
											  String strFiles[],
											  String strLastWriteTime[],
											  String strCreationTime[],
											  String strLongNameShort[],
											  long   LongNameShortLength[],
											  int    LongNameShortNumber[],
											  String strDescription[],
											  long   DescriptionLength[],
											  String MachineName[],
											  long   MachineNameLength[],
											  String NetProvider[],
											  long   NetProviderLength[],
											  String strIcon[][] );
											  
	// Compress a file
	public static final native int NICompressFile( String SourceFile );
	
	// Choose files
	public static final native String[] NIChooseFiles(String drive, String dir, String file, int rootOffset, int flags,
								   int FileFilterIndex, int ViewFileTypes);
	// send a short MAPI message
	public static final native int NIWin32MAPISendReminder(String strProfileName,
												String strUserID,
												String strSenderEmail[],
											    int    vSenderNumber,
											    String MAPIull_StatefTO[],
												int    vullMAPIStateulToNumber,
												String MAPIulpMail_recipDesc[],
												String MAPIulpMemFilesDesc[],
												String MAPIulpTextFilesDesc[],
												int    PromptForGUI,
												String PathToFiles);

	// send a MAPI message
	public static final native int NIWin32MAPISendMail(String strProfileName, 
										String strUserID,
										int    hwndParent,
										String MAPIsendulToRecips[],
										int    NumberOfursendulToRecips,
										String MAPIsendlpMailSender[],
										int    vNumberlpMailSender,
										String MAPIsendulpFiles[],
										int    vNumberlpFileNames,
										String MAPIsendlpPath[],
										String MAPIsendlpCCRecips[],
										String MAPIsendlpBCCRecips[],
										int    flFlags);
	
	// Choose files
	public static final native String[] NIChooseFiles1(String drive,
									   String dir,
									   String file,
									   int    rootOffset,
									   int    flags,
									   int    FileFilterIndex,
									   int    ViewFileTypes,
									   int    AllFilterIndex);

	// Choose directory
	public static final native int NIChooseDir(String Title, String InitialPath, int AllowNewPath, String OutputPath[], int OutputPathDim[]);
	
	// Create Send To Menu for the specified file
	public static final native int NIWinShOpenSendToMenu( String path, String Verb );
	
	// Get ODM client version
	public static final native int NIGetODMClientVersion( String strVersion[] );

    // get drive statistics
	public static final native int Win32GetStorageInfo( String DosDevice, 
											  String MediaType,
											  String MediaSubType[],
											  String DevName[],
											  String SCSIAdress[],
											  int    WriteTolerance[],
											  long   SectorSize[],
											  long   SectorsPerCluster[],
											  long   SizeMB[] );
	// Get file system properties of specified root directory
	public static final native int Win32GetFileSystemInfo( String lpRootPathName,
											     String lpVolumeName,
											     String FileSystemName[],
											     String FileSystemFlags[][],
											     int MaxCompNameLength[] );
    // copy files
	public static final native String TestCopyFile( String strOrginalFolderWithOrginalFile,
										  String strFormatOfOrginalFile,
										  String strArchiveName,
										  int    iUserLevel,
										  String strDownloadDrive,
										  String strVolume_Label,
										  String strExpDestFolder,
										  String strExpDestFile,
										  int    iSize,
										  String strCapacity,
										  int FileStartingPosition,
										  int readTimeOut );

	// listen for TPA requests
	public static final native String[][] NIListenTPARequest( int port, String allowedHosts[][], int SecondsToWait[]);

    /**
     * The handle is an int array; every caller in this document passes null for it.
     */
    public static final native int NIMessageBox( int handle[], String messageString, String messageTitle, int messageType );

	public static final native int NIWin32ShellExecuteEx( String sFile, String sParameters );
	/**
	 * Same parameters as NIWin32ShellExecuteEx.
	 */
	public static final native int TestWin32ShellExecuteEx( String sFile, String sParameters );

    /**
     * Delegates with null, which selects the default library name.
     */
    DMFSNI()
    {
      this(null);
    }

    // Loads the native library and checks its version; exits on failure
    DMFSNI(String _dllName)
    {
      // dmfsrni is used whenever no name is given, including an explicit null.
      if( _dllName == null )
      {
        _dllName = "dmfsrni";
      }

      try
      {
          String DMFSDLLVersion = null;
		  // System.loadLibrary maps the name to the platform file name (on Windows, the name plus
		  // .dll) and throws UnsatisfiedLinkError if it cannot be found or loaded. Loading a
		  // library that this class loader has already loaded has no effect, so repeated
		  // construction does not reload it.
		  System.loadLibrary(_dllName);
		  
		  try
			{
				// This call has its own catch, so a DLL that loads but lacks this entry point gets
				// the version message rather than the search-path message.
				DMFSDLLVersion = NIGetDMFSDLLVersion();
			}
			catch(UnsatisfiedLinkError e)
			{
			  // The text names the missing method and the minimum DLL version and ends with the
			  // error itself.
			  String mess = new StringBuffer().
			                append("The NIGetDMFSDLLVersion method is not found in the " ).
			                append( _dllName ).
							append(".dll. Please verify using DLL version number " ).
							append( "2.01" ).
							append( " or later.").
			                append( e ).
			                toString();
			                
			  try
			  {
				// The native box is tried first; if even that entry point is absent, the AWT
				// MsgBox is used, and its modal dialog returns only after it is closed.
				NIMessageBox(null, mess, DMFSLocale.MsgBoxTitleError, MB_ICONHAND);
			  }	
			  catch(UnsatisfiedLinkError ee)
			  {
		          new MsgBox(DMFSLocale.MsgBoxTitleError, mess);  
			  }              
							
              // Ends the whole JVM with status 1, so the version comparison below never runs.
              System.exit(1);	
			}
			
			
			// The required version "2.01" is passed first and the found one second, and any
			// positive result is treated as too old; the one-element array is created only for
			// this call, and its contents are never read.
			if( NICompareVersions( "2.01", DMFSDLLVersion, new int[1] ) > 0 )
			{
			  String mess = new StringBuffer().
				            append( _dllName ).
			                append(".dll version number " ).
							append( DMFSDLLVersion ).
							append( " which was found").
			                append("in the system path is too old and cannot be").
			                append("used with the DMFS version number ").
			                append( "2.02" ).
			                append(".") .
			                append("Please verify using DLL version number ") .
							append( "2.01" ).
							append( " or later.").
			                toString();
			                
			  try
			  {
				NIMessageBox(null, mess, DMFSLocale.MsgBoxTitleError, MB_ICONHAND);
		      }
			  catch(UnsatisfiedLinkError e)
			  {
			    new MsgBox(DMFSLocale.MsgBoxTitleError, mess); 
		      }	              			                                 		      
			  // Same exit as above, after the user has seen the message.
			  System.exit(1);	
		    }
			
      }
      catch(UnsatisfiedLinkError e)
      {
        // Reached only when loadLibrary itself failed, so none of the version checks inside the
        // try were attempted.
        String mess = new StringBuffer().
                      append( "Make sure your DLL " ).
                      append( _dllName ).
                      append(".dll is visible" ).
                      append(" on the system path. DLLs are searched for" ).
                      append(" in the following locations (in order):" ).
                      append(" 1.The directory from which the application loaded.").
                      append(" 2.The current directory.").
                      append(" 3.The Windows system directory.").
                      append(" 4.The Windows directory.").
                      append(" 5.The directories listed in the PATH environment variable.").
                      toString() ;
        // The AWT dialog is used directly because no native entry point is reachable without the
        // library; the error's own message is appended straight after the fixed text.
        new MsgBox(DMFSLocale.MsgBoxTitleError,
        			new StringBuffer().
                      append(mess).
                      append(e.getLocalizedMessage()).
                      toString() );
        System.exit(1);
      }
  }
  
};
