/*
 * Exposes desktop file, shell, mail and vault-server operations as static methods that each return
 * a status string: "0" alone, "0||" plus a payload, "1", or "1||" plus an error message. Native
 * operations go through a fresh DMFSNI object, and vault operations go through a fresh VaultClient
 * with a 60-second socket timeout, so no state is carried from one call to the next. Most string
 * arguments treat the literal "LOCAL" as an empty string. Multi-value inputs arrive as
 * '|'-terminated lists and are split into arrays before the native call. Every caught exception
 * passes through owDMFSErrorMessages.ProduceException, which supplies the message text.
 */
package com.nortenex;

import com.ms.com.Variant;
import com.belnorex.VaultFile;
import com.belnorex.VaultFileInfo;
import com.belnorex.VaultServerInfo;
import com.belnorex.client.VaultClient;
import com.belnorex.security.VaultCertificate;

import java.net.InetAddress;
import java.util.Arrays;

/**
 * Every method is static and works only with locals and objects it creates, so callers may invoke
 * them in any order.
 */
public class owDMFSServices implements DMFSDefinitions {

    String return_val = null;

    /**
     * Runs a native shell-execute on the given file and operation and reports only success or the
     * error string.
     */
    public static final String TestWin32ShellExecuteEx(String absFileName, String operation)
        throws Exception {

            try {
                // "LOCAL" is replaced by an empty string. A null argument throws a
                // NullPointerException on equals, which the catch below turns into an error
                // result.
                if ( absFileName.equals( "LOCAL" ) ) absFileName = "";
                if ( operation.equals( "LOCAL" ) ) operation = "";

                DMFSNI sni_temp = new DMFSNI();
                sni_temp.NIWin32ShellExecuteEx( absFileName, operation );
                // A bare "0" means success with no payload.
                return "0";

            } catch ( Exception e ) {
                String return_val = new String();
                // A result of exactly "1" is returned bare; any other text is returned after "1||"
                // so the caller can split status from message.
                return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
                if ( return_val.equals("1") ) return "1";
                else return "1||"+return_val ;
            }

    }

    /**
     * Asks the native layer for the OS temporary directory and returns it as "0||" plus the path.
     */
    public static final String TestGetOSTempDir( )
        throws Exception, DMFSException   {

        try {

            // The one-element array serves as an out-parameter that the native call fills.
            String[] retOSTempDir = new String[1];
            DMFSNI sni_temp = new DMFSNI();
            sni_temp.NIGetOSTempDir( retOSTempDir );
            // If the native call leaves the slot null, string concatenation yields "0||null".
            return "0||"+retOSTempDir[0];

        } catch ( Exception e ) {
            String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
        }

    }

    /**
     * Asks a vault server whether a file exists and returns "0||1" or "0||0". The intExist
     * parameter does not affect the returned string.
     */
    public static final String TestFileExists( String area, String fileName, String VSName, int VSPort, String VSCert,
        int intExist) throws Exception {

        try {

            VaultClient VSClientRef = null;
            VSClientRef = new VaultClient();
            // The socket timeout is 60000 ms, or 60 seconds, for any server call made through this
            // client.
            VSClientRef.setSocketTimeout(60000);

            if ( area.equals("LOCAL") ) area="";
            if ( fileName.equals("LOCAL") ) fileName="";
            if ( VSName.equals("LOCAL") ) VSName="";
            if ( VSCert.equals("LOCAL") ) VSCert="";


            // The null check comes after fileName.equals, so it does not stop a
            // NullPointerException from a null fileName; that exception is caught below.
            VaultFile  file = new VaultFile( area, ( fileName == null ) ? "" : fileName);
            // The server is identified by name, port and a certificate built from the certificate
            // string; "LOCAL" values arrive here as empty strings.
            VaultServerInfo VS = new VaultServerInfo( VSName, VSPort, new VaultCertificate(VSCert) );

            VaultFileInfo fileInfoRef = null;
            fileInfoRef =    VSClientRef.getFileInfo( file, VS );

            // A null info object and an info object reporting non-existence both lead to "0||0".
            if( fileInfoRef != null && fileInfoRef.getExists() ) {
                intExist = 1;
                return "0||1";
            }

            return "0||0";

        } catch ( Exception e ) {
            String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
        }

    }

