package com.belnorex.genser;

import static com.belnorex.VaultTestSupport.freePort;
import static com.belnorex.VaultTestSupport.waitForPort;
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;

import org.junit.Test;

/**
 * The generic server started as its main does, with its control service.
 */
public class ServerTest {

	/** A line client of the control service, for the vault server's tests too. */
	public static class Client {
		public Socket socket;
		public BufferedReader in;
		/**
		 * Package-private; clients in other packages talk through say.
		 */
		PrintWriter out;

		public Client(int port) throws IOException {
			socket = new Socket("127.0.0.1", port);
			// The 5 s read timeout makes a missing reply fail the test instead of hanging it.
			socket.setSoTimeout(5000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
		}

		public String say(String line) throws IOException {
			out.println(line);
			return in.readLine();
		}
	}

	@Test
	public void connectionsPastTheMaximumAreRefused() throws Exception {
		int port = freePort();
		Server.main(new String[] { "-maxcon", "1", "-control", "pw", String.valueOf(port) });
		waitForPort(port);
		// The probe connection from waitForPort counts against the maximum of one; the pause lets
		// its end be recorded first.
		Thread.sleep(200);

		Client first = new Client(port);
		assertEquals("PASSWORD:", first.in.readLine());
		Client second = new Client(port);
		// A refused socket is closed without a word, so readLine returns null.
		assertNull(second.in.readLine());

		first.socket.close();
		// Gives endConnection time to free the slot.
		Thread.sleep(300);
		Client third = new Client(port);
		assertEquals("PASSWORD:", third.in.readLine());
		third.socket.close();
	}

	@Test
	public void controlServiceDrivesTheServer() throws Exception {
		Server server = new Server(5);
		server.setServerSocketTimeout(60000);
		int port = freePort();
		int added = freePort();
		server.readArgs(new String[] { "-control", "secret", String.valueOf(port) });

		Client wrong = new Client(port);
		assertEquals("PASSWORD:", wrong.in.readLine());
		assertEquals("WRONG PASSWORD", wrong.say("guess"));
		assertNull(wrong.in.readLine());

		Client c = new Client(port);
		c.in.readLine();
		assertEquals("PASSWORD ACCEPTED", c.say("secret"));
		assertEquals("SERVICE ADDED", c.say("add com.belnorex.server.service.NOPService " + added));
		// Connecting proves the added service listens.
		new Socket("127.0.0.1", added).close();
		assertEquals("MAX CONNECTIONS CHANGED", c.say("max 7"));
		assertEquals("MAX CONNECTIONS: 7", c.say("status"));
		// The services come in no fixed order, so both lines are joined before checking.
		String services = c.in.readLine() + c.in.readLine();
		assertTrue(services, services.contains("SERVICE: com.belnorex.server.service.NOPService PORT: " + added));
		assertTrue(services, services.contains("SERVICE: com.belnorex.genser.ControlService PORT: " + port));
		assertEquals("SERVICE REMOVED", c.say("remove " + added));
		assertTrue(c.say("add no.such.Service 1").startsWith("ERROR: java.lang.ClassNotFoundException"));
		assertTrue(c.say("fly").startsWith("UNRECOGNIZED COMMAND"));
		// Skips the COMMANDS help line that follows the error.
		c.in.readLine();
		assertEquals("BYE", c.say("quit"));
		assertNull(c.in.readLine());
		try {
			new Socket("127.0.0.1", added).close();
			fail("the removed service still answers");
		} catch (ConnectException e) {
		}
	}
}
