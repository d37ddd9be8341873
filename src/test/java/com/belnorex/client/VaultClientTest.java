package com.belnorex.client;

import static com.belnorex.VaultTestSupport.*;
import static org.junit.Assert.*;

import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;
import com.belnorex.util.VaultProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * VaultClient against a VaultServer running in this JVM and against the local machine.
 */
public class VaultClientTest {
	static File area;
	static VaultServerInfo server;
	VaultClient client = new VaultClient();

	@BeforeClass
	public static void startServer() throws Exception {
		server = sharedServer();
		area = sharedArea();
	}

	/**
	 * Compression.use is global, and one test turns it off; restoring it after each test keeps the
	 * order of tests irrelevant.
	 */
	@After
	public void compressionBackOn() {
		VaultProperties.getInstance().setProperty("Compression.use", "true");
	}

	private VaultFile vf(File a, String path) throws Exception {
		return new VaultFile(a.getPath(), path);
	}

	private void fileOperationsOn(VaultServerInfo info, File a) throws Exception {
		// A backslash is accepted as a separator. The true flag also creates the missing d1.
		client.createDir(vf(a, "d1\\d2"), info, true);
		assertTrue(new File(a, "d1/d2").isDirectory());

		client.createFile(vf(a, "d1/d2/new.txt"), info, false, false);
		assertTrue(new File(a, "d1/d2/new.txt").isFile());
		write(new File(a, "d1/d2/new.txt"), "content");
		// The names come back as one string; with a single file it is just that name.
		assertEquals("new.txt", client.getFileNames(vf(a, "d1/d2"), info).getFileNames());
		assertTrue(client.getFileInfo(vf(a, "d1/d2/new.txt"), info).getExists());
		assertFalse(client.getFileInfo(vf(a, "d1/none.txt"), info).getExists());

		// The directory c does not exist yet; the copy creates it.
		client.copyFile(vf(a, "d1/d2/new.txt"), info, vf(a, "c/copy.txt"), null, false, true);
		assertEquals("content", read(new File(a, "c/copy.txt")));

		client.moveFile(vf(a, "c/copy.txt"), info, vf(a, "m/moved.txt"), null, false, true);
		assertFalse(new File(a, "c/copy.txt").exists());
		assertEquals("content", read(new File(a, "m/moved.txt")));

		VaultFile temp = client.createTempDir(vf(a, "m"), info);
		// Temporary directory names begin with "Dir".
		assertTrue(temp.getName().startsWith("Dir"));
		assertTrue(new File(a, "m/" + temp.getName()).isDirectory());

		// Recursive delete: d2 and new.txt go with d1.
		client.deleteFile(vf(a, "d1"), info, true);
		client.deleteFile(vf(a, "m/moved.txt"), info, false);
		assertFalse(new File(a, "d1").exists());
		assertFalse(new File(a, "m/moved.txt").exists());
	}

	@Test
	public void fileOperationsOnRemoteServer() throws Exception {
		fileOperationsOn(server, area);
	}

	@Test
	public void fileOperationsOnLocalMachine() throws Exception {
		fileOperationsOn(VaultServerInfo.LOCALHOST, tempDir("localarea"));
	}

	private void copyAndMoveBetweenLocalAndRemote() throws Exception {
		File local = tempDir("localarea");
		// 20000 bytes is more than Packet.preferredSize=1000, so the transfer spans many packets.
		// The fixed seed makes the data the same every run.
		byte[] data = new byte[20000];
		new Random(7).nextBytes(data);
		Files.write(new File(local, "big.bin").toPath(), data);

		client.copyFile(vf(local, "big.bin"), VaultServerInfo.LOCALHOST, vf(area, "x/big.bin"), server, true, true);
		assertArrayEquals(data, Files.readAllBytes(new File(area, "x/big.bin").toPath()));

		client.copyFile(vf(area, "x/big.bin"), server, vf(local, "back.bin"), VaultServerInfo.LOCALHOST, true, false);
		assertArrayEquals(data, Files.readAllBytes(new File(local, "back.bin").toPath()));

		client.moveFile(vf(area, "x/big.bin"), server, vf(local, "moved.bin"), VaultServerInfo.LOCALHOST, false, false);
		assertFalse(new File(area, "x/big.bin").exists());
		assertArrayEquals(data, Files.readAllBytes(new File(local, "moved.bin").toPath()));

		client.moveFile(vf(local, "moved.bin"), VaultServerInfo.LOCALHOST, vf(area, "y/big.bin"), server, false, true);
		assertFalse(new File(local, "moved.bin").exists());
		assertArrayEquals(data, Files.readAllBytes(new File(area, "y/big.bin").toPath()));
		client.deleteFile(vf(area, "y"), server, true);
		client.deleteFile(vf(area, "x"), server, true);
	}

	@Test
	public void copyAndMoveBetweenServersCompressed() throws Exception {
		copyAndMoveBetweenLocalAndRemote();
	}

	@Test
	public void copyAndMoveBetweenServersUncompressed() throws Exception {
		// The @After method turns compression back on.
		VaultProperties.getInstance().setProperty("Compression.use", "false");
		copyAndMoveBetweenLocalAndRemote();
	}
}