    /**
     * Collects native file metadata and joins thirteen fields with "||" in a fixed order: long
     * path, short path, path type, shell type, size, link count, then creation, access and write
     * times, each time text followed by its UTC number, and finally the attributes.
     */
    public static final String TestWin32GetFileInfo( String area, String fileName
        )  throws Exception {

        try {

            if ( area.equals("LOCAL") ) area="";
            if ( fileName.equals("LOCAL") ) fileName="";

            DMFSNI sni_temp = new DMFSNI();

            // Each one-element array receives one value from the native call; fileAttributes is a
            // 1x1 array whose single cell holds the attribute text.
            String[] longPathName = new String[1];
            String[] shortPathName = new String[1];
            String[] pathNameType = new String[1];
            String[] shFileType = new String[1];
            long[] fileSize = new long[1];
            long[] utcCreationTime = new long[1];
            long[] utcLastAccessTime = new long[1];
            long[] utcLastWriteTime = new long[1];
            int[] numberOfLinks = new int[1];
            String[] creationTime = new String[1];
            String[] lastAccessTime = new String[1];
            String[] lastWriteTime = new String[1];
            String[][] fileAttributes = new String[1][1];

            String return_val = "";

            // The values are read only when the native call returns 0. The argument order here
            // differs from the output order, with numberOfLinks placed before the time values.
            if ( sni_temp.Win32GetFileInfo( area, fileName, longPathName, shortPathName, pathNameType, shFileType,
                fileSize, numberOfLinks, creationTime, utcCreationTime, lastAccessTime,
                utcLastAccessTime, lastWriteTime, utcLastWriteTime, fileAttributes ) == 0) {

                // An empty text field is written as the word "EMPTY", so a split on "||" never
                // yields an empty slot.
                if ( longPathName[0].equals("") ) return_val = return_val + "EMPTY" + "||";
                else return_val = return_val + longPathName[0] + "||";

                if ( shortPathName[0].equals("") ) return_val = return_val + "EMPTY" + "||";
                else return_val = return_val + shortPathName[0] + "||";

                if ( pathNameType[0].equals("") ) return_val = return_val + "EMPTY" + "||";
                else return_val = return_val + pathNameType[0] + "||";

                if ( shFileType[0].equals("") ) return_val = return_val + "EMPTY"+"||";
                else return_val = return_val + shFileType[0] + "||";

                // Numeric fields are appended as numbers with no "EMPTY" substitution, so a zero
                // size is written as "0".
                return_val = return_val + fileSize[0] + "||";

                return_val = return_val + numberOfLinks[0] + "||";

                if ( creationTime[0].equals("") ) return_val = return_val +  "EMPTY"+"||";
                else return_val = return_val + creationTime[0] + "||";

                return_val = return_val + utcCreationTime[0] + "||";

                if ( lastAccessTime[0].equals("") ) return_val = return_val +  "EMPTY"+"||";
                else return_val = return_val + lastAccessTime[0] + "||";

                return_val = return_val + utcLastAccessTime[0] + "||";

                if ( lastWriteTime[0].equals("") ) return_val = return_val + "EMPTY"+"||";
                else return_val = return_val + lastWriteTime[0] + "||";

                return_val = return_val + utcLastWriteTime[0] + "||";

                // Attributes equal to "0" are written as "EMPTY". This last field has no trailing
                // "||"; for example, the attributes "A" end the payload with "...||A".
                if ( fileAttributes[0][0].equals("0") )
                    return_val = return_val + "EMPTY" ;
                else
                    return_val = return_val +  fileAttributes[0][0];
            }
            // When the native call returns nonzero, return_val is still empty, and the method
            // returns "0||" with no fields.
            return "0||"+return_val ;

        } catch ( Exception e ) {
            String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
        }

    }


