package com.belnorex.client;

import com.belnorex.util.VaultProperties;

import java.util.Properties;

public class VaultClientProperties {



    /**

     * Sets the defaults attribute of the VaultClientProperties class.

     */

    public static void setDefaults() {

        Properties properties = new Properties();



        // These values are registered as defaults only, so a property file can override any of
        // them. All the values are strings, and numeric ones are parsed where they are used.
        properties.put("Compression.use","true");                // when writing an object, use compression or not?

        properties.put("Packet.preferredSize", "55000");         // preferred size of the packets to be send in bytes.

        properties.put("FileSocketAccessRatio.preferred","4");   // preferred ratio between files and sockets for operation.

        properties.put("Pipe.bufferSize","24576");               // buffer size of the vault piped stream.

        // The value is in seconds; VaultClient.applyProperties multiplies it by 1000.
        properties.put("Socket.timeout","300");                  // socket timeout in sec.

        properties.put("Service.transactionMode","false");       // transaction mode used

        properties.put("Directory.root.temp", "vftemp");         // name of temporary directory.

        properties.put("Directory.root.trash", "vftrash");       // name of trash directory.

        properties.put("Log.minimumLevel", "NOTICE");



        VaultProperties.getInstance().setDefaults(properties);

    }



}
