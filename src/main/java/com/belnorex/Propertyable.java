package com.belnorex;

import com.belnorex.util.VaultProperties;

/**
 *Interface to set properties of the system.
 */
public interface Propertyable {
	
	/**
	 * Sets the properties.
	 * @param p the properties.
	 */
	public void setProperties(VaultProperties p);
	
	/**
	 * Returns the properties.
	 * @return the properties.
	 */
	public VaultProperties getProperties();
}
