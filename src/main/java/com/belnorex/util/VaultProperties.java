/*
 * Process-wide property store with two layers: main properties, set by setProperty or loaded from
 * a file, and default properties. getProperty looks in the main layer first and falls back to the
 * defaults. load reads the file named by the Properties.filename property, so that name must be
 * set, normally as a default, before load runs. printProperties writes both layers through
 * VaultLog's shared buffer.
 */
package com.belnorex.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

public class VaultProperties
{
	private static VaultProperties instance;

	private Properties mainProperties = null;
	private Properties defaultProperties = null;

	public String getProperty(String propertyName)
	{
		String returnProperty = null;
		if (mainProperties != null)
		{
			returnProperty = mainProperties.getProperty(propertyName);
		}

		// A key that exists only in the defaults is found here; a key in neither layer returns
		// null.
		if ((returnProperty == null) && (defaultProperties != null))
		{
			returnProperty = defaultProperties.getProperty(propertyName);
		}

		return (returnProperty);
	}


	public void setProperty(String propertyName, String propertyValue)
	{
		if (mainProperties == null)
		{
			mainProperties = new Properties();
		}

		mainProperties.put(propertyName, propertyValue);
	}


	public void setDefaultProperty(String propertyName, String propertyValue)
	{
		if (defaultProperties == null)
		{
			defaultProperties = new Properties();
		}

		defaultProperties.put(propertyName, propertyValue);
	}



	private VaultProperties()
	{
	}


	public void setDefaults(Properties defaults)
	{
		this.defaultProperties = defaults;
	}


	public void printProperties()
	{
		PrintWriter printWriter = VaultLog.getPrintWriter();

		if (mainProperties != null)
		{
			printWriter.print("Main (+ Default) Properties ");
			mainProperties.list(printWriter);
			// Flushes the buffered listing into the log as one message and clears the buffer, so
			// the default listing below starts empty.
			VaultLog.logPrintWriter();
		}

		if (defaultProperties != null)
		{
			printWriter.print("Default Properties ");
			defaultProperties.list(printWriter);
			VaultLog.logPrintWriter();
		}
	}


	public static void main(String[] args)
	{
		try
		{
			VaultLog.setLogImplementation(new StandardOutputLog());
			VaultLog.setMinSeverityLevel(VaultLog.DEBUG);
			Properties p = new Properties();
			p.put("Properties.filename","properties/Server1.properties");
			VaultProperties.getInstance().setDefaults(p);
			VaultProperties.getInstance().load();
			System.out.println("Directory.root.temp=" + VaultProperties.getInstance().getProperty("Directory.root.temp"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void load() throws IOException
	{

		VaultLog.debug("VaultProperties", VaultLog.DEBUG, "Loading " + getProperty("Properties.filename"));

		// Builds a fresh main layer chained to the current defaults, discarding values set earlier
		// with setProperty; the file name on the next line is therefore resolved from the
		// defaults.
		mainProperties = new Properties(defaultProperties);
		try (FileInputStream fileInputStream = new FileInputStream(getProperty("Properties.filename")))
		{
			mainProperties.load(fileInputStream);
		}
	}


	/**
	 * Returns the "Singleton" instance of this class.
	 */
	public static VaultProperties getInstance()
	{
		if (VaultProperties.instance == null)
		{
			// Created on the first call; later calls return the same instance.
			VaultProperties.instance = new VaultProperties();
		}
		return (VaultProperties.instance);
	}



}