    /**
     * Opens the native shell context menu for a file. There is no try block and no "LOCAL"
     * mapping, so any exception propagates to the caller.
     */
    public static final void TestNIWinShOpenContextMenu( String area, String filename )
        throws Exception  {

            DMFSNI sni_temp = new DMFSNI();
            sni_temp.NIWinShOpenContextMenu( area, filename );
    }


    /**
     * Creates an empty local file through the native layer and returns "0||1" when the native call
     * reports nonzero, or "0||0" otherwise.
     */
    public static final String TestCreateEmptyFile ( String area, String fileName,
        int replace, int intExist) throws Exception {

        try {
            if ( area.equals("LOCAL") ) area="";
            if ( fileName.equals("LOCAL") ) fileName="";

            // The area and file name are combined into a VaultFile only to obtain the path string
            // passed to the native call.
            VaultFile file = new VaultFile(area, ( fileName == null ) ? "" : fileName);

            DMFSNI sni_temp = new DMFSNI();
            // bExist is the native out-parameter that says whether the file already existed.
            int[] bExist = new int[1];
            String return_val;

            // The native call receives the replace flag unchanged as an int.
            if ( sni_temp.NICreateEmptyFile( file.getPath(), replace,  bExist ) != 0 ) {
                if ( replace == 0) intExist = bExist[0];
               return_val = "0||1";
            } else {
                return_val = "0||0";
            }

            return return_val ;

       } catch ( Exception e ) {
            String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
     }

    }

    /**
     * Compresses a local file through the native layer and returns "0" on success.
     */
    public static final String TestCompressFile( String fileName )
        throws Exception, DMFSException {
            // This check sits outside the try block, so a null fileName throws to the caller
            // instead of producing an error string.
            if ( fileName.equals("LOCAL") ) fileName="";
            try {
                DMFSNI sni_temp = new DMFSNI();
                sni_temp.NICompressFile( fileName );
               return "0";

          } catch ( Exception e ) {
              String return_val = new String();
              return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
              if ( return_val.equals("1") ) return "1";
              else return "1||"+return_val ;
       }
    }

    /**
     * Returns "0||" followed by the lowercased local host name, a single '|' and the host's IP
     * address text.
     */
    public static final String TestGetLocalHostName()
        throws Exception  {

            try {
                String hostname = null;

                InetAddress localHostInetAddress = InetAddress.getLocalHost();

                String localHostMachineName = localHostInetAddress.getHostName();
                if (localHostMachineName != null) {
                    // Lowercasing keeps the name part of the result consistent no matter how the
                    // resolver capitalizes it.
                    localHostMachineName = localHostMachineName.toLowerCase();
                }
                String localHostIPAddress = localHostInetAddress.getHostAddress();

                // A single '|' separates name from address, which sets it apart from the "||"
                // status separator. For example, name "pc1" yields "0||pc1|" followed by the
                // address.
                hostname = localHostMachineName + '|' + localHostIPAddress;

                return "0||"+hostname ;

            } catch ( Exception e ) {
               String return_val = new String();
               return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
               if ( return_val.equals("1") ) return "1";
               else return "1||"+return_val ;
            }


     }

    /**
     * Reads the client version string through the native layer and returns it after "0||".
     */
    public static final String TestGetODMClientVersion( )
        throws Exception, DMFSException   {

        try {

            DMFSNI sni_temp = new DMFSNI();

            String[] registry = new String[1];
            sni_temp.NIGetODMClientVersion( registry );

            // When the native call leaves the slot null, the result is a bare "1" with no message
            // text.
            if ( registry[0] == null )
            {
                return "1" ;
            }

            return "0||"+registry[0] ;

       } catch ( Exception e ) {
              String return_val = new String();
              return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
              if ( return_val.equals("1") ) return "1";
              else return "1||"+return_val ;
       }
    }


