/*
 * Turns an exception into a list of error records, each with a code, a text and parameters, and
 * then reports them in one of two ways. ProduceException picks the fields according to the
 * exception type. AddDMFSErrorMessage trims each value and tracks the longest code, text and
 * parameter, and the largest parameter count. For a connection with output "baanclient", the
 * records go into the connection's parameter set as string arrays sized from those maxima.
 * Otherwise FormatErrorMessage expands each record, and the results are shown together in one
 * message box.
 */
package com.nortenex;

import com.ms.com.ComException;
import com.ms.com.ComFailException;
import com.ms.com.ComSuccessException;
import com.ms.com.SafeArray;
import com.ms.com.Variant;

import java.util.Vector;

//-----------------------------------------------------------------------
/**
<p>Dedicated to handle the DMFS errors</p>
*/
//-----------------------------------------------------------------------

public class DMFSErrorMessages implements DMFSDefinitions

{

	/**
	 * Placeholder marker; FormatErrorMessage compares the previous character against it.
	 */
	private static final char PERCENT = '%';
		
	/**
	 * Records are kept in the order they were added, and both output loops follow that order, so
	 * array row i always matches the i-th record.
	 */
	private Vector DMFSErrorMessagesVector = new Vector();
	
		/**
		 * One error record; errorCode and errorString may be null, and errorParams may be null or
		 * hold nulls, which the array output writes as empty strings.
		 */
		class DMFSErrorMessage
		
		{
			String errorCode;
			String errorString;
			String errorParams[];
		
			DMFSErrorMessage(String ecode, String estr, String eparams[])
			{
				errorCode   = ecode;
				errorString = estr;
				errorParams = eparams;
			}
		}
		
		/**
		 * Record count; it sizes the first dimension of every output array and the size arguments.
		 */
		private int GetDMFSErrorsNumber()
		{
			return DMFSErrorMessagesVector.size();
		}
	
	/**
	 * Longest trimmed code seen so far, starting at zero; each of these four maxima only grows as
	 * records are added.
	 */
	private int DMFSErrorCodeMaxLength;
	private int DMFSErrorStringMaxLength;
	/**
	 * Longest single trimmed parameter across all records.
	 */
	private int DMFSErrorParamsMaxLength;
	/**
	 * Largest parameter array length across all records; the parameter table is this wide plus
	 * two.
	 */
	private int DMFSErrorParamsNumber;
	
	//-----------------------------------------------------------------------
	/**
	<p>Handles general exception</p>
	@param Exception e
	@param baanautomationserver10._CBaanConnection connection
	@param String output
	@return boolean
	*/
	//-----------------------------------------------------------------------
	
	public synchronized static boolean ProduceException(Exception e, baanautomationserver10._CBaanConnection connection, String output)
	
