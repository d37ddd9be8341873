package com.belnorex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A Log implementation writing to the given log directory with a unique log name each day.
 * If there are any write errors, IOExceptions are handled internally.
 */
public class DatedFileLog implements LogImplementationIfc
{
	private FileOutputStream fileOutputStream;
	private PrintWriter printWriter;

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Write a line to the log.
	 *
	 * @param	logMessage - Line to be written to the log.
	 */
	public final synchronized void logMessage(String logMessage)
	{
		printWriter.println(logMessage);
	}


	/**
	 * @param	logDirname Name of directory where to create the log files.
	 * @param	prefix Prefix of the log file name.
	 * @throws IOException
	 */
	public DatedFileLog(String logDirname, String prefix) throws IOException
	{

		File logDir = null;
		if ( logDirname != null )
		{
			logDir = new File(logDirname);
			if ( logDir.exists() == false )
			{
				// Only one directory level is created, and a failed mkdir is ignored until opening
				// the file fails.
				logDir.mkdir();
			}
		}

		// For example, prefix "Log" on 2 March 2024 gives "Log_20240302.log".
		String filename = prefix + '_' + dateFormat.format(new Date()) + ".log";
		File file = null;
		boolean fileExists = false;

		if ( logDir != null )
		{
			file = new File(logDir, filename);
		}
		else
		{
			file = new File(filename);
		}

		if ( file.exists() )
		{
			fileExists = true;
		}

		// An existing file for the same day is appended to rather than overwritten.
		fileOutputStream = new FileOutputStream(file.getPath(), fileExists);
		// Autoflush writes each println straight to the file.
		printWriter = new PrintWriter(fileOutputStream, true);
	}


	/**
	 * Testing the log implementation.
	 */
	public static void main(String[] args) throws Exception
	{
		VaultLog.setLogImplementation(new DatedFileLog("LogDir", "Log"));
		VaultLog.debug("FileLog.main", VaultLog.DEBUG, "Starting");
	}


	protected void finalize() throws Throwable
	{
		printWriter.close();
		fileOutputStream.close();
	}
}