    /**
     * Opens the native file chooser and returns the chosen names.
     */
    public static final String TestChooseFiles1( String area, String fileType, String fileExtension,
        int multSelection, int retFileFormat, int fromInitDirOnly,
        int maxFilesNo, int copyAboveToInitDir ) throws Exception {

        try {

            String temp_area = new String();
            String[] fileNames  = null;

            if ( area.equals("LOCAL") ) area="";
            if ( fileType.equals("LOCAL") ) fileType="";
            if ( fileExtension.equals("LOCAL") ) fileExtension="";


            DMFSNI sni_temp = new DMFSNI();
            // If the native call returns null, the loop's length read throws, and the catch turns
            // that into an error string.
            fileNames = sni_temp.NIChooseFiles1( area, fileType, fileExtension,
                multSelection, retFileFormat, fromInitDirOnly,
                maxFilesNo, copyAboveToInitDir );
            // Each appended name ends with "||".
            for ( int i = 0; i < fileNames.length; i++ ) {
                temp_area = temp_area + fileNames[i].toString( ) + "||";
            }
            // For the names "a" and "b", the result is "0||a||b||" with a trailing separator; when
            // nothing is chosen, it is just "0||".
            return "0||"+temp_area;

        } catch ( Exception e ) {
            String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
        }

    }

    /**
     * Copies a file between two vault locations, each given as area, file name, server name, port
     * and certificate, and returns "0" on success.
     */
    public static final String TestCopyFile( String sourceArea, String sourceFileName, String sourceVSName, int sourceVSPort, String sourceVSCert,
        String destArea, String destFileName, String destVSName, int destVSPort, String destVSCert,
        int replace, int makeRltvDirs ) throws Exception {

        try {

            VaultClient VSClientRef = null;
            VSClientRef = new VaultClient();
            VSClientRef.setSocketTimeout(60000);

            // Only server names and certificates have their "LOCAL" values mapped; areas and file
            // names are passed through unchanged.
            if ( sourceVSName.equals("LOCAL") ) sourceVSName="";
            if ( destVSName.equals("LOCAL") ) destVSName="";
            if ( sourceVSCert.equals("LOCAL") ) sourceVSCert="";
            if ( destVSCert.equals("LOCAL") ) destVSCert="";


            // Unlike the other vault methods, a null file name here is not replaced by an empty
            // string before the VaultFile is built.
            VaultFile  sourceFile = new VaultFile( sourceArea, sourceFileName );
            VaultServerInfo sourceServer = new VaultServerInfo( sourceVSName, sourceVSPort, new VaultCertificate( sourceVSCert ) );
            VaultFile  destinationFile = new VaultFile( destArea, destFileName );
            VaultServerInfo destinationServer = new VaultServerInfo( destVSName, destVSPort, new VaultCertificate( destVSCert ) );
            // When both server descriptions compare equal, null is passed as the destination
            // server.
            if( sourceServer.equals(destinationServer) ) destinationServer = null;
            // The int flags become booleans, so any nonzero value means true.
            VSClientRef.copyFile( sourceFile, sourceServer, destinationFile, destinationServer, (replace != 0), (makeRltvDirs != 0)  );

            return "0";

        } catch ( Exception e ) {
            String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
        }

    }


