/*
 * Wraps a VaultException read from a channel as its next exception.
 */
package com.belnorex.client;

import com.belnorex.VaultException;

public class ChannelReadException extends VaultException  {
	public ChannelReadException () {}
	public ChannelReadException (VaultException e)
	{
		setNextException(e);		
	}
}
