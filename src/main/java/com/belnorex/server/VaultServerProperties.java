/*
 * Puts the built-in defaults, only Connection.max of "10", into the shared properties. main prints
 * the properties that result.
 */
package com.belnorex.server;

import com.belnorex.util.VaultProperties;

import java.util.Properties;

public class VaultServerProperties
{
  public static void setDefaults()
  {
    Properties defaults = new Properties();
    defaults.put("Connection.max", "10");

     VaultProperties.getInstance().setDefaults(defaults);

  }

  public static void main(String args[])
  {
    setDefaults();

    VaultProperties.getInstance().printProperties();
  }
}