	{
	    // A fresh collector per call keeps records from separate calls apart, and static
	    // synchronized serializes calls on the class.
	    DMFSErrorMessages messagesObj = new DMFSErrorMessages();
	    
			// Only a ComFailException yields a record; a ComSuccessException or any other
			// ComException adds nothing, so the method returns true below without showing
			// anything.
			if( (Object)e instanceof ComException )
			{
				if( !((Object)e instanceof ComSuccessException) )
				{
					if( (Object)e instanceof ComFailException )
					{
						String errorMessage;
						errorMessage = e.getLocalizedMessage();
						// A null or empty localized message falls back to toString, which at least
						// carries the exception's class name.
						if( errorMessage == null || errorMessage.length() == 0 )
						{
						  errorMessage = e.toString();
						}
						messagesObj.AddDMFSErrorMessage( null, errorMessage, null);
					}
				}
			}
			else
			if( e instanceof com.belnorex.VaultException )
			{
				com.belnorex.VaultException crntException;
				crntException = (com.belnorex.VaultException)e;
				String[] paramsArray = null;
				// Walks the chain through getNextException; each link adds one or two records:
				// first the core exception's message when there is one, then the link's own code
				// and text, both with the same parameter array.
				while( crntException != null )
				{
					if( crntException.getCoreException() != null &&
							crntException.getCoreException().getLocalizedMessage() != null )
					{
					messagesObj.AddDMFSErrorMessage(
					                               null, 
					                               crntException.getCoreException().getLocalizedMessage(),
					                               crntException.getParametersArray() );
					}					                               
	
					messagesObj.AddDMFSErrorMessage(
				                               crntException.getErrorCode(),
				                               crntException.getErrorString(),
				                               crntException.getParametersArray() );
	
					crntException = crntException.getNextException();
				}	
			}
			else
			if( e instanceof DMFSException )
			{
				// The text comes from getLocalizedMessage, which DMFSException does not override,
				// so it is the message given to its constructor.
				DMFSException tmpException = (DMFSException)e;
				messagesObj.AddDMFSErrorMessage(
									tmpException.getErrorCode(),
									tmpException.getLocalizedMessage(),
									tmpException.getErrorParams() );
			}
			else
			if( e instanceof Exception )
			{
			  // Any other exception is recorded by its toString, with no code or parameters.
			  String errorString = e.toString();
				messagesObj.AddDMFSErrorMessage(
									null,
									errorString,
									null );
			}
			
			// start output	
			
			if( messagesObj.DMFSErrorMessagesVector.isEmpty() )
			{
			  // Nothing was collected, so nothing is reported; this still counts as success.
			  return true;
			}
			
			try
			{
				// The array path needs a non-null connection and output exactly "baanclient";
				// every other case, including a null connection, goes to the message box.
				if( connection != null && output.equals( "baanclient" ) )
				{
					baanautomationserver10._CBaanParameters connectionParams = connection.getBaanParameters();
	
					// getting a return status parameter if any (case-independent search)
					int paramNo = connectionParams.Count();
					int retStatIndex = -1;
					
					// Parameter items are addressed from 1 to Count inclusive; the first name
					// matching returnStatus, ignoring case, wins.
					for( int i = 1;  i < paramNo + 1; i++ )
					{ 
						baanautomationserver10._CBaanParameter param = connectionParams.Item( new Variant(i) );
						if( param.getName().equalsIgnoreCase("returnStatus") )
						{
							retStatIndex = i;
							break;
						}
					}
	
					// Codes and strings are one-dimensional, with one slot per record.
					SafeArray saErrorCodes   = new SafeArray( Variant.VariantString , messagesObj.GetDMFSErrorsNumber() );
					SafeArray saErrorStrings = new SafeArray( Variant.VariantString , messagesObj.GetDMFSErrorsNumber() );
					// The second dimension uses the largest params count, plus the two leading slots.
					SafeArray saErrorParams  = new SafeArray( Variant.VariantString , messagesObj.GetDMFSErrorsNumber(), messagesObj.DMFSErrorParamsNumber + 2 );
	
					// i is the record's row in all three arrays.
					int i = 0;
					java.util.Enumeration en = messagesObj.DMFSErrorMessagesVector.elements();
					while( en.hasMoreElements() )
					{
						DMFSErrorMessage crntDMFSErrorMessage = (DMFSErrorMessage)en.nextElement();
						if( crntDMFSErrorMessage.errorCode == null )
						{
							saErrorCodes.setString( i, "" );
						}
						else
						{
							saErrorCodes.setString( i, crntDMFSErrorMessage.errorCode );
						}
						
						if( crntDMFSErrorMessage.errorString == null )
						{
							saErrorStrings.setString( i, "" );
						}
						else
						{
							saErrorStrings.setString( i, crntDMFSErrorMessage.errorString );
						}
						
						// Each row gets two leading slots ahead of the record's own parameters;
						// for params {"a","b"} the row is {null, null, "a", "b"}, length 4, and
						// the nulls are written as empty strings below.
						int paramsNumber = ( crntDMFSErrorMessage.errorParams == null ? 0 : crntDMFSErrorMessage.errorParams.length ) + 2 ;
	                    String[]  strTmpArr = new String[ paramsNumber ];
	                    
	                    if( crntDMFSErrorMessage.errorParams != null )
	                    {
							for( int k = 0; k < (paramsNumber - 2); k++)
							{
							  strTmpArr[k+2] = crntDMFSErrorMessage.errorParams[k];
							}
						}	
						// The shifted array replaces the record's parameters; nothing reads the
						// records again after this loop.
						crntDMFSErrorMessage.errorParams = strTmpArr;
						
						// Only this record's own length is written, so on a row narrower than the
						// table the trailing cells keep whatever the SafeArray was created with.
						for( int j = 0; j < crntDMFSErrorMessage.errorParams.length; j++ )
						{
							if( crntDMFSErrorMessage.errorParams[j] == null )
							{
								String strEmpty = new String();
								saErrorParams.setString( i, j, strEmpty );
							}
							else
							{
								saErrorParams.setString( i, j, crntDMFSErrorMessage.errorParams[j] );
							}	
						}	  
						i++;
					}
					
					// Adds the record count as a new connection parameter; the third argument is 2
					// here and for the three array parameters that follow.
					connectionParams.Add( "errorsNumber", 
							              51, 
							              2, 
							              (short)4, 
							              new Variant( messagesObj.GetDMFSErrorsNumber() ), 
							              new Variant ( true ) );
	
					// The size argument is record count times (longest code + 1); three records
					// with a longest code of 6 characters give 21.
					connectionParams.Add( "errorCodes", 
							              50, 
							              2, 
							              (short)( messagesObj.GetDMFSErrorsNumber()*( messagesObj.DMFSErrorCodeMaxLength+1 ) ), 
							              new Variant ( saErrorCodes, true),
							              new Variant ( true ) );
	
					// Same rule with the longest text: two records whose longest text is 40
					// characters give 82.
					connectionParams.Add( "errorStrings", 
							              50, 
							              2, 
							              (short)( messagesObj.GetDMFSErrorsNumber()*( messagesObj.DMFSErrorStringMaxLength+1 ) ), 
							              new Variant ( saErrorStrings, true ), 
							              new Variant ( true ) );
	
					// Size is rows times table width times (longest parameter + 1); two records
					// with at most one parameter each and a longest parameter of 4 characters give
					// 2 * 3 * 5 = 30.
					connectionParams.Add( "errorParams", 
							              50, 
							              2, 
							              (short)( messagesObj.GetDMFSErrorsNumber()*( messagesObj.DMFSErrorParamsNumber + 2 )*( messagesObj.DMFSErrorParamsMaxLength+1 ) ), 
							              new Variant ( saErrorParams, true ), 
							              new Variant ( true ) );
	
					// put something in the return status parameter
					if( retStatIndex != -1 )
					{
						baanautomationserver10._CBaanParameter returnStatusParam = connectionParams.Item( new Variant( retStatIndex ) );
						// The found returnStatus parameter is set to 1 only after the error
						// parameters are added; when none was found, no status is set.
						returnStatusParam.setValue( new Variant(1) );
					}
	
				}
				else
				{
					StringBuffer errorBufRef = new StringBuffer();
					// Every message, the last included, is followed by a blank line.
					String  nextMessage = null, msgSeparator = "\n\n";
					
					java.util.Enumeration en = messagesObj.DMFSErrorMessagesVector.elements();
					while( en.hasMoreElements() )
					{
						DMFSErrorMessage crntDMFSErrorMessage = (DMFSErrorMessage)en.nextElement();
						// A record with no text formats to null and is left out; one without
						// parameters keeps its text unchanged.
						nextMessage = FormatErrorMessage( crntDMFSErrorMessage.errorString, crntDMFSErrorMessage.errorParams );
						           
						if( nextMessage != null )
						{
							errorBufRef.append( nextMessage + msgSeparator );					
						}
					}	
					// All messages go into a single box with the error title.
					MsgBox.produce( DMFSLocale.MsgBoxTitleError, errorBufRef.toString() );
				}	
				
				return true;
			}
			catch(Exception nextEx)
			{
			  // Any failure while reporting is shown directly, using the fixed internal-error text
			  // when the failure has no message, and the method returns false.
			  String errorString = nextEx.getLocalizedMessage();
			  MsgBox.produce( DMFSLocale.MsgBoxTitleError, errorString == null ? DMFSLocale.DMFSInternalError : errorString );
			  return false;
			}
	}

