package com.belnorex;

/**
 * Root of File Exceptions. Implements methods required by all file
 * exceptions.
 */
public abstract class FileException extends VaultException {
    
	public static final long serialVersionUID=700010000000001L;

	/* Server to which the file that caused exception belongs. */
    private VaultServerInfo serverInfo;

    /**
     * the file that caused exception.
     */
    private VaultFile file;
        
    /**
     * File Exception constructor.
     *
     * @param reason error message explanation.
     * @param baanState BaanState of exception.
     * @param errorCode Predefined part of the error number 
     * @param errString Predefined error string. Can contain some "%s" parts.
     * 
     */
    public FileException(String reason, String baanState, String errorCode, 
                         String errString) {
        // The server info and the file are not set here; callers set them afterwards through their
        // setters.
        super(reason, baanState, errorCode, errString);
    }
    
    /**
     * Returns the server info of a file this exception is relevant for.
     * @return  File's server.
     */
    public VaultServerInfo getServerInfo() {
        return serverInfo;
    }
    
    /**
     * Sets the server info of a file this exception is relevant for.
     * @param info file's server.
     */
    public void setServerInfo(VaultServerInfo info){
        serverInfo = info;
    }
    
    /** 
     * Returns a string representing exception.
     * Is used when exceptions list is printed and called for each exception.
     * This method overrides the method of <code>VaultException</code>.
     * @return exception content.
     */
    public String getExceptionContents() {
    	// The array built below always has two entries, so indexes 0 and 1 are in range; an
    	// override that returns fewer entries would break this method.
    	String[] parameters = getParametersArray();    	
    	String contents = new StringBuffer().
				             append(" (HostName: "). append(parameters[0]). //hostName
				             append(", FileName: "). append(parameters[1]).append(")"). //fileName
				           toString();
    	// The core exception text from the superclass comes first, then host and file name.
    	return new StringBuffer().append(super.getExceptionContents()). 
    				append(contents).
    			 toString();
    }
    
    /**
     * Returns array of Strings, build from the fields of this class; required by
     * the format of getExceptionContents() method.
     * If <code>serverInfo</code> or/and <code>file</code> are <code>null</code>, 
     * the corresponding parameters are empty strings.
     * Method overrides the method of <code>VaultException</code>.
     * @return array of parameters defining exception.
     */
    public String[] getParametersArray() {
    	String[] array = new String[2];
    	// The text is built only when a host name exists; otherwise the entry is an empty string,
    	// so the message never shows "null".
    	if(serverInfo != null && serverInfo.getHostName() != null) {
			array[0] =  new StringBuffer().
					  	append(" on "). append(serverInfo.getHostName()). 
					  	append(" - port "). append(serverInfo.getPort()).
					  toString();
		} else {
			array[0] = "";
		}
		
		if(file != null && file.getPath() != null) {
			// The path comes from the file's java.io.File object, as built by updateFileObject.
			array[1] = new StringBuffer().append(" of "). append(file.getPath()).toString();
		} else {
			array[1] = "";
		}
		return array;
    }
    
    /**
     * Returns file that caused exception.
     * @return file that caused exception.
     */
    public VaultFile getFile() {
    	return file;
    }
    
    /**
     * Sets the file that caused exception.
     * @param f the file that caused exception.
     */
    public void setFile(VaultFile f) {
    	file = f;
    }
}
