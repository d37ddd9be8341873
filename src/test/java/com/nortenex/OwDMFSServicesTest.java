package com.nortenex;

import static com.belnorex.VaultTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The owDMFSServices functions the VM calls, against the shared in-process vault server.
 */
public class OwDMFSServicesTest {

	@Test
	public void vaultFunctionsAnswerWithZeroAndTheirResult() throws Exception {
		int port = sharedServer().getPort();
		File area = new File(sharedArea(), "ow");
		String a = area.getPath();
		area.mkdirs();
		// Answers are fields joined by "||": first the status, 0 on success, then the results.
		assertEquals("0", owDMFSServices.TestCreateFile(a, "f.txt", "127.0.0.1", port, "LOCAL", 0, 0));
		assertEquals("0||1", owDMFSServices.TestFileExists(a, "f.txt", "127.0.0.1", port, "LOCAL", 0));
		assertEquals("0", owDMFSServices.TestCopyFile(a, "f.txt", "127.0.0.1", port, "LOCAL",
				a, "copy/f.txt", "LOCAL", 0, "LOCAL", 0, 1));
		assertTrue(new File(area, "copy/f.txt").isFile());
		assertEquals("0", owDMFSServices.TestDeleteFile(a, "copy", "LOCAL", 0, "LOCAL", 1));
		assertEquals("0||0", owDMFSServices.TestFileExists(a, "copy", "LOCAL", 0, "LOCAL", 0));
		String temp = owDMFSServices.TestCreateTempDir(a, "/mnt/ow", "127.0.0.1", port, "LOCAL");
		// The Java literal holds two backslashes, which is how the reply joins the area and the
		// directory name.
		assertTrue(temp, temp.startsWith("0||" + a + "\\\\Dir"));
		// The name after the last backslash is the directory actually created in the area.
		assertTrue(new File(area, temp.substring(temp.lastIndexOf('\\') + 1)).isDirectory());
		// Host name and address are separated by a single '|'.
		assertTrue(owDMFSServices.TestGetLocalHostName().matches("0\\|\\|.+\\|.+"));
	}

	@Test
	public void nativeFunctionsAnswerWithEveryField() throws Exception {
		File dir = tempDir("ownative");
		write(new File(dir, "a.txt"), "a");
		write(new File(dir, "b.txt"), "b");
		// Every field, the last one too, is followed by "||".
		assertEquals("0||a.txt||b.txt||",
				owDMFSServices.TestChooseFiles1(dir.getPath(), "Text", "*.txt", 1, 1, 1, 10, 0));
		assertEquals("0||" + dir.getCanonicalPath() + "||", owDMFSServices.TestChooseDir(dir.getPath(), "Pick", 0));
		String[] info = owDMFSServices.TestWin32GetFileInfo(dir.getPath(), "a.txt").split("\\|\\|");
		assertEquals(dir.getPath() + "/a.txt", info[1]);
		assertEquals("FILE", info[3]);
	}

	@Test
	public void failuresAnswerWithOneAndTheErrors() throws Exception {
		String reply = owDMFSServices.TestDeleteFile(sharedArea().getPath(), "none.txt", "127.0.0.1",
				sharedServer().getPort(), "LOCAL", 0);
		// A failure answers 1, then the error texts.
		assertTrue(reply, reply.startsWith("1||Some exception has occured in the client.||The delete operation"));
		assertTrue(reply, reply.endsWith("does not exist.||"));
	}
}