	//-----------------------------------------------------------------------
	/**
	<p>Constructs message from pieces</p>
	@param String errMsgStr
	@param String errMsgParams[]
	@return String
	*/
	//-----------------------------------------------------------------------

	private static String FormatErrorMessage(String errMsgStr, String errMsgParams[])

	{
		// check arguments
	    if( errMsgParams == null || errMsgStr == null ) 
			return errMsgStr;
			
	    // Reached only with both a text and a parameter array; each %s takes the next parameter in
	    // order, trimmed.
	    StringBuffer outputStr = new StringBuffer("");
	    // Starting from the zero char means the first character never counts as following a
	    // percent sign.
	    char prevChar = (char)0;
		char crntChar = (char)0;
	        
	    int  i = 0, crntParam = 0;
	    // percentPeer is true right after a %% pair has emitted its single percent sign, so a
	    // following s or % is not read as part of a placeholder.
	    boolean percentPeer = false;
	    
		for( i = 0; i < errMsgStr.length(); i++ )
	    {
			switch(crntChar = errMsgStr.charAt(i))
	        {
	          case '%':
	           	// A lone % emits nothing yet, and the next character decides: s makes a
	           	// placeholder, a second % emits one literal percent, and anything else is appended
	           	// while the % is dropped. Thus "%%s" gives "%s", and "%%%s" gives "%" followed by
	           	// a parameter.
	           	if( prevChar == PERCENT )
	            {
				  if( percentPeer )
	              {
						percentPeer = false;
	            }
	            else
	            {
					percentPeer = true;
					outputStr.append( String.valueOf(crntChar) );
	            }
	          }
	          else
	          {
				percentPeer = false;	
	          }
	          break;
	          
			  case 's':
			  {
				 if( prevChar == PERCENT && !percentPeer )
				 {
					 // A null parameter still uses up its slot and emits nothing; once the
					 // parameters run out, a placeholder stays as the literal text %s.
					 if( crntParam < errMsgParams.length )
					 {
						 if( errMsgParams[crntParam] != null )
						 {
							 outputStr.append(errMsgParams[crntParam].trim());
						 }	 
						 crntParam++;
					 }
					 else
					 {
						outputStr.append( new StringBuffer().append( String.valueOf(prevChar) ).append( String.valueOf(crntChar) ).toString() );
					 }						
				 }
				 else
				 {
				   outputStr.append( String.valueOf(crntChar) );
				 }
	             percentPeer = false;	
			  }
			  break;
	    
			   default:
			  {
				 outputStr.append( String.valueOf(crntChar) );
				 percentPeer = false;	
			  }  
			}
			
			// The raw character is remembered, not what was emitted, so a dropped % still affects
			// the next character.
			prevChar = crntChar;  
		}
		// in case of no place holders found, concatenate parameters
		if( crntParam == 0 )
		{
			// This also runs when placeholders exist but the array is empty; only non-blank
			// parameters are added, each after one space, so "Access denied" with {"x", " ", null}
			// gives "Access denied x".
			for( ; crntParam < errMsgParams.length; crntParam++)
			{
				if( errMsgParams[crntParam] != null && 
					errMsgParams[crntParam].trim().length() > 0    )
				{
					outputStr.append( new StringBuffer().append( " " ).append( errMsgParams[crntParam].trim() ).toString() );
				}	
			}
		}
			    
	  return outputStr.toString();
	}