    /**
     * Deletes a file on a vault server and returns "0" on success; a nonzero deleteTree is passed
     * as true.
     */
    public static final String TestDeleteFile( String area, String fileName, String VSName, int VSPort, String VSCert,
        int deleteTree ) throws Exception {

        try {

            VaultClient VSClientRef = null;
            VSClientRef = new VaultClient();
            VSClientRef.setSocketTimeout(60000);

            if ( VSName.equals("LOCAL") ) VSName="";
            if ( VSCert.equals("LOCAL") ) VSCert="";

            if ( fileName.equals("LOCAL") ) fileName="";
            if ( area.equals("LOCAL") ) area="";


            VaultFile  file = new VaultFile( area, ( fileName == null ) ? "" : fileName);
            VaultServerInfo VS  = new VaultServerInfo( VSName, VSPort, new VaultCertificate(VSCert) );
            // Any failure reported by the client as an exception becomes the "1" or "1||message"
            // result.
            VSClientRef.deleteFile( file, VS, (deleteTree != 0) );

            return "0";

        } catch ( Exception e ) {
            String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
        }

    }

    /**
     * Asks the vault server to create a temporary directory under the given area and returns its
     * location.
     */
    public static final String TestCreateTempDir( String originalArea, String mountedArea, String VSName, int VSPort, String VSCert )
        throws Exception {

        try {

            VaultClient VSClientRef = null;
            VSClientRef = new VaultClient();
            VSClientRef.setSocketTimeout(60000);

            if ( VSName.equals("LOCAL") ) VSName="";
            if ( VSCert.equals("LOCAL") ) VSCert="";


            // An empty relative path makes this VaultFile refer to the area itself, which the
            // server uses as the parent for the new directory.
            VaultFile  originalAreaRef = new VaultFile( originalArea, "" );
            VaultServerInfo VSRef = new VaultServerInfo( VSName, VSPort, new VaultCertificate(VSCert) );

            // The server chooses the directory, and the returned VaultFile carries both its area
            // and its relative path.
            VaultFile  originalAbsDirNameRef = VSClientRef.createTempDir( originalAreaRef, VSRef );
            VaultFile  mountedAbsDirNameRef = new VaultFile( mountedArea, originalAbsDirNameRef.getRelativePathAsString() );

            // The Java literal "\\\\" is two backslash characters, so area "D" and relative path
            // "t1" produce "0||D\\t1".
            return "0||"+ originalAbsDirNameRef.getAreaAsString() + "\\\\"
                + originalAbsDirNameRef.getRelativePathAsString();

        } catch ( Exception e ) {
             String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
        }

    }

    /**
     * Opens the native shell "Send To" menu for a file and returns "0" when the native call does
     * not throw.
     */
    public static final String TestWinShOpenSendToMenu( String area, String fileName )
        throws Exception  {

            try {
                if ( area.equals("LOCAL") ) area="";
                if ( fileName.equals("LOCAL") ) fileName="";

                DMFSNI sni_temp = new DMFSNI();
                sni_temp.NIWinShOpenSendToMenu( area, fileName );
                return "0" ;

            } catch ( Exception e ) {
                String return_val = new String();
                return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
                if ( return_val.equals("1") ) return "1";
                else return "1||"+return_val ;
            }

    }

    /**
     * Returns "0||" plus the native library version text. This method declares no checked
     * exceptions because every Exception is caught.
     */
    public static final String TestGetDMFSDLLVersion(){

        try {
            String retval = null;
            DMFSNI sni_temp = new DMFSNI();
            retval = sni_temp.NIGetDMFSDLLVersion();
            // A null version still produces "0||null", because string concatenation renders null
            // that way.
            return "0||"+retval ;

        } catch ( Exception e ) {
            String return_val = new String();
            return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
            if ( return_val.equals("1") ) return "1";
            else return "1||"+return_val ;
        }

    }

