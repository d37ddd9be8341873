/*
 * Stateless serializable marker; Utils.waitForEndObject reads objects until one arrives.
 */
package com.belnorex.util;

import java.io.Serializable;

public class EndObject implements Serializable
{
	public static final long serialVersionUID = 600010000000001L;
}
