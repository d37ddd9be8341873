/*
 * Common base for vault services: it adds a VaultCertificate slot with accessors to BaseService,
 * and a serve method that does nothing, which subclasses override to do their work.
 */
package com.belnorex.server.service;

import com.belnorex.VaultInputStream;
import com.belnorex.VaultOutputStream;
import com.belnorex.genser.BaseService;
import com.belnorex.security.VaultCertificate;

import java.io.IOException;

public abstract class VaultBaseService extends BaseService implements VaultService {

    public static final long serialVersionUID = 400130000000001L;
    private VaultCertificate certificate;

    public VaultCertificate getCertificate() {
        return certificate;
    }

    public void setCertificate(VaultCertificate c) {
        this.certificate = c;
    }

    public void serve(VaultInputStream in, VaultOutputStream out) throws IOException {
    }
}