    /**
     * Splits the '|'-terminated recipient, file, area and file-name lists into arrays and passes
     * them, with the given counts and reminder time, to the native reminder call.
     */
    public static final String TestWin32MAPISendReminder( String Subject, String NoteText, String RecipientAddresses, int nRecipients,
        String RecipientAddressesCC, int nRecipientsCC, String Files, String Areas, String FileNames, int nFiles, String nReminderTime )
        throws Exception {
            try {
                String[] Recipient = null;
                String[] RecipientCC = null;
                String[] FilesArr = null;
                String[] AreasArr = null;
                String[] FileNamesArr = null;
                String return_val = null;
                int k = 0;
                String temp_address = "";

                // Only Subject and NoteText treat "LOCAL" specially; in the lists, "LOCAL" is
                // split like any other text.
                if ( Subject.equals("LOCAL") ) Subject="";
                if ( NoteText.equals("LOCAL") ) NoteText="";

                // each array grows by one entry per '|' and keeps the entries already parsed
                for ( int i = 0; i < RecipientAddresses.length(); i++ ) {
                    if ( RecipientAddresses.charAt(i) == '|' ) {
                        // Each '|' copies the array into one more slot and stores the pending
                        // text. Text after the last '|' is never stored, so "x|y" yields only
                        // ["x"], and a list with no '|' leaves the array null.
                        Recipient = ( Recipient == null ) ? new String[k+1] : Arrays.copyOf( Recipient, k+1 );
                        Recipient[k] = temp_address;
                        k++;
                        temp_address = "";
                    } else temp_address = temp_address + RecipientAddresses.charAt(i);
                }

                // The counter and the pending text restart for each list.
                temp_address = "";
                k=0;
                for ( int i = 0; i < RecipientAddressesCC.length(); i++ ) {
                    if ( RecipientAddressesCC.charAt(i) == '|' ) {
                        RecipientCC = ( RecipientCC == null ) ? new String[k+1] : Arrays.copyOf( RecipientCC, k+1 );
                        RecipientCC[k] = temp_address;
                        k++;
                        temp_address = "";
                    } else  temp_address = temp_address + RecipientAddressesCC.charAt(i);
                }

                temp_address = "";
                k=0;
                for ( int i = 0; i < Files.length(); i++ ) {
                    if ( Files.charAt(i) == '|' ) {
                        FilesArr = ( FilesArr == null ) ? new String[k+1] : Arrays.copyOf( FilesArr, k+1 );
                        FilesArr[k] = temp_address;
                        k++;
                        temp_address = "";
                    } else  temp_address = temp_address + Files.charAt(i);
                }

                temp_address = "";
                k=0;
                for ( int i = 0; i < Areas.length(); i++ ) {
                    if ( Areas.charAt(i) == '|' ) {
                        AreasArr = ( AreasArr == null ) ? new String[k+1] : Arrays.copyOf( AreasArr, k+1 );
                        AreasArr[k] = temp_address;
                        k++;
                        temp_address = "";
                    } else  temp_address = temp_address + Areas.charAt(i);
                }

                temp_address = "";
                k=0;
                for ( int i = 0; i < FileNames.length(); i++ ) {
                    if ( FileNames.charAt(i) == '|' ) {
                        FileNamesArr = ( FileNamesArr == null ) ? new String[k+1] : Arrays.copyOf( FileNamesArr, k+1 );
                        FileNamesArr[k] = temp_address;
                        k++;
                        temp_address = "";
                    } else  temp_address = temp_address + FileNames.charAt(i);
                }

                DMFSNI sni_temp = new DMFSNI();
                // The counts are passed exactly as given and are not checked against the length of
                // the parsed arrays.
                int rc = sni_temp.NIWin32MAPISendReminder( Subject, NoteText, Recipient, nRecipients,
                    RecipientCC, nRecipientsCC, FilesArr, AreasArr, FileNamesArr, nFiles,
                    nReminderTime );

                // Any nonzero native return code becomes a bare "1" with no message.
                if ( rc == 0 ) return "0";
                else return "1" ;

            } catch ( Exception e ) {
                String return_val = new String();
                return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
                if ( return_val.equals("1") ) return "1";
                else return "1||"+return_val ;
            }

    }

