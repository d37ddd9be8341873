package com.belnorex.server.service;

import com.belnorex.VaultFile;

/**
 * A one file service is a base class for all services which deal with one file
 * and its content.<p>
 * OneFileService holds only one file handler (VaultFile) - file.
 *
 * For furthre information about Vault access files, see VaultBaseService and
 * FileService.
 *
 * OneFile services operate on one file only, as follows:
 *   Read
 *   Delete
 *   etc.
 */
public abstract class OneFileService extends FileService
{
	public static final long serialVersionUID = 400090000000001L;

	private VaultFile file;

	/**
	 * Get VaultFile handler of an operated file on the vault.
	 */
	public VaultFile getFile()
	{
		return (file);
	}

	/**
	 * Set VaultFile handler of an operated file on the vault.
	 */
	public void setFile(VaultFile file)
	{
		// Subclasses call getFile() without a null check, so this must be set before serve runs.
		this.file = file;
	}
}
