/*
 * Serializes one newly built ReadService, stream header included, into a file in the working
 * directory, replacing any earlier one, so the file's length shows the serialized size.
 */
package com.belnorex.test;

import com.belnorex.server.service.ReadService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Writes a serialized ReadService to "service.ser".
 */
public class TestHeaderSize
{
public TestHeaderSize()
{
	super();
}

public static void main(String[] args) throws IOException
{
	ObjectOutputStream objectOS = new ObjectOutputStream(new FileOutputStream("service.ser"));
	objectOS.writeObject(new ReadService());
	objectOS.flush();
	objectOS.close();
}
}
