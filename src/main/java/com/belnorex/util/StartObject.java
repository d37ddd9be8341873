/*
 * Stateless serializable marker; Utils.waitForStartObject discards objects until one arrives.
 */
package com.belnorex.util;

import java.io.Serializable;

public class StartObject implements Serializable
{

	public static final long serialVersionUID = 600020000000001L;
}
