/*
 * Wraps a VaultException found waiting on a channel's input before a write.
 */
package com.belnorex.client;

import com.belnorex.VaultException;

public class ChannelWriteException extends VaultException  {
	public ChannelWriteException () {}
	public ChannelWriteException (VaultException e)
	{
		setNextException(e);		
	}
}
