/*
 * Holds the texts shown in error dialogs as public static fields that are not final, so any code
 * may reassign them.
 */
package com.nortenex;

//-----------------------------------------------------------------------
/**
<p>Dedicated for DMFS locale specific</p>
*/
//-----------------------------------------------------------------------
public class DMFSLocale {

	public static String MsgBoxTitleError =	"DMFS error";
	public static String ErrorCode 		  = "Baan error code:";
	public static String ErrorString 	  = "Error string:";
	public static String ErrorParams 	  = "Error parameters:";
	/**
	 * ProduceException uses this when a reporting failure has no message of its own.
	 */
	public static String DMFSInternalError = "DMFS internal program error";

}
