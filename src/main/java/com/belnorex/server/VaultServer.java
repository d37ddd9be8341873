/*
 * Starts the server from a properties file. main loads the properties, binds a port that keeps a
 * second instance from starting, sets the log level, may install a log implementation by
 * reflection, then builds the server and applies the rest of the settings. applyProperties sets
 * connection limits and timeouts, then adds the control service and the numbered services listed
 * in the properties. The static initializer installs defaults before any property is read. The two
 * factory methods supply this package's slot-tracking connection manager and connection contexts
 * bound to the shared properties.
 */
package com.belnorex.server;

import com.belnorex.VaultConnectionContext;
import com.belnorex.VaultConnectionContextImpl;
import com.belnorex.genser.Connection;
import com.belnorex.genser.ConnectionContext;
import com.belnorex.genser.ControlService;
import com.belnorex.genser.Server;
import com.belnorex.genser.Service;
import com.belnorex.util.LogImplementationIfc;
import com.belnorex.util.VaultLog;
import com.belnorex.util.VaultProperties;
import com.belnorex.util.VaultStringTokenizer;

import java.lang.reflect.Constructor;
import java.net.ServerSocket;

public class VaultServer extends Server
{

  protected static ServerSocket synchronizingServerSocket;

  /**
   * Runs when the class loads, before main reads any property, so Connection.max falls back to
   * "10" when the file omits it.
   */
  static
  {
      VaultServerProperties.setDefaults();
  }

  public com.belnorex.genser.ConnectionManager createConnectionManager(ThreadGroup threadGroup, int numOfConnections)
  {
      return new ConnectionManager(this, threadGroup, numOfConnections);
  }
  
  /**
   * Log.implementation.use names an implementation number, and "0" keeps the current logging.
   * Otherwise Log.implementationN is read: with use "2" and Log.implementation2 set to
   * "MyLog,a,b", the class MyLog is built through a constructor taking two Strings, given "a" and
   * "b".
   */
  private static void startLog() throws Exception
  {
	  String id = null;
	  try
	  {
		  id = VaultProperties.getInstance().getProperty("Log.implementation.use");
	  }
	  catch(Exception e)
	  {
		  VaultLog.log("VaultServer", VaultLog.CRITICAL, "Missing property in Properties file: Log.implementation.start");
	  }
	  
	  if (id.trim().equals("0"))
		  return;
		  
	  
	  try	  
	  {
		  // the property holds the implementation class name followed by its String constructor arguments
		  VaultStringTokenizer tokenizer = new VaultStringTokenizer(VaultProperties.getInstance().getProperty("Log.implementation" + id), ",");
		  
		  // The first token is the class name, so the remaining tokens are the constructor
		  // arguments.
		  int numOfParameters = (tokenizer.countTokens() - 1);
		 
		  String parameters[] = new String[numOfParameters];
		  
		  
		  String className = tokenizer.nextToken();
		  int index = 0;
		  
		  while (tokenizer.hasMoreTokens())
			  parameters[index++] = tokenizer.nextToken();
		  
		   
		  Class theClass = Class.forName(className);
		  Class parameterTypes[] = new Class[parameters.length];
		  for (int i = 0; i < parameters.length; i++ )
		  	
			parameterTypes[i] = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
		  
		  Constructor constructor = theClass.getConstructor(parameterTypes);
		  // A String[] is an Object[], so newInstance spreads its elements as the separate
		  // constructor arguments.
		  VaultLog.setLogImplementation( (LogImplementationIfc) constructor.newInstance(parameters));
		  
	  }
	  catch (Exception e)
	  {
	  	System.err.println("Error while creating the Log");
		// Rethrown so main's outer handler logs the shutdown and exits.
		throw e;
	  	
	  }
	  
  }
    
    public VaultServer()
    {
        // Uses Connection.max, which falls back to the default of 10 from the static initializer.
        this(Integer.parseInt(VaultProperties.getInstance().getProperty("Connection.max")));
    }

    public VaultServer(int numOfConnections)
    {
        super(numOfConnections);
    }

    public ConnectionContext createConnectionContext(Connection connection)
    {
      // Each connection gets its own context, but all contexts share the single properties
      // instance.
      VaultConnectionContext connectionContext = new VaultConnectionContextImpl(connection);

      connectionContext.setProperties(VaultProperties.getInstance());
      return connectionContext;
    }

