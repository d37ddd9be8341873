package com.belnorex.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Use of this class is all static, therefore, it never needs to be instantiated.<br>
 * For *simple logging* e.g. outputs:<br>
 *    "<i>DATE/TIME</i> <i>MESSAGE</i>", use:<br>
 *    <code>VaultLog.log("MESSAGE");</code><br>
 * For logging with severity levels e.g.:<br>
 *    "<i>DATE/TIME</i> <i>SEVERITY</i> <i>MODULE</i>: <i>MESSAGE</i>", use:<br>
 *    <code>VaultLog.log("MODULE", VaultLog.ERROR, "MESSAGE");</code><br>
 * For *simple logging* of a stack trace, just send it the exception.e.g.:<br>
 *    <code>VaultLog.log(e);</code><br>
 *
 * Replacing the Log Implementation at run time:<br>
 * In order to change the actual log implementation, just use:<br>
 *    <code>VaultLog.setLogImplementation(new MyOwnLogImplementation());</code><br>
 * The output will then appear on your implementation.<br>
 * Until an implementation is set, nothing is logged.
 *
 * @see LogImplementationIfc
 * @see StandardOutputLog
 */
public class VaultLog
{
	public static final int DEBUG = 0;
	public static final int DEFAULT = 1;
	public static final int NOTICE = 2;
	public static final int WARNING = 3;
	public static final int ERROR = 4;
	public static final int CRITICAL = 5;

	private static int minSeverityLevel = VaultLog.DEFAULT;


	/**
	 * Indexed by the severity constants, so the order must match DEBUG through CRITICAL.
	 */
	private static final String[] severityTexts =
	{
		"DEBUG   ",
		"DEFAULT ",
		"NOTICE  ",
		"WARNING ",
		"ERROR   ",
		"CRITICAL",
	};
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is used only in the
	 * synchronized formatDate.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static LogImplementationIfc currentLog;

	private static StringWriter stringWriter;
	private static PrintWriter printWriter;
	private static boolean writersInitialized = false;


	/**
	 * If the "toString()" method of the received object is implemented properly,
	 * this method will provide meaningful output.
	 */
	public static final void log(java.lang.Object requestObj)
	{
		// A null argument throws NullPointerException.
		log(requestObj.toString());
	}


	/**
	 * Logs a stack trace with only the date/time stamp prepended.
	 */
	public static final synchronized void log(java.lang.Exception requestException)
	{
		if (writersInitialized == false)
		{
			createWriters();
		}

		// The trace goes to the shared buffer and is then logged as one message and cleared.
		requestException.printStackTrace(printWriter);
		logPrintWriter();
	}


	/**
	 * Sends a straight string to the log output with only the date/time stamp prepended.
	 */
	public static final void log(String message)
	{
		if (currentLog != null)
		{
			// The message is dropped while no implementation is set.
			currentLog.logMessage(formatDate() + " " + message);
		}
	}


	/**
	 * Naive implementation, this costs 10 chars per line plus a timestamp overhead.
	 *
	 * @param severityLevel The message will only be logged if this parameter is greater than or equal
	 * to the current Severity Level, as it was set in the static function "setMinSeverityLevel()".
	 * Can be compared to one of the integer constants as defined in the class.
	 *
	 * @see #setMinSeverityLevel
	 */
	public static final void log(String module, int severityLevel, String message)
	{
		// A level above CRITICAL passes this check but then overflows severityTexts in
		// formatMessage.
		if (currentLog != null && severityLevel >= minSeverityLevel)
		{
			currentLog.logMessage(formatMessage(module, severityLevel, message));
		}
	}


	/**
	 * Set all minimal message logging severity level.
	 * The severity level will only affect the "log(MODULE, LEVEL, MESSAGE)()",
	 * method other methods simply log everything.
	 * This function does NOT synchronize (for it's simplicity).
	 */
	public static final void setMinSeverityLevel(int minSeverityLevel)
	{
		// Negative values are ignored; there is no upper bound check.
		if (minSeverityLevel >= 0)
		{
			VaultLog.minSeverityLevel = minSeverityLevel;
		}
	}


	public static final String getMinSeverityLevelString()
	{
		return (severityTexts[minSeverityLevel]);
	}


	// Here for convenience and speed
	private static final synchronized String formatDate()
	{
		return (dateFormat.format(new Date()));
	}

	private static final void createWriters()
	{
		stringWriter = new StringWriter();
		printWriter = new PrintWriter(stringWriter, true);
		writersInitialized = true;
	}


	/**
	 * Logs whatever has built up in the shared buffer and then empties it; the writers must
	 * already exist.
	 */
	public static final void logPrintWriter()
	{
		log(stringWriter.toString());
		stringWriter.getBuffer().setLength(0);
	}


	private static final String formatMessage(String module, int severityLevel, String message)
	{
		return (formatDate() + " " + severityTexts[severityLevel] + " " + module + ": " + message);
	}


	/**
	 * Testing this class.
	 */
	public static void main(String[] args)
	{
		try
		{
			VaultLog.setLogImplementation(new StandardOutputLog());

			try
			{
				String nullString = null;
				nullString.length();
			}
			catch (Exception e)
			{
				VaultLog.log(e);
			}
			try
			{
				String nullString = null;
				nullString.length();
			}
			catch (Exception e)
			{
				VaultLog.log(e);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Logs at DEBUG level; the given severity level is ignored.
	 */
	public static final void debug(String module, int severityLevel, String message)
	{
		// Because DEBUG is 0, these messages appear only when the minimum level is DEBUG.
		VaultLog.log(module, VaultLog.DEBUG, message);
	}


	public static final PrintWriter getPrintWriter()
	{
		if (writersInitialized == false)
		{
			createWriters();
		}
		return (printWriter);
	}


	/**
	 * Use this method in order to set a new implementation for the log.
	 */
	public static final void setLogImplementation(LogImplementationIfc implementation)
	{
		VaultLog.currentLog = implementation;
	}

	public static final int getSeverityLevelValue(String severityLevelString)
	{
		for (int ndx = 0; ndx < severityTexts.length; ndx++)
		{
			if (severityTexts[ndx].trim().equalsIgnoreCase(severityLevelString) == true)
			{
				return ndx;
			}
		}
		// Returns -1 for an unknown name; matching ignores case and the padding.
		return -1;
	}

}
