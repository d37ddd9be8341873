package com.belnorex.genser;

import com.belnorex.util.VaultLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Lets a user control a running Server over a port, one text line at a time.
 * The first line must be the password; a wrong one closes the connection.
 * Then the commands are:
 * <pre>
 *   add &lt;service class&gt; &lt;port&gt;   starts a service on a port
 *   remove &lt;port&gt;                  stops the service on a port
 *   max &lt;number&gt;                   sets the maximum number of connections
 *   status                         shows the maximum and the services with their ports
 *   quit                           closes the connection
 * </pre>
 */
public class ControlService extends BaseService {
	public static final long serialVersionUID = 100040000000001L;
	/**
	 * transient: the server is not serialized, so a deserialized copy has it null.
	 */
	private transient Server server;
	private String password;

	public ControlService(Server server, String password) {
		this.server = server;
		this.password = password;
	}

	public void serve(InputStream i, OutputStream o) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(i));
		PrintWriter out = new PrintWriter(o, true);

		out.println("PASSWORD:");
		String line = in.readLine();
		// A stream that closes before any line counts as a wrong password. Spaces around the line
		// are trimmed before it is compared.
		if (line == null || !line.trim().equals(password)) {
			out.println("WRONG PASSWORD");
			VaultLog.log("genser.ControlService", VaultLog.WARNING, "Wrong password given");
			out.close();
			return;
		}
		out.println("PASSWORD ACCEPTED");

		while ((line = in.readLine()) != null) {
			StringTokenizer t = new StringTokenizer(line);
			// Blank lines are skipped without a reply.
			if (!t.hasMoreTokens())
				continue;
			// Commands are case-insensitive; class names and numbers are taken as typed.
			String command = t.nextToken().toLowerCase();
			try {
				if (command.equals("quit")) {
					out.println("BYE");
					break;
				} else if (command.equals("add")) {
					// A missing argument or a non-number throws here. The catch below turns it
					// into an ERROR line, and the session goes on.
					String classname = t.nextToken();
					int port = Integer.parseInt(t.nextToken());
					// The named class needs a public no-argument constructor and must implement
					// Service.
					Service ser = (Service) Class.forName(classname).newInstance();
					server.addService(ser, port);
					out.println("SERVICE ADDED");
				} else if (command.equals("remove")) {
					server.removeService(Integer.parseInt(t.nextToken()));
					out.println("SERVICE REMOVED");
				} else if (command.equals("max")) {
					server.setMaxConnections(Integer.parseInt(t.nextToken()));
					out.println("MAX CONNECTIONS CHANGED");
				} else if (command.equals("status")) {
					out.println("MAX CONNECTIONS: " + server.getMaxConnections());
					// Reads the server's services table directly; each value is a Listener.
					Enumeration keys = server.services.keys();
					while (keys.hasMoreElements()) {
						Listener l = (Listener) server.services.get(keys.nextElement());
						out.println("SERVICE: " + l.service.getClass().getName() + " PORT: " + l.port);
					}
				} else {
					out.println("UNRECOGNIZED COMMAND: " + command);
					out.println("COMMANDS: add <service class> <port>, remove <port>, max <number>, status, quit");
				}
			} catch (Exception e) {
				out.println("ERROR: " + e);
			}
		}
		out.close();
	}
}
