/*
 * Exception that carries an optional error code and an optional parameter array alongside its
 * message; ProduceException turns all three into a single error record.
 */
package com.nortenex;

//-----------------------------------------------------------------------
/**
<p>DMFS specific exception class </p>
*/
//-----------------------------------------------------------------------
public class DMFSException extends Exception {

	private String   errorCode;
	private String[] errorParams;
	
	DMFSException() 
	{
	}
	
	DMFSException(String exceptionString) 
	{
		super ( exceptionString );
	}
	
	DMFSException(String errorCode, String exceptionString) 
	{
		this(exceptionString);
		this.errorCode = errorCode;
	}
	
	/**
	 * A single parameter is wrapped in a one-element array, so getErrorParams returns a non-null
	 * array even when that parameter is null.
	 */
	DMFSException(String errorCode, String exceptionString, String errorParam) 
	{
		this(exceptionString);
		this.errorCode   = errorCode;
		this.errorParams = new String[1];
		this.errorParams[0] = errorParam;
	}
	
	DMFSException(String errorCode, String exceptionString, String[] errorParams) 
	{
		this(exceptionString);
		this.errorCode   = errorCode;
		// The array is stored as given; error reporting later trims its elements in place.
		this.errorParams = errorParams;
	}
	
	public String getErrorCode()
	{
	  return errorCode;
	}
	
	public String[] getErrorParams()
	{
	  return errorParams;
	}
	
} // class end
