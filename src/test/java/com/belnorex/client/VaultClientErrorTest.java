package com.belnorex.client;

import static com.belnorex.VaultTestSupport.*;
import static org.junit.Assert.*;

import com.belnorex.InvalidPathException;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;
import com.belnorex.server.service.NOPService;
import com.belnorex.server.service.UpdatePropertiesService;
import com.belnorex.util.VaultProperties;

import java.io.File;

import org.junit.Test;

/**
 * The rules and error paths the client's jobs rest on, against the shared in-process server.
 */
public class VaultClientErrorTest {
	VaultClient client = new VaultClient();

	private VaultFile vf(File a, String path) throws Exception {
		return new VaultFile(a.getPath(), path);
	}

	interface Call {
		void run() throws Exception;
	}

	/**
	 * Returns the exception list of a VaultClientException. Other exceptions propagate, and no
	 * exception at all fails the test.
	 */
	private String exceptionList(Call call) throws Exception {
		try {
			call.run();
		} catch (VaultClientException e) {
			return e.getExceptionList();
		}
		fail("no VaultClientException");
		// Never reached, since fail throws; the compiler needs a return.
		return null;
	}

	@Test
	public void pathsMustStayInTheirArea() throws Exception {
		File area = sharedArea();
		// "." and ".." are resolved before the path is checked. The result uses the platform
		// separator.
		assertEquals("a" + File.separator + "c", vf(area, "a/./b/../c").getRelativePathAsString());
		try {
			vf(area, "a/../../outside.txt");
			fail("a path leaving its area");
		} catch (InvalidPathException e) {
		}
		try {
			vf(area, "a/.../b");
			fail("a ... part");
		} catch (InvalidPathException e) {
		}
		try {
			// Containment is checked by whole directory, not by string prefix. "areax" starts with
			// the area's name but is outside it.
			vf(area, "../" + area.getName() + "x/f.txt");
			fail("a sibling sharing the area's name");
		} catch (InvalidPathException e) {
		}
	}

	@Test
	public void createFileKeepsExistingFilesAndMissingParents() throws Exception {
		VaultServerInfo server = sharedServer();
		File area = sharedArea();
		write(new File(area, "e/existing.txt"), "old");
		// With both flags false, an existing file keeps its content and missing parent directories
		// are not created.
		String list = exceptionList(() -> client.createFile(vf(area, "e/existing.txt"), server, false, false));
		assertTrue(list, list.contains("ObjectNotWrittenException") && list.contains("ObjectExistsException"));
		assertEquals("old", read(new File(area, "e/existing.txt")));

		list = exceptionList(() -> client.createFile(vf(area, "missing/f.txt"), server, false, false));
		assertTrue(list, list.contains("ObjectNotExistsException"));
		assertFalse(new File(area, "missing").exists());
	}

	@Test
	public void deleteRefusesMissingFilesAndNonEmptyDirectories() throws Exception {
		VaultServerInfo server = sharedServer();
		File area = sharedArea();
		String list = exceptionList(() -> client.deleteFile(vf(area, "nothing.txt"), server, false));
		// The list starts with the outermost exception; each cause follows after "<<".
		assertTrue(list, list.startsWith("VaultClientException << ObjectNotDeletedException"));
		assertTrue(list, list.contains("ObjectNotExistsException"));

		write(new File(area, "full/f.txt"), "x");
		// A non-recursive delete of a non-empty directory fails and leaves its content.
		list = exceptionList(() -> client.deleteFile(vf(area, "full"), server, false));
		assertTrue(list, list.contains("ObjectNotDeletedException"));
		assertTrue(new File(area, "full/f.txt").exists());
	}

	@Test
	public void failedReadDuringCopyLeavesNoPartialFile() throws Exception {
		VaultServerInfo server = sharedServer();
		File area = sharedArea();
		File local = tempDir("localarea");
		String list = exceptionList(() -> client.copyFile(vf(area, "gone.txt"), server,
				vf(local, "copy.txt"), VaultServerInfo.LOCALHOST, true, true));
		assertTrue(list, list.startsWith("VaultClientException << ObjectNotCopiedException"));
		assertTrue(list, list.contains("<< ObjectNotReadException") && list.contains("<< ObjectNotExistsException"));
		// A failed read must leave no partial destination file.
		assertFalse(new File(local, "copy.txt").exists());
	}

	/**
	 * Without a timeout, a hang in the failing move would block the whole run.
	 */
	@Test(timeout = 20000)
	public void failedMoveFromThisMachineKeepsTheSource() throws Exception {
		File local = tempDir("localarea");
		write(new File(local, "lm.txt"), "stay");
		// The destination area does not exist, so the copy half fails and the move must keep its
		// source.
		File missingArea = new File(sharedArea().getParentFile(), "nosuch");
		String list = exceptionList(() -> client.moveFile(vf(local, "lm.txt"), VaultServerInfo.LOCALHOST,
				vf(missingArea, "lm.txt"), sharedServer(), true, true));
		assertTrue(list, list.startsWith("VaultClientException << ObjectNotCopiedException"));
		assertEquals("stay", read(new File(local, "lm.txt")));

		// Nothing listens on a fresh free port, so the connection is refused.
		VaultServerInfo down = new VaultServerInfo("127.0.0.1", freePort(), null);
		list = exceptionList(() -> new VaultClient().moveFile(vf(local, "lm.txt"), down,
				vf(local, "m2.txt"), VaultServerInfo.LOCALHOST, true, true));
		assertTrue(list, list.contains("Connection refused"));
	}

	@Test
	public void propertiesUpdateAndNopOverTheWire() throws Exception {
		// This is the client package's ConnectionManager, not the generic server's.
		ConnectionManager manager = new ConnectionManager(client);
		Channel channel = manager.getChannel(sharedServer());
		UpdatePropertiesService update = new UpdatePropertiesService();
		update.setProperty("Test.updated", "yes");
		channel.writeService(update);
		channel.endSession(false);
		manager.closeChannel(channel);
		// The server runs in this JVM and shares the VaultProperties instance, so the update can
		// be read here. The property stays set for later tests.
		assertEquals("yes", VaultProperties.getInstance().getProperty("Test.updated"));

		channel = manager.getChannel(sharedServer());
		channel.writeService(new NOPService());
		channel.endSession(false);
		manager.closeChannel(channel);
	}
}
