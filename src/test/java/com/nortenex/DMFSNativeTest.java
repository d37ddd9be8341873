package com.nortenex;

import static com.belnorex.VaultTestSupport.*;
import static com.nortenex.DMFSTest.ok;
import static com.nortenex.DMFSTest.run;
import static org.junit.Assert.*;

import com.nortenex.DMFSTest.Reply;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The requests that go through the native library, on its stand-in.
 */
public class DMFSNativeTest {
	static File dir;
	static String d;

	@BeforeClass
	public static void files() throws Exception {
		dir = tempDir("native");
		d = dir.getPath();
		// Written out of order, so the expected [a.txt, b.txt] checks that the choosers sort their
		// answers.
		write(new File(dir, "b.txt"), "b");
		write(new File(dir, "a.txt"), "a");
		write(new File(dir, "c.doc"), "c");
		// A directory named like a text file, which the choosers must not list: only a.txt and
		// b.txt match *.txt.
		new File(dir, "sub.txt").mkdir();
	}

	@Test
	public void fileRequests() throws Exception {
		List<Reply> r = run("com.nortenex.DMFS",
				"GetOSTempDir returnStatus=\n"
				+ "CreateEmptyFile area=" + d + " fileName=new.txt replace=0 exist= returnStatus=\n"
				+ "CompressFile fileName=" + d + "/a.txt returnStatus=\n"
				+ "ChooseFile area=" + d + " fileType=Text fileExtension=*.txt rltvFileName= returnStatus=\n"
				+ "ChooseFiles area=" + d + " fileType=Text fileExtension=txt multSelection=1 retFileFormat=1 fromInitDirOnly=1 maxFilesNo=2 retFileNames= returnStatus=\n"
				+ "ChooseFiles1 area=" + d + " fileType=Doc fileExtension=*.doc multSelection=1 retFileFormat=1 fromInitDirOnly=1 maxFilesNo=0 copyAboveToInitDir=0 retFileNames= returnStatus=\n"
				+ "ChooseDir area=" + d + " title=Pick flags=0 returnStatus=\n"
				+ "Win32GetFileInfo area=" + d + " fileName=a.txt returnStatus=\n"
				+ "Win32GetFileSystemInfo area=" + d + " fileName= returnStatus=\n"
				+ "Win32GetStorageInfo area=" + d + " fileName= returnStatus=\n"
				+ "GetODMClientVersion returnStatus=\n");
		// ok asserts returnStatus 0 and returns the request name, which serves as the failure
		// message.
		assertFalse(ok(r.get(0)), r.get(0).get("retOSTempDir").isEmpty());
		assertEquals("0", r.get(1).get("exist"));
		assertTrue(ok(r.get(1)), new File(dir, "new.txt").isFile());
		ok(r.get(2));
		assertEquals("a.txt", r.get(3).get("rltvFileName"));
		assertEquals("[a.txt, b.txt]", r.get(4).get("retFileNames"));
		assertEquals("[c.doc]", r.get(5).get("retFileNames"));
		assertEquals(dir.getCanonicalPath(), r.get(6).get("retDirName"));
		Reply info = r.get(7);
		ok(info);
		assertEquals("1", info.get("fileSize"));
		assertEquals("TXT File", info.get("shFileType"));
		assertEquals("[NORMAL]", info.get("fileAttributes"));
		// The write time is answered in seconds: lastModified gives milliseconds, hence the
		// division by 1000.
		assertEquals(String.valueOf(new File(dir, "a.txt").lastModified() / 1000), info.get("utcLastWriteTime"));
		assertTrue(ok(r.get(8)), r.get(8).get("fileSystemProperties").contains("CASE_SENSITIVE_SEARCH"));
		ok(r.get(9));
		assertEquals(String.valueOf(dir.getTotalSpace()), r.get(9).get("totalNumberOfBytes"));
		assertEquals("dmfsrni stand-in 2.01", r.get(10).get("registry"));
	}

	@Test
	public void shellAndMailRequestsReportOnStandardError() throws Exception {
		List<Reply> r = run("com.nortenex.DMFS",
				"Win32ShellExecuteEx absDirName=" + d + " fileName=a.txt operation=print returnStatus=\n"
				+ "WinShOpenContextMenu area=" + d + " fileName=a.txt returnStatus=\n"
				+ "WinShOpenSendToMenu area=" + d + " fileName=gone.txt returnStatus=\n"
				+ "WinShOpenSearchDlg returnStatus=\n"
				+ "Win32MAPISendMail Subject=\"Hi there\" NoteText=Text ReceiptRequest=0 RecipientAddresses=[a@x,b@x] Recipients=2"
				+ " RecipientAddressesCC=[] RecipientsCC=0 RecipientAddressesBCC=[] RecipientsBCC=0 Files=[a.txt] Areas=[" + d
				+ "] FileNames=[a.txt] nFiles=1 returnStatus=\n"
				+ "Win32MAPISendReminder Subject=Later NoteText=Text RecipientAddresses=[a@x] Recipients=1"
				+ " RecipientAddressesCC=[] RecipientsCC=0 Files=[] Areas=[] FileNames=[] nFiles=0 nReminderTime=10:00 returnStatus=\n");
		ok(r.get(0));
		ok(r.get(1));
		// gone.txt does not exist: returnStatus stays empty, and the failure shows only on
		// standard error.
		assertEquals("", r.get(2).get("returnStatus"));
		ok(r.get(3));
		ok(r.get(4));
		ok(r.get(5));
		// errors holds the standard error of the last child process only, so it is read right
		// after run.
		String e = DMFSTest.errors;
		assertTrue(e, e.contains("ShellExecuteEx print: " + d + "/a.txt"));
		assertTrue(e, e.contains("Context menu: " + d + "/a.txt"));
		assertTrue(e, e.contains("Send To menu: " + d + "/gone.txt: No such file or directory"));
		assertTrue(e, e.contains("Subject: Hi there\n  To: a@x, b@x\n"));
		assertTrue(e, e.contains("Attachment: a.txt (" + d + "/a.txt)"));
		assertTrue(e, e.contains("Reminder time: 10:00"));
	}

