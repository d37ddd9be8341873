/*
 * Carries a byte array in a public field, held by reference and not copied.
 */
package com.belnorex.util;

public class CompressedPacket
{
	public byte[] byteArray;

public CompressedPacket(byte[] byteArray)
{
	this.byteArray = byteArray;
}
}
