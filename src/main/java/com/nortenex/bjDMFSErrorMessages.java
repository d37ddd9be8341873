package com.nortenex;

import com.belnorex.VaultException;

import java.util.Enumeration;
import java.util.Vector;

public class bjDMFSErrorMessages
       implements DMFSDefinitions {
    /**
     * Marker character for the %s placeholders and the %% escape in FormatErrorMessage.
     */
    private static final char PERCENT = '%';
    private Vector DMFSErrorMessagesVector;
    private int DMFSErrorCodeMaxLength;
    private int DMFSErrorStringMaxLength;
    private int DMFSErrorParamsMaxLength;
    private int DMFSErrorParamsNumber;

    String error_string = new String();

    /**
     * One collected message: an error code (may be null), its text, and the parameters that fill
     * the %s placeholders.
     */
    class bjDMFSErrorMessage {
        private String  errorCode;
        private String  errorString;
        private String[] errorParams;
        bjDMFSErrorMessage( String errorCode, String errorString, String [] errorParams ) {
            this.errorCode = errorCode;
            this.errorString = errorString;
            this.errorParams = errorParams;
        }

    }

    private bjDMFSErrorMessages () {
        DMFSErrorMessagesVector = new Vector();
    }

    private bjDMFSErrorMessages (String DMFSErrorCode, String errorString, String[] errorParams) {
        this();
        AddDMFSErrorMessage(DMFSErrorCode, errorString, errorParams);
    }

    private void AddDMFSErrorMessage (String DMFSErrorCode, String errorString, String[] errorParams) {
        if( DMFSErrorCode != null ) DMFSErrorCode = DMFSErrorCode.trim();
        if( errorString != null ) errorString = errorString.trim();
        if( errorParams != null ) {
            for( int i = 0; i < errorParams.length; i++ )
                if( errorParams[i] != null ) errorParams[i] = errorParams[i].trim();
        }

        DMFSErrorMessagesVector.addElement(new bjDMFSErrorMessage( DMFSErrorCode, errorString, errorParams ));
        // Running maximum lengths; null codes, strings or parameters are skipped.
        if( DMFSErrorCode != null && DMFSErrorCode.length() > DMFSErrorCodeMaxLength )
            DMFSErrorCodeMaxLength = DMFSErrorCode.length();
        if( errorString != null && errorString.length() > DMFSErrorStringMaxLength )
            DMFSErrorStringMaxLength = errorString.length();
        for( int i = 0; errorParams != null && i < errorParams.length; i++ )
            if( errorParams[i] != null && errorParams[i].length() > DMFSErrorParamsMaxLength ) DMFSErrorParamsMaxLength = errorParams[i].length();
        if( errorParams != null && errorParams.length > DMFSErrorParamsNumber ) DMFSErrorParamsNumber = errorParams.length;
    }

    /*
       Method ProduceException collects the error messages of the given
       exception (for a VaultException also those of its core exception
       and of all chained exceptions) and returns them concatenated, each
       followed by "||".
       For a client other than "baanclient" the messages are formatted
       with their parameters and the first message is left out.

       \param e     Exception to analyse.
       \param v     Client name.

       \return      The error messages, or "1" if there is nothing to report.
    */
    public static synchronized String ProduceException (Exception e, String v) {
        String tText= "";

        String        clientName   = v;

        // A new collector for each call, so the maximum lengths and counts cover only this
        // exception.
        bjDMFSErrorMessages theErrorMessages = new bjDMFSErrorMessages();

        // Test which kind of exception was given
        if( e instanceof VaultException ) {

            VaultException vaultException = (VaultException)e;
            boolean      newMessageAdded = false;
            String       errorMessage;

            // The loop walks the whole chain through getNextException; each link adds its core
            // exception message, if present, and then its own error string.
            do {

                 // The core message is given the same parameter array as the error string of this
                 // link.
                 if( vaultException.getCoreException() != null )
                  {
                      if(vaultException.getCoreException().getLocalizedMessage() != null)
                      {
                      // Add the message of the core exception
                      theErrorMessages.AddDMFSErrorMessage(null,vaultException.getCoreException().getLocalizedMessage(), vaultException.getParametersArray());
                      tText += vaultException.getCoreException().getLocalizedMessage() + "||";
                      }
                  }

                    // Error in current VaultException add it to theErrorMessages
            errorMessage = vaultException.getErrorString();
            theErrorMessages.AddDMFSErrorMessage(vaultException.getErrorCode(),errorMessage, vaultException.getParametersArray());
            tText += vaultException.getErrorString() + "||";
                vaultException = vaultException.getNextException();
            } while( vaultException != null );
        } else
        if( e instanceof DMFSException ) {
            DMFSException dmfse = (DMFSException)e;
            // Add the error code to the theErrorMessages
            theErrorMessages.AddDMFSErrorMessage( dmfse.getErrorCode(), dmfse.getLocalizedMessage(), dmfse.getErrorParams() );
            tText += dmfse.getLocalizedMessage() + "||";
        } else if (e instanceof Exception ) {
            String msg = e.toString();
            theErrorMessages.AddDMFSErrorMessage(null, msg,null);
            tText += msg + "||";
        }

        // Every exception branch adds at least one element, so this branch runs only for a null e.
        if(theErrorMessages.DMFSErrorMessagesVector.isEmpty()) {
         if(tText.equals("")) {
          return "1";
         }
         return tText;
        } else {
            try
            {
                // A null client name throws NullPointerException here; the catch below then
                // returns the text gathered so far.
                if( clientName.equals("baanclient") ) {
                    // For the Baan client only the parameters of the messages are padded
                    int     messageId = -1;
                    int     messageCounter = 0;
                    // The messageCounter and messageId values are never read in this branch.
                    for( Enumeration vectorEnum = theErrorMessages.DMFSErrorMessagesVector.elements();
                        vectorEnum.hasMoreElements();
                        messageCounter++ ) {

                        bjDMFSErrorMessage currentMessage = (bjDMFSErrorMessage) vectorEnum.nextElement();

                        // Get the error parameters, that are substitution strings for message
                        theErrorMessages.DMFSErrorParamsNumber = (null == currentMessage.errorParams)
                        ? 0 : currentMessage.errorParams.length;

                        // Reserve two leading parameter slots
                        theErrorMessages.DMFSErrorParamsNumber += 2;
                        // Each message is replaced by an array two slots longer, with the original
                        // parameters shifted right by two and slots 0 and 1 left null. For
                        // example, {"a"} becomes {null, null, "a"}. The returned text does not
                        // include these arrays.
                        String [] tempParams = new String [theErrorMessages.DMFSErrorParamsNumber];
                        if( null != currentMessage.errorParams ) {
                            // The loop bound equals the original parameter count.
                            for( int i = 0; i < theErrorMessages.DMFSErrorParamsNumber - 2; i++ ) {
                                tempParams[i + 2] = currentMessage.errorParams[i];
                            }

                        }
                        currentMessage.errorParams = tempParams;
                    }

                    if( tText.equals("") ) {
                        return "1";
                    }
                    return tText;
                }
                else    // Any other client
                {
                    StringBuffer    messageBody = new StringBuffer();

                    int             messageCounter = 0;
                    for( Enumeration vectorEnum = theErrorMessages.DMFSErrorMessagesVector.elements();
                        vectorEnum.hasMoreElements();
                        messageCounter++ ) {

                        bjDMFSErrorMessage currentMessage = (bjDMFSErrorMessage) vectorEnum.nextElement();

                        // Format the full error string with its parameters
                        String errorString = FormatErrorMessage( currentMessage.errorString,
                                                                 currentMessage.errorParams);

                        // The first message is left out
                        if (errorString != null && messageCounter!=0)
                            messageBody.append( errorString + "||");
                    }

                    tText = messageBody.toString();
                }
            }
            catch( Exception ex )
            {
                ex.getLocalizedMessage();
                if( tText.equals("") ) {
                    return "1";
                }
                return tText;
            }
        }           // DMFSErrorMessages not empty

        // Only the non-Baan path reaches this line; if every message was skipped or null, the
        // result is "1".
        if( tText.equals("") ) {
            return "1";
        }
        return tText;
    }           // End of ProduceException

    private int GetDMFSErrorsNumber() {
        return DMFSErrorMessagesVector.size();
    }

    /*
       Method FormatErrorMessage constructs the full error message
       from the error string and its parameters.

       Every '%s' in the error string is replaced by the next parameter,
       "%%" gives a single '%'.
       If there are more formal strings ('%s') than real parameters
       (errorParams[]) then all the formal strings that have no
       corresponding parameters will be printed as they were (i.e.
       like '%s').

       \param errorString  Error string to be formatted.
       \param errorParams  Array of the error string parameters.

       \return             The full error message, or errorString unchanged
                           if errorString or errorParams is null.
    */
    private static String FormatErrorMessage(String errorString, String[] errorParams) {
        int iteration = 0;
        String result = null;

        if (errorParams != null && errorString != null) {
            StringBuffer errorMessageBuffer = new StringBuffer("");
            // oldChar begins as char 0, so a leading "s" is copied as a literal.
            char oldChar = (char) 0;
            char currentChar;
            int pos = 0;
            int change = 0;
            // run is 1 right after a %% escape has written a '%', so the next '%' or 's' is not
            // read as part of a new placeholder. Example: "%%s" gives "%s", not a parameter.
            int run = 0;
            for (pos = 0; pos < errorString.length(); pos++) {
                switch (currentChar = errorString.charAt(pos)) {
                case PERCENT:
                    if (oldChar == PERCENT) {
                        if (run == 0) {
                            //Append % if two %
                            run = 1;
                            errorMessageBuffer.append(String.valueOf(currentChar));
                        } else {
                            // A third '%' in a row resets run and emits nothing, so "%%%" gives
                            // "%" and the next '%' starts a new pair.
                            run = 0;
                        }
                    } else {
                        // A lone '%' emits nothing yet; it waits to see if an 's' or a second '%'
                        // follows.
                        run = 0;
                    }
                    break;
                case 's':
                    if (oldChar == PERCENT) {
                        if (run == 0) {
                           if (change < errorParams.length) {
                                // A null parameter still uses up its slot, and nothing is written
                                // for it.
                                if (errorParams[change] != null) {
                                    errorMessageBuffer.append(errorParams[change].trim());
                                }
                                change++;
                            } else {
                                // When the parameters run out, "%s" is written back literally. For
                                // example, "%s-%s" with {"x"} gives "x-%s".
                                errorMessageBuffer.append(String.valueOf(oldChar) +
                                                          String.valueOf(currentChar));
                            }
                        } else {
                            errorMessageBuffer.append(String.valueOf(currentChar));
                        }
                        run = 0;
                    } else {
                        errorMessageBuffer.append(String.valueOf(currentChar));
                        run = 0;
                    }
                    break;
                default:
                    // A '%' followed by any character other than '%' or 's' is dropped. For
                    // example, "5%d" gives "5d".
                    errorMessageBuffer.append(String.valueOf(currentChar));
                    run = 0;
                }
                oldChar = currentChar;
            }
            result = errorMessageBuffer.toString();
        } else {
            result = errorString;
        }

        return result;
    }           // End of FormatErrorMessage

}
