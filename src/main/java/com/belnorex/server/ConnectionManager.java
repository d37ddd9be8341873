/*
 * Hands out connection IDs as slot indexes in a boolean array sized to the maximum connection
 * count. createConnectionID claims the lowest free slot, and endConnection frees the connection's
 * slot before the superclass ends it. setMaxConnections resizes the array so that slots already in
 * use keep their flags. The array is built in the constructor, after the superclass is set up, so
 * it exists before the first ID is requested.
 */
package com.belnorex.server;

import com.belnorex.genser.Connection;
import com.belnorex.genser.Server;

public class ConnectionManager extends com.belnorex.genser.ConnectionManager {

  /**
   * Entry i is true while slot i is held by a connection that has not yet been ended.
   */
  boolean arrayOfConnections[] = null;

	public ConnectionManager(Server server, ThreadGroup threadGroup, int numOfConnections)
  {
      super(server, threadGroup, numOfConnections);
      createArrayOfConnections();
  }

	/**
	 * Scans from index 0, so the lowest free slot wins, and marks it taken in the same
	 * synchronized call so two threads cannot claim one index. For [true, false, true] it returns
	 * 1 and leaves every entry true. It returns -1 when every slot is taken.
	 */
	private synchronized int getNextAvailableIndex()
	{
        int index = -1;

          for (int i = 0; i < arrayOfConnections.length; i++)
	  {
	      if (arrayOfConnections[i] == false)
	      {
	        index = i;
	        arrayOfConnections[i] = true;
		break;
	      }
	  }
        return index;
    }

    public Object createConnectionID()
    {
      return new Integer(getNextAvailableIndex());
    }

    public synchronized void setMaxConnections(int maxConnections)
    {
       super.setMaxConnections(maxConnections);
       // Runs after the superclass call, so the array is sized from the maximum the superclass now
       // reports.
       createArrayOfConnections();
    }

    /**
     * Growing from 3 to 5 copies the 3 existing flags and leaves slots 3 and 4 free. Shrinking
     * from 5 to 3 drops the flags of slots 3 and 4. On the first call there is nothing to copy, so
     * a fresh array is built.
     */
    public void createArrayOfConnections()
    {
	if (arrayOfConnections != null)
        {
	       boolean oldArrayOfConnections[] = arrayOfConnections;
	       arrayOfConnections = new boolean[getMaxConnections()];
	       System.arraycopy(oldArrayOfConnections, 0, arrayOfConnections, 0, Math.min(oldArrayOfConnections.length, arrayOfConnections.length));
	}
        else
	{
            arrayOfConnections = new boolean[getMaxConnections()];
	
	}
    }

    public synchronized void endConnection(Connection connection)
    {
      // The ID is an Integer slot index from createConnectionID; a slot past a shrunk array is
      // already gone, and the superclass still ends the connection.
      int index = ((Integer)connection.getID()).intValue();
      if (index < arrayOfConnections.length)
        arrayOfConnections[index] = false;
      super.endConnection(connection);

    }

}
