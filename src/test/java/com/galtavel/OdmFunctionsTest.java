package com.galtavel;

import static com.belnorex.VaultTestSupport.*;
import static org.junit.Assert.*;

import com.garrarix.baanvm.Bucket;
import com.garrarix.baanvm.Queue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The static functions the VM calls, against the shared in-process vault server; their replies
 * wait on the stand-in queues, where no listener takes them.
 */
public class OdmFunctionsTest {
	static String host = "127.0.0.1";
	static int port;
	static File area;

	@BeforeClass
	public static void server() throws Exception {
		port = sharedServer().getPort();
		area = new File(sharedArea(), "odm");
		area.mkdirs();
	}

	/**
	 * Waits up to 5 s for the queues to go idle, then expects exactly one reply. Taking it off
	 * leaves the queue empty for later checks.
	 */
	private static Bucket reply(int queue) throws Exception {
		Queue.waitUntilIdle(5000);
		assertEquals("one reply on queue " + queue, 1, Queue.waiting(queue).size());
		return Queue.waiting(queue).removeFirst();
	}

	private static String text(Bucket b) {
		return new String(b.getBucket());
	}

	@Test
	public void fileExists() throws Exception {
		write(new File(area, "here.txt"), "x");
		// The first queue number receives failures, the second the reply.
		odmFileExists.FileExists(101, 102, 103, 104, area.getPath(), "here.txt", host, port, "", 0);
		Bucket b = reply(102);
		// "0||1" with header "1" for an existing file; "0||0" with an empty header for a missing
		// one.
		assertEquals("0||1", text(b));
		assertEquals("1", b.getHeader());
		odmFileExists.FileExists(101, 102, 103, 104, area.getPath(), "gone.txt", host, port, "", 0);
		b = reply(102);
		assertEquals("0||0", text(b));
		assertEquals("", b.getHeader());
		assertTrue(Queue.waiting(101).isEmpty());
	}

	@Test
	public void createCopyListAndDelete() throws Exception {
		odmCreateFile.CreateFile(111, 112, "made/new.txt", area.getPath(), "", host, port, 0, 0);
		assertTrue(new File(area, "made/new.txt").isFile());
		write(new File(area, "made/new.txt"), "data");

		odmCopyFile.CopyFiles(111, 112, area.getPath(), "made/new.txt", host, port, "",
				area.getPath(), "copied/c.txt", host, port, "", 0, 1);
		assertEquals("data", read(new File(area, "copied/c.txt")));

		OdmGetFileNames.GetFileNames(111, 113, 112, 114, new File(area, "made").getPath(), host, port, "");
		assertEquals("new.txt", text(reply(113)));
		OdmGetFileNames.GetFileNames(111, 113, 112, 114, new File(area, "made/new.txt").getPath(), host, port, "");
		// A file path instead of a directory gives an empty list, not a failure.
		assertEquals("", text(reply(113)));

		odmDeleteFile.DeleteFiles(111, 112, area.getPath(), "copied", host, port, "", 1);
		assertFalse(new File(area, "copied").exists());
		assertTrue(Queue.waiting(111).isEmpty());
	}

	@Test
	public void createTempDir() throws Exception {
		odmCreateTempDir.CreateTempDir(121, 122, area.getPath(), "/mnt/odm", host, port, "");
		Bucket b = reply(121);
		// The Java literal "\\\\" is two backslashes. The reply joins area and name with them, and
		// the header repeats the text.
		String prefix = "0||" + area.getPath() + "\\\\";
		assertTrue(text(b), text(b).startsWith(prefix + "Dir"));
		assertEquals(text(b), b.getHeader());
		assertTrue(new File(area, text(b).substring(prefix.length())).isDirectory());
	}

	@Test
	public void hostNameIPAddress() throws Exception {
		odmHostNameIPAddress.HostNameIPAddress(131, 132, 133, 134, "localhost");
		assertEquals("127.0.0.1", text(reply(132)));
		odmHostNameIPAddress.HostNameIPAddress(131, 132, 133, 134, "nosuchhost.invalid");
		// A failed lookup goes to the first queue as the exception text.
		assertTrue(text(reply(131)).startsWith("java.net.UnknownHostException"));
	}

	@Test
	public void failuresReplyWithTheErrorTextAndItsTailInTheHeader() throws Exception {
		odmDeleteFile.DeleteFiles(141, 142, area.getPath(), "none.txt", host, port, "", 0);
		Bucket b = reply(141);
		assertTrue(text(b), text(b).startsWith("The delete operation on " + host));
		// Text longer than 100 characters repeats its tail in the header. A 130-character text
		// gives a header of characters 100 to 129, 30 in all.
		assertTrue(text(b), text(b).length() <= 101 || b.getHeader().equals(text(b).substring(100)));

		odmCopyFile.CopyFiles(141, 142, area.getPath(), "none.txt", host, port, "",
				area.getPath(), "x.txt", host, port, "", 1, 1);
		b = reply(141);
		assertTrue(text(b), text(b).length() > 101);
		assertTrue(text(b), text(b).contains("does not exist."));
		assertEquals(text(b).substring(100), b.getHeader());
		assertFalse(new File(area, "x.txt").exists());

		// An unknown host fails before any reply, so only the failure queue gets a bucket.
		odmFileExists.FileExists(141, 143, 142, 144, area.getPath(), "f.txt", "nosuchhost.invalid", port, "", 0);
		assertTrue(text(reply(141)).contains("nosuchhost.invalid"));
		assertTrue(Queue.waiting(143).isEmpty());
	}
}
