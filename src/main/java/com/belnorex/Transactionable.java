package com.belnorex;

/**
 * <code>Transactionable</code> interface defines 4 methods that manage a
 * transaction: starts it, rollbackes it, prepares a commit and commits it.
 */
public interface Transactionable {

	/** Begins the current transaction. */
	public void beginTransaction() throws VaultException;

	/** Rollbackes the current transaction. */
	public void rollbackTransaction() throws VaultException;

	/** Prepares to commit the current transaction. */
	public void prepareCommit() throws VaultException;

	/** Commits the current transaction. */
	public void commitTransaction() throws VaultException;
}