    /**
     * Each setting sits in its own try block, so a missing or unparsable value is logged and the
     * remaining settings are still applied.
     */
    public void applyProperties() throws Exception
    {
      try
      {
        setMaxConnections(Integer.parseInt(VaultProperties.getInstance().getProperty("Connection.max")));
      }
      catch(Exception e)
      {
        VaultLog.log("VaultServer", VaultLog.CRITICAL, "Missing property in Properties file: Connection.max");
      }
      try
      {
        // The property value is multiplied by 1000, so 30 passes 30000.
        setServerSocketTimeout(1000 * Integer.parseInt(VaultProperties.getInstance().getProperty("ServerSocket.timeout")));
      }
      catch(Exception e)
      {
        VaultLog.log("VaultServer", VaultLog.CRITICAL, "Missing property in Properties file: ServerSocket.timeout");
      }
      try
      {
        setSocketTimeout(1000 * Integer.parseInt(VaultProperties.getInstance().getProperty("Socket.timeout")));
      }
      catch(Exception e)
      {
        VaultLog.log("VaultServer", VaultLog.CRITICAL, "Missing property in Properties file: Socket.timeout");
      }

      try
      {
        // Boolean.valueOf yields true only for "true" in any letter case and false for anything
        // else, including null, so the control service starts only on an explicit true.
        boolean start = Boolean.valueOf(VaultProperties.getInstance().getProperty("ControlService.start")).booleanValue();

        if (start)
        {
        	try
        	{
	          String password = VaultProperties.getInstance().getProperty("ControlService.password");
	          int port = Integer.parseInt(VaultProperties.getInstance().getProperty("ControlService.port"));
	          addService(new ControlService(this, password), port);
        	}
        	catch(Exception e)
        	{
        		
        		VaultLog.log("VaultServer", VaultLog.CRITICAL, "Missing property in Properties file: ControlService.password or ControlService.port");
        	}
        }
      }
      catch(Exception e)
      {
        VaultLog.log("VaultServer", VaultLog.CRITICAL, "Missing property in Properties file: ControlService.start");
      }
      
      String id = null;
      try
      {
        id = VaultProperties.getInstance().getProperty("Service.start");
      }
      catch(Exception e)
      {
        VaultLog.log("VaultServer", VaultLog.CRITICAL, "Missing property in Properties file: Service.start");
      }
      
      if (id.trim().equals("0"))
      	return;
     

      VaultStringTokenizer serviceTokenizer = new VaultStringTokenizer();
      // Service.start is a comma list of numbers: "1,3" reads Service1 and then Service3.
      VaultStringTokenizer serviceNumbersTokenizer = new VaultStringTokenizer(id, ",");

      // each "ServiceN" property holds the service class name and its port
      while (serviceNumbersTokenizer.hasMoreTokens())
      {
      	String serviceNumber = serviceNumbersTokenizer.nextToken();
      	try
      	{
        	
        		// One tokenizer is reused for every service by reinitialising it with that
        		// service's property.
        		serviceTokenizer.init(VaultProperties.getInstance().getProperty("Service" + serviceNumber), ",");
        		
        		String className = serviceTokenizer.nextToken();
        		int port = Integer.parseInt(serviceTokenizer.nextToken());
        		
        		Class theClass = Class.forName(className);
        		// Needs a public no-argument constructor. A failure here is logged, and the loop
        		// goes on to the next service number.
        		Service service = (Service)theClass.newInstance();
        		addService(service, port);
        	}
        	
	  
      	catch(Exception e)
      	{
      		VaultLog.log("VaultServer", VaultLog.CRITICAL, "Missing property in Properties file: Service" + serviceNumber);
      	}
      }
    }

    /**
     * Caches the String class for the parameter types built in startLog.
     */
    private static Class stringClass;
    /**
     * The steps run in a fixed order: properties first, since every later step reads them, then
     * the port, the log level, the log implementation, and last the server and its settings. Any
     * exception logs a shutdown, prints usage and exits with status 1.
     */
    public static void main(String args[])
    {

        try
        {
            if (args.length != 1)
              throw new IllegalArgumentException("Error while starting the VaultServer. There is only 1 possible argument to the VaultServer - propertiesFileName");

            try
            {
              // The file name is stored as a property before load() is called.
              VaultProperties.getInstance().setDefaultProperty("Properties.filename", args[0]);
              VaultProperties.getInstance().load();
            }
            catch (Exception e)
            {
            	System.err.println("Error while loading the Properties file");
		throw e;
            }
            
            // holding this port keeps a second server from starting with the same properties
            try 
            {
              synchronizingServerSocket = new ServerSocket(Integer.parseInt(VaultProperties.getInstance().getProperty("Synchronize.port")), 1);
              
            }
            catch (Exception e)
            {
              System.err.println("\nError while starting the VaultServer. One of the ports the VaultServer tried to open is already used by another application. It is also possible that you have tired to run 2 VaultServers using the same properties file.");
	      throw e;
            }

            // Set before startLog and before the first log message, so those messages are filtered
            // by the configured level.
            VaultLog.setMinSeverityLevel(VaultLog.getSeverityLevelValue(VaultProperties.getInstance().getProperty("Log.minimumLevel")));  

	    startLog(); 
          
            VaultLog.log("VaultServer", VaultLog.NOTICE, "Starting");

            VaultServer myServer = new VaultServer();

            try
            {
              myServer.applyProperties();
            }
            catch (Exception e)
            {
 	      VaultLog.log("VaultServer", VaultLog.CRITICAL, "Error while applying the Properties");
	      throw e;	
            }
        }
        catch (Exception e)
        {
          VaultLog.log("VaultServer", VaultLog.CRITICAL, "Shutting Down");
          System.err.println("\nServer: " + e + "\n");
          System.err.println("Usage: java Server propertiesFileName");
          System.exit(1);
        }
    }
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError. That is an Error, so
     * the catch (Exception) blocks in startLog and main do not catch it.
     */
    private static Class classForName(String className) {
	      try {
	          return Class.forName(className);
	      }catch ( ClassNotFoundException e ) {
	          throw new NoClassDefFoundError(e.getMessage());
	      }
	  }

}
