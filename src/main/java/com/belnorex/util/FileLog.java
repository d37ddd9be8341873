/*
 * Writes each log message as one line to a single file, which is opened once at construction and
 * either truncated or appended to. The PrintWriter auto-flushes on every println, and logMessage
 * is synchronized so lines from concurrent threads don't interleave.
 */
package com.belnorex.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * A Log implementation writing to a single file.
 */
public class FileLog implements LogImplementationIfc
{
	private FileOutputStream fileOutputStream;
	private PrintWriter printWriter;

public FileLog(String filename) throws IOException
{

	this(filename, false);
}

public FileLog(String filename, boolean append) throws IOException
{

	fileOutputStream = new FileOutputStream(filename, append);
	printWriter = new PrintWriter(fileOutputStream, true);
}
	/**
	 * The append flag is given as text, parsed with Boolean.valueOf().
	 */
	public FileLog(String filename, String append) throws IOException
	{
		// Only "true", in any case, appends; null or any other text truncates the file.
		this(filename, Boolean.valueOf(append).booleanValue());
	}

	public final synchronized void logMessage(String strBuff) {
		printWriter.println(strBuff);
	}

public static void main(String[] args) throws Exception
{
	VaultLog.setLogImplementation(new FileLog("Log.txt", false));

	VaultLog.debug("FileLog.main", VaultLog.DEBUG, "Started3");
}
	protected void finalize() throws Throwable {
	  printWriter.close();
	  fileOutputStream.close();
	}
}
