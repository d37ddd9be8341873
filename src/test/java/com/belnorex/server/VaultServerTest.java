package com.belnorex.server;

import static com.belnorex.VaultTestSupport.*;
import static org.junit.Assert.*;

import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;
import com.belnorex.client.VaultClient;
import com.belnorex.client.VaultClientException;
import com.belnorex.genser.ServerTest;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * VaultServer started as its users start it: a child process with one properties file.
 */
public class VaultServerTest {

	@Test
	public void startsFromItsPropertiesAndRefusesASecondServer() throws Exception {
		File dir = tempDir("vaultserver");
		int port = freePort();
		File props = writeServerProperties(dir, freePort(), port, "");
		Process first = startChild(dir, props);
		try {
			waitForPort(port);
			// An object that is no service, nor part of one, ends the connection.
			try (Socket s = new Socket("127.0.0.1", port)) {
				s.setSoTimeout(5000);
				ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
				// An int and then a Serializable that is no service. Reading to -1 proves the
				// server closes the connection.
				out.writeInt(0);
				out.writeObject(new java.awt.Point(1, 2));
				out.flush();
				InputStream in = s.getInputStream();
				// Drains until the server closes; the 5 s timeout fails the test if it never does.
				while (in.read() != -1) {
				}
			}

			String log = read(new File(dir, "server.log"));
			assertTrue(log, log.contains("NOTICE   VaultServer: Starting"));
			assertTrue(log, log.contains("Starting service com.belnorex.server.service.VaultCommandService on port " + port));

			// The same properties mean the same ports, so the second server must exit with status
			// 1.
			Process second = startChild(tempDir("second"), props);
			assertTrue(second.waitFor(20, TimeUnit.SECONDS));
			assertEquals(1, second.exitValue());
		} finally {
			first.destroy();
		}
	}

	@Test
	public void aConnectionPastALoweredMaximumStillEnds() throws Exception {
		File dir = tempDir("maxserver");
		int port = freePort();
		int control = freePort();
		Process server = startChild(dir, writeServerProperties(dir, freePort(), port,
				"ControlService.start=true\nControlService.password=pw\nControlService.port=" + control + "\n"));
		try {
			waitForPort(port);
			waitForPort(control);
			// Lets the waitForPort probe connections end before counting starts.
			Thread.sleep(300);
			// With this socket and the control session open, lowering the maximum to 1 leaves two
			// connections above it.
			Socket client = new Socket("127.0.0.1", port);
			ServerTest.Client c = new ServerTest.Client(control);
			c.in.readLine();
			c.say("pw");
			assertEquals("MAX CONNECTIONS CHANGED", c.say("max 1"));
			c.say("quit");
			c.socket.close();
			// Both connections must still end and free their slots; otherwise the next control
			// session would be refused.
			client.close();
			Thread.sleep(500);

			ServerTest.Client again = new ServerTest.Client(control);
			// Only possible if the two closed connections were removed, since the maximum is now
			// 1.
			assertEquals("PASSWORD:", again.in.readLine());
			again.socket.close();
		} finally {
			server.destroy();
		}
	}

	@Test
	public void transactionModeBetweenTwoServers() throws Exception {
		VaultServerInfo shared = sharedServer();
		File sharedArea = sharedArea();
		File dir = tempDir("txserver");
		File area = new File(dir, "area");
		area.mkdirs();
		int port = freePort();
		Process tx = startChild(dir, writeServerProperties(dir, freePort(), port,
				"Service.transactionMode=true\n"));
		try {
			waitForPort(port);
			VaultServerInfo server = new VaultServerInfo("127.0.0.1", port, null);
			VaultClient client = new VaultClient();
			write(new File(sharedArea, "tx/source.txt"), "new content");
			write(new File(area, "dest.txt"), "old content");

			// In transaction mode, a copy that fails must leave the old destination content.
			try {
				client.copyFile(new VaultFile(sharedArea.getPath(), "tx/missing.txt"), shared,
						new VaultFile(area.getPath(), "dest.txt"), server, true, false);
				fail("copied a missing file");
			} catch (VaultClientException e) {
			}
			assertEquals("old content", read(new File(area, "dest.txt")));

			client.copyFile(new VaultFile(sharedArea.getPath(), "tx/source.txt"), shared,
					new VaultFile(area.getPath(), "dest.txt"), server, true, false);
			assertEquals("new content", read(new File(area, "dest.txt")));

			client.moveFile(new VaultFile(area.getPath(), "dest.txt"), server,
					new VaultFile(sharedArea.getPath(), "tx/back.txt"), shared, false, false);
			assertFalse(new File(area, "dest.txt").exists());
			assertEquals("new content", read(new File(sharedArea, "tx/back.txt")));

			client.createDir(new VaultFile(area.getPath(), "sub"), server, false);
			client.moveFile(new VaultFile(area.getPath(), "sub"), server,
					new VaultFile(area.getPath(), "deeper/sub"), null, false, true);
			assertTrue(new File(area, "deeper/sub").isDirectory());

			String[] temp = new File(dir, "vftemp").list();
			String[] trash = new File(dir, "vftrash").list();
			// After each job, transaction mode leaves nothing in the temp or trash directories.
			assertEquals(0, temp.length);
			assertEquals(0, trash.length);
		} finally {
			tx.destroy();
		}
	}
}
