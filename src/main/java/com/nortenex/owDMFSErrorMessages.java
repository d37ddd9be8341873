/*
 * Turns an exception into one reply string. ProduceException records each message of the exception
 * in a fresh instance through AddDMFSErrorMessage while building a text of the messages, each
 * followed by "||". A VaultException is walked along its chain, taking each link's core localized
 * message before its own error string; a DMFSException and any other exception give one message
 * each. The instance also tracks the longest code, string and parameter and the largest parameter
 * count. FormatErrorMessage fills %s placeholders in a message from its parameter array.
 */
package com.nortenex;

import com.belnorex.VaultException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is where errors thrown by DMFS are processed
 */
public class owDMFSErrorMessages implements DMFSDefinitions
	{
	/**
	 * @uml.property  name="dMFSErrorMessagesVector"
	 */
	private Vector DMFSErrorMessagesVector; // Vector of owDMFSErrorMessage

	/**
	 * @uml.property  name="dMFSErrorCodeMaxLength"
	 */
	private int DMFSErrorCodeMaxLength;

	/**
	 * @uml.property  name="dMFSErrorStringMaxLength"
	 */
	private int DMFSErrorStringMaxLength;

	/**
	 * @uml.property  name="dMFSErrorParamsMaxLength"
	 */
	private int DMFSErrorParamsMaxLength;

	/**
	 * @uml.property  name="dMFSErrorParamsNumber"
	 */
	private int DMFSErrorParamsNumber;

	/**
	 * @uml.property  name="PERCENT"
	 */
	private static final char PERCENT = '%';

	String error_string = new String();

	// inner class containing details for each individual error message
	class owDMFSErrorMessage
		{
		/**
		 * @uml.property  name="errorCode"
		 */
		private String errorCode;

		/**
		 * @uml.property  name="errorString"
		 */
		private String errorString;

		/**
		 * @uml.property  name="errorParams"
		 */
		private String[] errorParams;

		owDMFSErrorMessage(String errorCode, String errorString,
				String[] errorParams)
			{
			this.errorCode = errorCode;
			this.errorString = errorString;
			this.errorParams = errorParams;
			}
		}

	// processes the exceptions thrown by DMFS and returns their texts
	// joined by "||", or "1" if there is no text
	public static synchronized String ProduceException(Exception p_Exception,
			String owning_client)
		{
		Object o;
		String error_msg = new String();
		// A fresh instance per call keeps messages and maxima apart between calls, and the method
		// is synchronized on the class.
		owDMFSErrorMessages lmfsErrorMessages = new owDMFSErrorMessages();

		if (p_Exception instanceof VaultException) {
			o = null;
			VaultException lmfsException = (VaultException) p_Exception;
			// For a chain of two links with error strings A and B and no core messages, error_msg
			// becomes A||B||.
			while (lmfsException != null) {
				// When present, the core exception's localized message is recorded without an
				// error code and appended before the link's own error string.
				if (lmfsException.getCoreException() != null
						&& lmfsException.getCoreException()
								.getLocalizedMessage() != null) {
					lmfsErrorMessages.AddDMFSErrorMessage(null,
							lmfsException.getCoreException()
									.getLocalizedMessage(), lmfsException
									.getParametersArray());
					error_msg = error_msg
							+ lmfsException.getCoreException()
									.getLocalizedMessage() + "||";
				}
				lmfsErrorMessages.AddDMFSErrorMessage(lmfsException
						.getErrorCode(), lmfsException.getErrorString(),
						lmfsException.getParametersArray());
				error_msg = error_msg + lmfsException.getErrorString() + "||";
				lmfsException = lmfsException.getNextException();
			}
		} else if (p_Exception instanceof DMFSException) {
			DMFSException lmfsException = (DMFSException) p_Exception;
			lmfsErrorMessages.AddDMFSErrorMessage(lmfsException.getErrorCode(),
					lmfsException.getLocalizedMessage(), lmfsException
							.getErrorParams());
			error_msg = error_msg + lmfsException.getLocalizedMessage() + "||";

		} else if (p_Exception instanceof Exception) {
			String error_text = p_Exception.toString();
			lmfsErrorMessages.AddDMFSErrorMessage(null, error_text, null);
			error_msg = error_msg + error_text + "||";
		}

		// Every branch above adds at least one message, so the vector is empty only for a null
		// p_Exception, which returns "1".
		if (lmfsErrorMessages.DMFSErrorMessagesVector.isEmpty()) {
			if (error_msg.equals("") == true)
				error_msg = "1";
			return error_msg;
		} else {
			try {
				// A null owning_client throws here and lands in the catch below, which still
				// returns error_msg.
				if (owning_client.equals("baanclient")) {
					int j = -1, i = 0;
					Enumeration enumDMFSErrorMessages = lmfsErrorMessages.DMFSErrorMessagesVector
							.elements();
					while (enumDMFSErrorMessages.hasMoreElements()) {
						owDMFSErrorMessage lmfsErrorMessage = (owDMFSErrorMessage) enumDMFSErrorMessages
								.nextElement();

						i++;
						// reserve two empty leading slots in front of the parameters
						lmfsErrorMessages.DMFSErrorParamsNumber = 2;
						lmfsErrorMessages.DMFSErrorParamsNumber += lmfsErrorMessage.errorParams == null ? 0
								: lmfsErrorMessage.errorParams.length;
						String str[] = new String[lmfsErrorMessages.DMFSErrorParamsNumber];
						if ((lmfsErrorMessage.errorParams != null))
							for (int m = 0; m < (lmfsErrorMessages.DMFSErrorParamsNumber - 2); ++m)
								str[m + 2] = lmfsErrorMessage.errorParams[m];
						// The entry's parameters are replaced by the padded array; error_msg
						// itself is not changed by this loop.
						lmfsErrorMessage.errorParams = str;
						for (j = 0; j < lmfsErrorMessage.errorParams.length; j++) {
						}
						j = -1;
					}
					if (error_msg.equals("") == true)
						error_msg = "1";
					return error_msg;
				} // END_IF
				else {

					StringBuffer tmp = new StringBuffer();
					Object o2 = null;
					String tmp1 = "\n\n";
					Enumeration enumDMFSErrorMessages = lmfsErrorMessages.DMFSErrorMessagesVector
							.elements();
					while (enumDMFSErrorMessages.hasMoreElements()) {
						owDMFSErrorMessage lmfsErrorMessage = (owDMFSErrorMessage) enumDMFSErrorMessages
								.nextElement();
						// Each message is formatted with its parameters and followed by a blank
						// line in tmp; a null errorString gives null and is skipped.
						String errorMessageString = FormatErrorMessage(
								lmfsErrorMessage.errorString,
								lmfsErrorMessage.errorParams);
						if (errorMessageString != null)
							tmp.append(errorMessageString + tmp1);
					} // end while
				}
			} // END_TRY
			catch (Exception e) {
				e.getLocalizedMessage();
				if (error_msg.equals("") == true)
					error_msg = "1";
				return error_msg;
			} // END_CATCH
			// Each path returns error_msg, with "1" standing in when it is empty.
			if (error_msg.equals(""))
				error_msg = "1";
			return error_msg;
		} // END_IF
	}// END_METHOD ProduceException

	// we dont want the user to keep calling this constructor outside of this
	// class
	private owDMFSErrorMessages()
		{
		DMFSErrorMessagesVector = new Vector();
		}

	private owDMFSErrorMessages(String errorCode, String errorString,
			String[] errorParams)
		{
		this(); // constructor
		AddDMFSErrorMessage(errorCode, errorString, errorParams);
		}

	private void AddDMFSErrorMessage(String errorCode, String errorString,
			String[] errorParams)
		{
		// Code, string and each non-null parameter are trimmed before storing; the parameters are
		// trimmed inside the array passed in, so the caller's array changes too.
		if (errorCode != null)
			errorCode = errorCode.trim();
		if (errorString != null)
			errorString = errorString.trim();
		if (errorParams != null)
			for (int i = 0; i < errorParams.length; i++)
				if (errorParams[i] != null)
					errorParams[i] = errorParams[i].trim();
		// add the error to our vector of errors
		DMFSErrorMessagesVector.addElement(new owDMFSErrorMessage(errorCode,
				errorString, errorParams));

		// maintain the longest string per each of the fields of the
		// error constructor
		if (errorCode != null) {
			// The maxima start at zero and only grow; a 7-character code after a 5-character one
			// raises the code maximum to 7.
			if (errorCode.length() > DMFSErrorCodeMaxLength)
				DMFSErrorCodeMaxLength = errorCode.length();
		}
		if (errorString != null) {
			if (errorString.length() > DMFSErrorStringMaxLength)
				DMFSErrorStringMaxLength = errorString.length();
		}
		for (int i = 0; ((errorParams != null) && (i < errorParams.length)); i++) {
			if (errorParams[i] != null) {
				if (errorParams[i].length() > DMFSErrorParamsMaxLength)
					DMFSErrorParamsMaxLength = errorParams[i].length();
			}
		}
		// The largest parameter count seen is kept, counting null slots.
		if (errorParams != null) {
			if (errorParams.length > DMFSErrorParamsNumber)
				DMFSErrorParamsNumber = errorParams.length;
		}
		return;
		}

	private int GetDMFSErrorsNumber()
		{
		return DMFSErrorMessagesVector.size();
		}

	private static String FormatErrorMessage(String errorString,
			String[] errorParams)
		{
		String formattedErrorMessage;
		// Without parameters or without text, the message is returned unchanged, including null.
		if (errorParams == null || errorString == null)
			return errorString;
		StringBuffer tmp = new StringBuffer("");
		char currentchar;
		// lastchar holds the previous input character; escapeCharacterAppeared is 1 just after a
		// %% pair has emitted its single %, so a following s stays literal.
		char lastchar = 0;
		int escapeCharacterAppeared = 0;
		int i;
		int j;

		for (i = 0, j = 0; i < errorString.length(); i++) {
			currentchar = errorString.charAt(i);
			switch (currentchar) {
			case 's':

				// A null parameter still uses up its slot but adds nothing; File %s missing with
				// a.txt gives File a.txt missing.
				if ((lastchar == PERCENT) && (escapeCharacterAppeared == 0)) {
					// %s found make substitution
					if (j < errorParams.length) {
						if (errorParams[j] != null)
							tmp.append(errorParams[j].trim());
						j++;
					} else {// no parameter left, keep %s as is
						tmp.append(String.valueOf(lastchar)
								+ String.valueOf(currentchar));
					}
				} else {
					tmp.append(String.valueOf(currentchar));
				}
				escapeCharacterAppeared = 0;
				break;
			case PERCENT:
				// A lone % adds nothing by itself: %d gives d and 50% gives 50, while %%s gives
				// the literal %s and %%%% gives %%.
				if (lastchar == PERCENT) {// %% found
					if (escapeCharacterAppeared == 0) {// emit a single %
						escapeCharacterAppeared = 1;
						tmp.append(String.valueOf(currentchar));
					} else
					{
						escapeCharacterAppeared = 0;
					}
				} else {
					escapeCharacterAppeared = 0;
				}
				break;

			default:
				tmp.append(String.valueOf(currentchar));
				escapeCharacterAppeared = 0;
				break;
			}// end switch
			lastchar = currentchar;
		}// end for - for every char in error message string
		// With no parameter substituted, each non-blank parameter is appended after a space, so
		// Disk full with C: gives Disk full C:; a null first parameter used up by %s still
		// advances j and stops this.
		if (j == 0)
			// if errorParams where not inserted into the message, then just
			// append them
			for (; j < errorParams.length; j++)
				if (errorParams[j] != null && errorParams[j].trim().length() > 0)
					tmp.append(" " + errorParams[j].trim());

		formattedErrorMessage = tmp.toString();
		return formattedErrorMessage;
	}// END_METHOD
}
