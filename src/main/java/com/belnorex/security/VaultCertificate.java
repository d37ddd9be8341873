package com.belnorex.security;

import java.io.Serializable;

/**
 * The certificate a client presents with a vault server's address; it travels with
 * VaultServerInfo and VaultService.
 */
public class VaultCertificate implements Serializable {
	public static final long serialVersionUID = 800010000000001L;

	/**
	 * Kept as given and never read in this class.
	 */
	private String certificate;

	public VaultCertificate(String certificate) {
		this.certificate = certificate;
	}
}