    /**
     * Opens the native directory chooser and returns the chosen directory in the same "0||name||"
     * form as the file chooser.
     */
    public static final String TestChooseDir( String area, String title, int flags )
        throws Exception {
            try {

                String temp_area = new String();
                // Only one slot is allocated, so the result holds a single name; retType is filled
                // by the native call but is not part of the result.
                String[] fileNames  = new String[1];
                int[] retType = new int[1];

                DMFSNI sni_temp = new DMFSNI();
                // The native call puts the chosen directory into the names array.
                sni_temp.NIChooseDir( area, title, flags, fileNames, retType );

                // If the native call leaves the slot null, toString throws, and the catch returns
                // an error string instead.
                for ( int i1 = 0; i1 < fileNames.length; i1++ ) {
                    temp_area = temp_area + fileNames[i1].toString( ) + "||";
                }
                return "0||"+temp_area;


            } catch ( Exception e )  {
                String return_val = new String();
                return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
                if ( return_val.equals("1") ) return "1";
                else return "1||"+return_val ;
            }
    }

    /**
     * Sends mail through the native layer, splitting each '|'-terminated list into an array sized
     * by its matching count parameter.
     */
    public static final String TestSendMail( String Subject, String NoteText, int bReceiptRequest,
        String RecipientAddresses, int nRecipients, String RecipientAddressesCC, int nRecipientsCC,
        String RecipientAddressesBCC, int nRecipientsBCC, String Files, String Areas, String FileNames,
        int nFiles ) throws Exception {

            String[] Recipient = null;
            String[] RecipientCC = null;
            String[] RecipientBCC = null;
            String[] FilesArr = null;
            String[] AreasArr = null;
            String[] FileNamesArr = null;

            // The arrays are sized before the try block, so a negative count throws to the caller;
            // the three file-related arrays all use nFiles.
            Recipient = new String[nRecipients];
            RecipientCC = new String[nRecipientsCC];
            RecipientBCC = new String[nRecipientsBCC];
            FilesArr = new String[nFiles];
            AreasArr = new String[nFiles];
            FileNamesArr = new String[nFiles];
            Variant[] BuffArray = null;

            try {

                int k = 0;
                String temp_address = "";

                if ( Subject.equals("LOCAL") ) Subject="";
                if ( NoteText.equals("LOCAL") ) NoteText="";
                // Entries are stored by index into the pre-sized array. More entries than
                // nRecipients throws ArrayIndexOutOfBounds, which is caught; fewer leaves trailing
                // nulls. Text after the last '|' is dropped.
                if ( !RecipientAddresses.equals("LOCAL") ) {
                    for ( int i = 0; i < RecipientAddresses.length(); i++ ) {
                        if ( RecipientAddresses.charAt(i) == '|' ) {
                            Recipient[k] = temp_address;
                            k++;
                            temp_address = "";
                        } else temp_address =  temp_address + RecipientAddresses.charAt(i);
                    }
                } else {
                    // A "LOCAL" list becomes an empty array, yet nRecipients is still passed
                    // unchanged to the native call.
                    RecipientAddresses="";
                    Recipient=new String[0];
                }

                temp_address = "";
                k=0;

                if ( !RecipientAddressesCC.equals("LOCAL") ) {
                    for ( int i = 0; i < RecipientAddressesCC.length(); i++ ) {
                        if ( RecipientAddressesCC.charAt(i) == '|' ) {
                            RecipientCC[k] = temp_address;
                            k++;
                            temp_address = "";
                        } else  temp_address =  temp_address + RecipientAddressesCC.charAt(i);
                    }
                } else {
                    RecipientAddressesCC="";
                    RecipientCC=new String[0];
                }

                temp_address = "";
                k=0;

                // Here the "LOCAL" check runs before an unconditional loop, but the outcome
                // matches the other lists, because the emptied string gives the loop nothing to
                // read.
                if ( RecipientAddressesBCC.equals("LOCAL") ) {
                    RecipientAddressesBCC="";
                    RecipientBCC=new String[0];
                }

                // As with the other lists, each '|' fills the next slot of the array sized by
                // nRecipientsBCC.
                for ( int i = 0; i < RecipientAddressesBCC.length(); i++ ) {
                    if ( RecipientAddressesBCC.charAt(i) == '|' ) {
                        RecipientBCC[k] = temp_address;
                        k++;
                        temp_address = "";
                    } else  temp_address =  temp_address + RecipientAddressesBCC.charAt(i);
                }

                temp_address = "";
                k=0;

                if ( !Files.equals("LOCAL") ) {
                    for ( int i = 0; i < Files.length(); i++ ) {
                        if ( Files.charAt(i) == '|' ) {
                            FilesArr[k] = temp_address;
                            k++;
                            temp_address = "";
                        } else  temp_address =  temp_address + Files.charAt(i);
                    }
                } else {
                    Files="";
                    FilesArr = new String[0];
                }

                temp_address = "";
                k=0;

                // AreasArr and FileNamesArr, like FilesArr, use nFiles slots; a list with more
                // entries than nFiles fails with an index error.
                if ( Areas.equals("LOCAL") ) {
                    Areas="";
                    AreasArr = new String[0];
                }

                for ( int i = 0; i < Areas.length(); i++ ) {
                    if ( Areas.charAt(i) == '|' ) {
                        AreasArr[k] = temp_address;
                        k++;
                        temp_address = "";
                    } else  temp_address =  temp_address + Areas.charAt(i);
                }

                temp_address = "";
                k=0;

                if ( FileNames.equals("LOCAL") ) {
                    FileNames="";
                    FileNamesArr = new String[0];
                }
                for ( int i = 0; i < FileNames.length(); i++ ) {
                    if ( FileNames.charAt(i) == '|' ) {
                        FileNamesArr[k] = temp_address;
                        k++;
                        temp_address = "";
                    } else  temp_address = temp_address + FileNames.charAt(i);
                }

                DMFSNI sni_temp = new DMFSNI();

                // The native call receives each array together with its count; the receipt flag is
                // passed on as an int.
                sni_temp.NIWin32MAPISendMail( Subject, NoteText, bReceiptRequest, Recipient, nRecipients,
                    RecipientCC, nRecipientsCC, RecipientBCC, nRecipientsBCC, FilesArr, AreasArr,
                    FileNamesArr, nFiles );

                // "0" is returned whenever the native call does not throw, because its return
                // value is not checked.
                return "0" ;

            } catch ( Exception e ) {
                String return_val = new String();
                return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
                if ( return_val.equals("1") ) return "1";
                else return "1||"+return_val ;
            }

    }

