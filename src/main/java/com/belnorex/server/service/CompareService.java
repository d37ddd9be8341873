/*
 * A one-file service whose four transaction steps are all empty, so beginning, preparing,
 * committing or rolling back changes no file.
 */
package com.belnorex.server.service;

import com.belnorex.VaultException;

public class CompareService extends OneFileService
{
     public static final long serialVersionUID = 400010000000001L;

    public CompareService()
    {
    }

   public void beginTransaction() throws VaultException
   {
   }

   public void rollbackTransaction() throws VaultException
   {
   }

   public void prepareCommit() throws VaultException
   {
   }

   public void commitTransaction() throws VaultException
   {
   }


}
