/*
 * Contract for vault services: a certificate accessor pair and a serve method over the vault
 * streams, added to the generic Service methods that the command loop also calls.
 */
package com.belnorex.server.service;

import com.belnorex.VaultInputStream;
import com.belnorex.VaultOutputStream;
import com.belnorex.genser.Service;
import com.belnorex.security.VaultCertificate;

import java.io.IOException;

public interface VaultService extends Service {
    static final long serialVersionUID = 400150000000001L;
    public abstract VaultCertificate getCertificate();
    public abstract void setCertificate(VaultCertificate certificate);
    public abstract void serve(VaultInputStream in, VaultOutputStream out) throws IOException;
}