	//-----------------------------------------------------------------------
	/**
	<p>Adds new error message</p>
	@param String errCode
	@param String errStr
	@param String errParams[]
	@return void
	*/
	//-----------------------------------------------------------------------

	private void AddDMFSErrorMessage( String errCode, String errStr, String errParams[] )

	{
		// Values are trimmed before they are stored and measured, so the maxima count trimmed
		// lengths.
		if( errCode != null )
		{
		  errCode = errCode.trim();
		}
		
		if( errStr != null )
		{		
	  	  errStr = errStr.trim();
	  	}  

	  	// Elements are trimmed in place, so the caller's array, such as one returned by an
	  	// exception's getter, sees the trimmed values too.
	  	if( errParams != null )
	  	{
			for( int i = 0; i < errParams.length; i++ )
			{
			  if( errParams[i] != null )
			  {
			    errParams[i] = errParams[i].trim();
			  }  
			}  
		}
		
		// A record is stored even when all three values are null.
		DMFSErrorMessagesVector.addElement( new DMFSErrorMessage(errCode, errStr, errParams) );

		if( errCode != null && errCode.length() > DMFSErrorCodeMaxLength )
		{
		  DMFSErrorCodeMaxLength = errCode.length();
		}

		if( errStr != null && errStr.length() > DMFSErrorStringMaxLength )
		{
		  DMFSErrorStringMaxLength = errStr.length();
		}

		for(int i = 0; errParams != null && i < errParams.length; i++)
		{
			if( errParams[i] != null && errParams[i].length() > DMFSErrorParamsMaxLength )
			{
			  DMFSErrorParamsMaxLength = errParams[i].length();
			}  
		}
		
		// Counts the array length with null elements included, so {null, "x"} counts as two
		// parameters.
		if( errParams != null && errParams.length > DMFSErrorParamsNumber )
		{
	      DMFSErrorParamsNumber = errParams.length;
	    }
	}

	/**
	 * Instances are created only inside this class; ProduceException makes one per call.
	 */
	private DMFSErrorMessages()
	
	{
	}

	/**
	 * Builds a collector that already holds one record.
	 */
	private DMFSErrorMessages( String errCode, String errStr, String errParams[] )

	{
		this();
		AddDMFSErrorMessage( errCode, errStr, errParams );
	}  	
}
