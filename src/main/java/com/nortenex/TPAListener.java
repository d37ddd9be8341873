package com.nortenex;

import baanautomationserver10.Application;
import baanautomationserver10._Application;
import baanautomationserver10._CBaanConnection;
import baanautomationserver10._CBaanParameter;
import baanautomationserver10._CBaanParameters;
import baanautomationserver10.__CBaanConnection;

import com.ms.com.ComLib;
import com.ms.com.ConnectionPointCookie;
import com.ms.com.SafeArray;
import com.ms.com.Variant;

/**
 * COM event sink for a BAS server connection. The constructor connects, then blocks until a
 * SHUTDOWN request wakes it, disconnects and exits the process.
 */
public class TPAListener implements __CBaanConnection, DMFSDefinitions 
{
    /**
     * Status codes returned to the Baan client in the listenerStatus parameter. TPARequestsArrived
     * is the only value that causes a TPARequests parameter to be added.
     */
    public static final int ListenTimedOut = 1;
    public static final int TPARequestsArrived = 2;
    public static final int CheckTPARequestsReady = 3;
    public static final int ListenerError = 4;
    
    private _Application DMFSApplication = null;
    private _CBaanConnection connectionAsServer = null;
    private ConnectionPointCookie eventConnector = null;
    private DMFSNI DMFSNIRef = null;
    private boolean shutdownRequested = false;

/**
 * Handles one request from BAS. Any exception, including the one for an unknown request name, is
 * reported through DMFSErrorMessages and never propagates back to the COM caller.
 */
public void BaanClientRequest(String NewRequest, boolean[] Cancel, String [] ErrorMsg) 
{
    /**
    * This method receives the requests sent from BAS to the TPA listener.
    * 
    *@param NewRequest The request from BAS
    */
        try
        {
            if (NewRequest.equalsIgnoreCase("Listen")) // listen to TPA requests
            {
                _CBaanParameter currentParam = null;
                int TPAResultsIndex = -1;
                int listenerStatusIndex = -1;

                // retrieve the Baan parameters 
                _CBaanParameters connectionParams 
                    = connectionAsServer.getBaanParameters();

                // retrieve the number of parameters
                int paramNo = connectionParams.Count();

                // specify the timeout
                int timeOut = 2;
                int [] listStatus = new int[1];
                String [][] strTPARequests = null;

                // use these parameters to pass the TPA results
                // which were previously posted
                String [][] strTPAResults = null;
                
                String TPAResultsKey = null;
                
                // Baan parameter collections are 1-based, so the loop runs from 1 to paramNo
                // inclusive.
                for (int i=1; i<paramNo+1; i++)
                {
                    currentParam = connectionParams.Item(new Variant(i));
                    
                    if (currentParam.getName().equalsIgnoreCase("listenerStatus"))
                    {
                        listenerStatusIndex = i;
                    }
                    else 
                        if (currentParam.getName().equalsIgnoreCase("TPAResults"))
                        {
                            int n = 0;
                            Variant v = null;
                            TPAResultsIndex = i;
                            TPAResultsKey = currentParam.getKey();
                            
                            // TPAResults holds an array of strings. Its elements are copied into
                            // row 0 of a one-row Java array passed to the native listener.
                            SafeArray sa = currentParam.getValue().toSafeArray();
                            
                            int sadim = sa.getNumDim();
                            // Bounds are read on the last dimension only, so the copy handles a
                            // one-dimensional array.
                            int salb1 = sa.getLBound(sadim);
                            int saub1 = sa.getUBound(sadim);
                            
                            // One slot for each element from the lower bound to the upper bound.
                            strTPAResults = new String [1][saub1-salb1+1];
                            
                            for(n=0; n<strTPAResults[0].length && salb1 <=saub1 ; n++, salb1++)
                            {
                                v = sa.getVariant(salb1);
                                strTPAResults[0][n] = v.toString();
                            }
                        }
                }
                // Previous results are consumed here, so they are not returned again on the next
                // Listen call.
                if (TPAResultsIndex != -1)
                {
                    connectionParams.Remove(new Variant(TPAResultsKey));
                    // a parameter after TPAResults moves one place down
                    if (TPAResultsIndex < listenerStatusIndex)
                        listenerStatusIndex--;
                }
                     
                // listen to requests. Wait for timeOut max.
                strTPARequests = DMFSNI.NIListenTPARequest(timeOut,
                                     strTPAResults, listStatus);
                
                // check if there are some requests waiting in the 
                // transaction pool
                if (listStatus[0] == TPARequestsArrived)
                {
                    // A TPARequestsArrived status can still come with null requests, in which case
                    // no TPARequests parameter is added.
                    if (strTPARequests != null)
                    {
                        // Type 8 is the string variant type. The second dimension is taken from
                        // row 0, so every row is assumed to be as long as the first.
                        SafeArray saTPARequests = 
                            new SafeArray(8, 
                                         strTPARequests.length,
                                         strTPARequests[0].length);

                        for (int i=0; i<strTPARequests.length; i++)
                        {
                            for (int y=0; y<strTPARequests[i].length; y++)
                            {
                                saTPARequests.setString(i, y, strTPARequests[i][y]);
                            }
                        }
                        // The declared element count is rows times columns of row 0, cast to
                        // short.
                        connectionParams.Add( "TPARequests", 
                                              50,
                                              2, 
                                              (short) (strTPARequests.length*strTPARequests[0].length),
                                              new Variant(saTPARequests, true),  // This is an ARRAY of strings
                                              new Variant(true) );
                    }
                }

                // return status to Baan client
                connectionParams.Item(new Variant(listenerStatusIndex))
                                .setValue(new Variant(listStatus[0]));
            }
            else if ( (NewRequest.equalsIgnoreCase("INITIALIZE")) ||
                (NewRequest.equalsIgnoreCase("AWAKE")) ||
                (NewRequest.equalsIgnoreCase("SLEEP")))
            {
            }
            else if (NewRequest.equalsIgnoreCase("SHUTDOWN"))
            {
                // This message is produced by the KILL.BA.SERVER macro of Baan Configurator
                synchronized (this) {shutdownRequested = true; notify();}
            }
            else 
                throw new DMFSException("", 
                        "The service \"" + NewRequest + "\" is not supported by"+
                        " the current version number " + "2.02" + " of the TPAListener.");
        }
        catch(Exception e)
        {
            // Errors are reported over the same BAS connection, so this depends on
            // connectionAsServer already being set.
            DMFSErrorMessages.ProduceException(e, connectionAsServer, "baanclient");
        } 

    return;
}


/**
 * Construction never returns normally on success, because System.exit(0) runs after shutdown.
 */
public TPAListener() 
{
    // Connect to BAS, then block until a SHUTDOWN request arrives
    try
    {
        MakeConnectionToBASAsServer();
        DMFSNIRef = new DMFSNI();
        // Blocks until BaanClientRequest receives SHUTDOWN and calls notify on this same object.
        WaitShutdownMsg();
        DisconnectFromBAS();
        System.exit(0);
    }
    catch (Exception e)
    {
        DMFSErrorMessages.ProduceException(e, connectionAsServer, "baanclient");
    }
}

public static void main(String[] arg)
{
    TPAListener DMFS = new TPAListener();
}

public static void main()
{
    TPAListener DMFS = new TPAListener();
}

    
/**
 * Both wait and notify synchronize on this, so the SHUTDOWN handler can wake the constructor,
 * even when it comes before the wait. An interrupt also ends the wait, which leads to disconnect
 * and exit.
 */
private void WaitShutdownMsg()
{
    synchronized (this) 
    {
        try {while (!shutdownRequested) wait();} catch(InterruptedException e) {}
    }
}
    
/**
 * The event connection is advised with this object as the sink. After that, BAS requests arrive
 * through BaanClientRequest.
 */
private void MakeConnectionToBASAsServer() throws ClassNotFoundException
{
    DMFSApplication = new Application();
    connectionAsServer = DMFSApplication.GetBaanServerConnection();
    // Advise the server's events
    eventConnector = new ConnectionPointCookie(connectionAsServer, this, Class.forName("baanautomationserver10.__CBaanConnection"));
}

/**
 * Releases in reverse order of acquisition: events first, then the connection, then the
 * application. Each field is set to null so a repeat call does nothing.
 */
private void DisconnectFromBAS()
{
    if (eventConnector != null)
    {
        eventConnector.disconnect();
        eventConnector = null;
    }
    if (connectionAsServer != null)
    {
        ComLib.release(connectionAsServer);
        connectionAsServer = null;
    }
    if (DMFSApplication != null)
    {
        ComLib.release(DMFSApplication);
        DMFSApplication = null;
    }
    // Garbage collection plus the two-second pause give the COM references time to be released
    // before the process exits.
    System.gc();
    try{Thread.sleep(2000);} catch(InterruptedException e) {}
}

}