	@Test
	public void tpaListenerListensAndAnswers() throws Exception {
		write(new File(DMFSTest.tpaDir, "r1"), "CheckIn\nitem1.dwg\nuser1\n");
		// CRLF line ends and no third line: the answer drops the CRs and gives the missing field
		// as empty.
		write(new File(DMFSTest.tpaDir, "r2"), "CheckOut\r\nitem2.dwg\r\n");
		// The first Listen finds the two spooled requests; the second finds none and times out.
		// Both Listens' results go to the same results file.
		List<Reply> r = run("com.nortenex.TPAListener", "AWAKE\nListen listenerStatus= TPAResults=[done,ok]\n"
				+ "Listen TPAResults=[again] listenerStatus=\nFly returnStatus=\n");
		assertEquals("AWAKE", r.get(0).request);
		assertEquals(String.valueOf(TPAListener.TPARequestsArrived), r.get(1).get("listenerStatus"));
		assertEquals("[[CheckIn, item1.dwg, user1], [CheckOut, item2.dwg, ]]", r.get(1).get("TPARequests"));
		// The listener removes TPAResults once it has written them out.
		assertFalse(r.get(1).params.containsKey("TPAResults"));
		assertEquals("done\nok\nagain\n", read(new File(DMFSTest.tpaDir, "results")));
		assertEquals(String.valueOf(TPAListener.ListenTimedOut), r.get(2).get("listenerStatus"));
		assertEquals("1", r.get(3).get("returnStatus"));
		assertTrue(r.get(3).get("errorStrings").contains("\"Fly\" is not supported"));
		assertEquals("SHUTDOWN", r.get(4).request);
	}

	/** Child process for the message box path: an error with no connection. */
	public static class NoConnection {
		public static void main(String[] args) {
			// With no connection the error goes to the message box, which here appears on standard
			// error.
			DMFSErrorMessages.ProduceException(new DMFSException("", "Disk full"), null, "baanclient");
		}
	}

	@Test
	public void errorsWithoutAConnectionGoToTheMessageBox() throws Exception {
		run(NoConnection.class.getName(), "");
		assertEquals("[" + DMFSLocale.MsgBoxTitleError + "] Disk full\n\n\n", DMFSTest.errors);
	}

	@Test
	public void versionsCompareByNumericParts() throws Exception {
		new DMFSNI();
		// Out parameter: the 1-based number of the first part that differs, 0 when the versions
		// are equal.
		int[] part = new int[1];
		assertEquals(0, DMFSNI.NICompareVersions("2.01", DMFSNI.NIGetDMFSDLLVersion(), part));
		assertEquals(0, part[0]);
		assertTrue(DMFSNI.NICompareVersions("2.01", "1.99", part) > 0);
		assertEquals(1, part[0]);
		// Parts compare as numbers: 1 is less than 10 in the second part.
		assertTrue(DMFSNI.NICompareVersions("2.01", "2.10", part) < 0);
		assertEquals(2, part[0]);
		// "2" has fewer parts, and the longer version compares greater.
		assertTrue(DMFSNI.NICompareVersions("2.01", "2", part) > 0);
	}

	@Test
	public void createEmptyFileRefusesAnExistingFileUnlessReplacing() throws Exception {
		new DMFSNI();
		File f = new File(tempDir("empty"), "kept.txt");
		write(f, "content");
		int[] exists = new int[1];
		// A nonzero answer is a failure: exists is set to 1 and the content is left as it was.
		assertNotEquals(0, DMFSNI.NICreateEmptyFile(f.getPath(), 0, exists));
		assertEquals(1, exists[0]);
		assertEquals("content", read(f));
		assertEquals(0, DMFSNI.NICreateEmptyFile(f.getPath(), 1, exists));
		assertEquals(0, f.length());
		// A missing parent directory fails even when replacing, and exists goes back to 0.
		assertNotEquals(0, DMFSNI.NICreateEmptyFile(f.getParent() + "/missing/x.txt", 1, exists));
		assertEquals(0, exists[0]);
	}

	@Test
	public void choosersMatchTheExtensionInTheFolderOnly() throws Exception {
		new DMFSNI();
		String d = tempDir("choose").getPath();
		// sub.txt/x.txt makes sub.txt a directory; neither it nor x.txt inside it may be listed.
		for (String name : new String[] { "b.txt", "a.txt", "c.doc", "sub.txt/x.txt" })
			write(new File(d, name), name);
		assertEquals("[a.txt, b.txt]", Arrays.toString(DMFSNI.NIChooseFiles(d, "", "*.txt", 1, 1, 1, 0)));
		// With multSelection 0 only the first match in sorted order is answered.
		assertEquals("[a.txt]", Arrays.toString(DMFSNI.NIChooseFiles(d, "", "txt", 0, 1, 1, 0)));
		// An empty extension matches every file in the folder.
		assertEquals("[a.txt, b.txt, c.doc]", Arrays.toString(DMFSNI.NIChooseFiles1(d, "", "", 1, 1, 1, 5, 0)));
		// No match answers null, not an empty array.
		assertNull(DMFSNI.NIChooseFile(d, "", "*.pdf", 2, 1));
	}
}
