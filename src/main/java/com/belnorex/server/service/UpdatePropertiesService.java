/*
 * Server-side service that applies property name/value pairs, collected on the object before it is
 * sent, to the process-wide VaultProperties instance. serve brackets this work between a start
 * marker and an end marker on both streams. The constructor marks the service final, so the
 * command loop stops after running it.
 */
package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultInputStream;
import com.belnorex.VaultOutputStream;
import com.belnorex.util.Utils;
import com.belnorex.util.VaultLog;
import com.belnorex.util.VaultProperties;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class UpdatePropertiesService extends VaultBaseService {

    public static final long serialVersionUID = 400120000000001L;

    /**
     * Filled by setProperty before the object is serialized, so its pairs travel with the service;
     * a repeated name keeps only the last value put.
     */
    private Properties properties = new Properties();
    
    public void setProperty(String name, String key) {
        properties.put(name,key);
    }
    
    public UpdatePropertiesService() {
        setFinalService(true);
    }

    public void serve(VaultInputStream in, VaultOutputStream out) throws IOException {
        VaultLog.debug("UpdatePropertiesService.serve",VaultLog.DEBUG, "*** begin");
        Utils.waitForStartObject(in);
        out.writeStart();
        try {
            String name = null;
            String key = null;
            Enumeration names = properties.keys();
            while (names.hasMoreElements()) {
                name = (String)names.nextElement();
                key = (String)properties.get(name);
                VaultProperties.getInstance().setProperty(name,key);
                VaultLog.debug("UpdatePropertiesService", VaultLog.DEBUG, "Set "+name+" to "+VaultProperties.getInstance().getProperty(name));
            }                    
        } finally {
            VaultLog.debug("UpdatePropertiesService.serve",VaultLog.DEBUG,"Writing EndObject");
            out.writeEnd();
            // read EndObject
            try { Utils.waitForEndObject(in); } catch (VaultException be) { VaultLog.log(be); }
            VaultLog.debug("UpdatePropertiesService.serve",VaultLog.DEBUG, "*** end");
        } // try
    }

}
