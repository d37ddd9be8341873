package com.belnorex;

/**
 * Root of VAULT Exception hierachy.
 * The VaultException holds an "errorCode", an "errorString" and a "baanState".
 */

public class VaultException extends Exception {
        
	public static final long serialVersionUID = 700040000000001L;  

	/**
    * general error code of all vault exceptions.
    */
   public final static String DEFAULT_CODE = "dmdoc00106";
    
   /**
    * Contains general vault error string.
    */
   public final static String DEFAULT_STRING = 
                 "Some general exception has occured in the vault software.";

   /**
    * errorCode. The number/id of an error.
    */
   protected String errorCode;
   
   /**
    * error string, with the same content as errorCode and may be used for technical
    * support purposes, i.e. no locales are needed.
    */
   protected String errorString;
   
   /** The next exception in the chain.*/
   protected VaultException next;
    
   /**
    * baanState of exception.
    */
    protected String baanState;
    
    /**
     * The original exception provoking the VAULT exception. 
     */
    protected Exception coreException;
    
    /** gets the core exception. */
    public Exception getCoreException(){
    	return coreException;
    }
   
    /** sets the core exception. */
    public void setCoreException(Exception e) {
    	coreException = e;
    }
    
    public String getBaanState(){
        return baanState;
    }
    /**
     *     VaultException constructor.
     *     @param baanState the BaanState of the exception.
     */
    public VaultException(String reason, String baanState, String errorCode, String errString) {
        super(reason);
        this.baanState = baanState; 
        this.errorCode = errorCode;
        this.errorString = errString;
    }
    
    /**
     * VaultException constructor.
     */
    public VaultException(String reason, String baanState, String errorCode) {
        // The generic error string is used when no specific one is given.
        this(reason, baanState, errorCode, DEFAULT_STRING);
    }
    
    /**
     * VaultException constructor.
     */
    public VaultException(String reason, String baanState) {
        this(reason, baanState, DEFAULT_CODE);
    }
    
    /**
     * VaultException constructor.
     */
    public VaultException(String reason) {
        this(reason, null);
    }
 
    /**
     * VaultException constructor.
     */
    public VaultException(Exception e) {
        // Takes only the message; e itself is not kept as the core exception.
        this (e.getMessage());
    }
 
    /**
     * VaultException constructor.
     */
    public VaultException() {
        // Ends with DEFAULT_CODE and DEFAULT_STRING and a null baanState.
        this("");
    }

    /** Gets the vault error code s.t. of errorString.
     * Error code is used for internal purposes and might be unknown for user.
     * @return error code.
     * */
    public String getErrorCode() {
    	return errorCode;
    }

    /** 
     * Returns name of exception, which is actually class name.
     * @return exception name
     */
    public String getExceptionName() {
    	  String fullDotedName = this.getClass().getName();
          // When the class has no package, lastIndexOf gives -1 and the substring is the whole
          // name.
          int index = fullDotedName.lastIndexOf('.');
          return fullDotedName.substring(index + 1);
    }
    
    /**
     * Returns string as defined during throwing of exception.
     * Error string represents cause of exception to help technical
     * support to recognize it.
     * @return error string as requested
     */
    public String getErrorString() {
    	return errorString;
    }
    
    /**
     * Returns the next exception in the chain - this could be <code>null</code>,
     * if no previous exceptions occured.
     * @return  next VaultException in chain.
     */
    public VaultException getNextException() {
        return next;
    }
    
    /**
     * Sets the next exception in chain.
     * @param ex next exception in chain.
     */
    public synchronized void setNextException(VaultException ex) {
        // This is synchronized, but getNextException is not, so readers get no ordering guarantee
        // from it.
        next = ex;
    }
    
    /**
     * Returns exception list. This method goes through the list of 
     * exceptions, starting from a head. During this it calls:<br>
     *  <ol>
     *  <li><code> getExceptionName</code> and <code>getExceptionContents</code> for 
     *  the head exception, and then:</li>
     *  <li>calls for each next exception<code> getExceptionName</code> and 
     *  <code>getExceptionContents</code>.</li>
     *  </ol>
     *  The string returned is build as:<br> 
     *  exceptionName + exeptionContents + <br>	
     *  (" << " +	exceptionName + exceptionContents) * N 
     *  <br>where N is the number of exceptions in the list (depth).
     * @return exceptions list.
     */
    public String getExceptionList() {
    	StringBuffer sb = new StringBuffer(this.getExceptionName());
    	sb.append(this.getExceptionContents());
        // The loop stops at null; a chain that loops back on itself would never end.
        for (VaultException next = this.getNextException(); next != null;
		                                                        next = next.getNextException()) {
    		// Example: "A (Core: ...) << B" for a head A with next B.
    		sb.append(" << ").append(next.getExceptionName());	
    		sb.append(next.getExceptionContents());
		}
    	return sb.toString();
    }
    
    /** 
     * Returns a string representing exception.
     * Is used when exceptions list is printed and called for each exception.
     * @return exception content
     *  
     */
    public String getExceptionContents() {
    	// The class name is always added; the message part shows "null" when the core exception
    	// has no message.
    	if(this.getCoreException() != null) {
    		return new StringBuffer().
    		append(" (Core: "). append(this.getCoreException().getClass().getName()).
    		append(": "). append(this.getCoreException().getMessage()). append(")").
    			toString();
    	} else {
    		return "";
    	}
    }
    
    /**
     * Returns array of Strings, build from the fields of the class; required by
     * the format of getExceptionContents() method.
     * Is redefined in every exception that is inherited from this class and adds
     * some field to be returned..
     * @return array of parameters defining exception.
     */
    public String[] getParametersArray() {
    	// Subclasses override this; FileException returns two entries.
    	return new String[]{};
    }
}