    /**
     * Creates a file on a vault server and returns "0" on success; nonzero replace and
     * makeRltvDirs values become true.
     */
    public static final String TestCreateFile ( String area, String fileName, String VSName, int VSPort, String VSCert,
        int replace, int makeRltvDirs ) throws Exception {

            try {
                VaultClient VSClientRef = null;
                VSClientRef = new VaultClient();
                VSClientRef.setSocketTimeout(60000);

                if ( VSName.equals("LOCAL") ) VSName="";
                if ( VSCert.equals("LOCAL") ) VSCert="";

                // Here a null fileName becomes an empty string, because this method calls no
                // equals on fileName first. The area is not mapped from "LOCAL".
                VaultFile file = new VaultFile(area, ( fileName == null ) ? "" : fileName);

                VaultServerInfo VS = new VaultServerInfo( VSName, VSPort, new VaultCertificate(VSCert) );
                // Exceptions from the client, such as a timeout after 60 seconds, are turned into
                // the "1" or "1||message" result.
                VSClientRef.createFile( file, VS, (replace != 0), (makeRltvDirs != 0)  );

                return "0" ;

            } catch ( Exception e ) {
                String return_val = new String();
                return_val = owDMFSErrorMessages.ProduceException(e,"baanclient");
                if ( return_val.equals("1") ) return "1";
                else return "1||"+return_val ;
            }

    }

}
