package com.nortenex;

import static com.belnorex.VaultTestSupport.*;
import static org.junit.Assert.*;

import baanautomationserver10.Application;
import baanautomationserver10._CBaanConnection;
import baanautomationserver10._CBaanParameters;

import com.belnorex.VaultFile;
import com.belnorex.client.VaultClient;
import com.belnorex.client.VaultClientException;
import com.ms.com.ComFailException;
import com.ms.com.ComSuccessException;
import com.ms.com.Variant;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DMFS and TPAListener as child processes on the stand-in automation server: requests on
 * standard input, the parameters they print read back.
 */
public class DMFSTest {
	static String server;
	static File area;

	@BeforeClass
	public static void vaultServer() throws Exception {
		// Vault server parameters appended to each request; the certificate is left empty.
		server = "VSName=127.0.0.1 VSPort=" + sharedServer().getPort() + " VSCert=";
		area = new File(sharedArea(), "dmfs");
		area.mkdirs();
	}

	/** A request as printed: its name and its parameters. */
	static class Reply {
		String request;
		Map<String, String> params = new LinkedHashMap<String, String>();

		/**
		 * Asserts that the parameter is present, so a missing output fails with the request's name
		 * and parameters instead of giving null.
		 */
		String get(String name) {
			assertTrue(request + " has no " + name + ": " + params, params.containsKey(name));
			return params.get(name);
		}
	}

	/** What the last child process wrote on standard error. */
	static String errors;

	/** The TPA spool directory of the child processes. */
	static final File tpaDir = new File(System.getProperty("java.io.tmpdir"),
			"dmfsrni-tpa-" + ProcessHandle.current().pid());

	/** Runs the class in a child JVM with the native stand-in on its library path. */
	static List<Reply> run(String mainClass, String requests) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-Djava.library.path=" + System.getProperty("java.library.path"));
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(mainClass);
		// Standard error goes to a file, so the child cannot block on a full error pipe while its
		// output is read.
		File err = File.createTempFile("stderr", ".txt");
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectError(err);
		pb.environment().put("DMFSRNI_TPA_DIR", tpaDir.getPath());
		Process p = pb.start();
		try (OutputStream in = p.getOutputStream()) {
			in.write(requests.getBytes(StandardCharsets.UTF_8));
		}
		// All output is read before waiting, since a child writing into a full pipe would never
		// end.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		errors = read(err);
		// The failure message carries both outputs of the child.
		assertEquals(out + errors, 0, p.exitValue());
		List<Reply> replies = new ArrayList<Reply>();
		for (String line : out.split("\n")) {
			// Indented lines are parameters of the request line above them; only the first '='
			// splits, so a value may contain '='.
			if (line.startsWith("  ")) {
				int eq = line.indexOf('=');
				replies.get(replies.size() - 1).params.put(line.substring(2, eq), line.substring(eq + 1));
			} else if (line.length() > 0) {
				Reply r = new Reply();
				r.request = line;
				replies.add(r);
			}
		}
		return replies;
	}

	static String ok(Reply r) {
		assertEquals(r.request + " " + r.params, "0", r.get("returnStatus"));
		return r.request;
	}

	@Test
	public void vaultRequests() throws Exception {
		File local = tempDir("dmfslocal");
		write(new File(area, "a.txt"), "vault file");
		String a = "area=" + area.getPath() + " ";
		String src = "sourceArea=" + area.getPath() + " sourceFileName=a.txt sourceVSName=127.0.0.1 sourceVSPort="
				+ sharedServer().getPort() + " sourceVSCert= ";
		List<Reply> r = run("com.nortenex.DMFS",
				"CreateDir " + a + "rltvDirName=d1/d2 " + server + " makeRltvDirs=1 returnStatus=\n"
				+ "CreateFile " + a + "fileName=d1/new.txt " + server + " replace=0 makeRltvDirs=0 returnStatus=\n"
				+ "CopyFile " + src + "destArea=" + local.getPath() + " destFileName=b.txt destVSName= destVSPort=0 destVSCert= replace=0 makeRltvDirs=0 returnStatus=\n"
				+ "CopyFile " + src + "destArea=" + area.getPath() + " destFileName=c/a.txt destVSName=127.0.0.1 destVSPort="
				+ sharedServer().getPort() + " destVSCert= replace=1 makeRltvDirs=1 returnStatus=\n"
				+ "MoveFile " + src.replace("a.txt", "c/a.txt") + "destArea=" + area.getPath() + " destFileName=m/a.txt destVSName=127.0.0.1 destVSPort="
				+ sharedServer().getPort() + " destVSCert= replace=0 makeRltvDirs=1 returnStatus=\n"
				+ "FileExists " + a + "fileName=m/a.txt " + server + " exist= returnStatus=\n"
				+ "FileExists " + a + "fileName=c/a.txt " + server + " exist= returnStatus=\n"
				+ "CreateTempDir originalArea=" + area.getPath() + " mountedArea=/mnt/dmfs " + server
				+ " originalAbsDirName= mountedAbsDirName= returnStatus=\n"
				+ "GetFileInfo " + a + "pathName=a.txt " + server + " owner= mode= returnStatus=\n"
				+ "SetFileInfo " + a + "pathName=a.txt " + server + " owner=me mode=1 returnStatus=\n"
				+ "CompareFiles " + src + "destArea=" + area.getPath() + " destFileName=m/a.txt destVSName= destVSPort=0 destVSCert= returnStatus=\n"
				+ "DeleteFile " + a + "fileName=d1/d2 " + server + " deleteTree=1 returnStatus=\n");
		assertEquals("CreateDir", ok(r.get(0)));
		assertEquals("CreateFile", ok(r.get(1)));
		assertTrue(new File(area, "d1/new.txt").isFile());
		ok(r.get(2));
		assertEquals("vault file", read(new File(local, "b.txt")));
		ok(r.get(3));
		ok(r.get(4));
		assertEquals("vault file", read(new File(area, "m/a.txt")));
		assertFalse(new File(area, "c/a.txt").exists());
		assertEquals("1", r.get(5).get("exist"));
		assertEquals("0", r.get(6).get("exist"));
		String temp = r.get(7).get("originalAbsDirName");
		assertTrue(temp, new File(temp).isDirectory() && temp.startsWith(area.getPath()));
		// The mounted name is the mounted area plus the last name of the created directory.
		assertEquals("/mnt/dmfs/" + new File(temp).getName(), r.get(7).get("mountedAbsDirName"));
		assertEquals("GetFileInfo", ok(r.get(8)));
		assertEquals("SetFileInfo", ok(r.get(9)));
		assertEquals("CompareFiles", ok(r.get(10)));
		assertEquals("DeleteFile", ok(r.get(11)));
		assertFalse(new File(area, "d1/d2").exists());
		assertEquals("SHUTDOWN", r.get(12).request);
	}

	@Test
	public void informationAndTransactionRequests() throws Exception {
		List<Reply> r = run("com.nortenex.DMFS",
				"GetLocalHostName localHostMachineName= localHostIPAddress= returnStatus=\n"
				+ "getserverruntimeversion returnStatus=\n"
				+ "SendRltvFileName rltvFileName= returnStatus=\n"
				+ "SendRltvDirName rltvDirName= returnStatus=\n"
				+ "SendAreaName area= returnStatus=\n"
				+ "SendVaultServerID hostName=h VSPort=1 VSCert= returnStatus=\n"
				+ "BaanRequest lProc=1 sMsg=hi sRes= ErrorsArray1=\n"
				+ "BeginTransactionDMFS returnStatus=\nPrepareCommitDMFS returnStatus=\n"
				+ "CommitDMFS returnStatus=\nRollbackDMFS returnStatus=\n"
				+ "AWAKE\nSLEEP\nINITIALIZE\n");
		assertFalse(ok(r.get(0)), r.get(0).get("localHostIPAddress").isEmpty());
		ok(r.get(1));
		assertTrue(r.get(1).get("retProductInformation").contains("version 2.02.0006."));
		for (int i = 2; i < 6; i++)
			ok(r.get(i));
		assertEquals("return from DFM", r.get(6).get("sRes"));
		assertEquals("[string 1, string 2, string 3, string 4, string 5]", r.get(6).get("ErrorsArray1"));
		for (int i = 7; i < 11; i++)
			ok(r.get(i));
		// AWAKE, SLEEP and INITIALIZE carry no parameters.
		for (int i = 11; i < 14; i++)
			assertTrue(r.get(i).params.isEmpty());
		// Fourteen requests plus the SHUTDOWN sent at end of input.
		assertEquals(15, r.size());
	}

	@Test
	public void errorsComeBackAsParameters() throws Exception {
		List<Reply> r = run("com.nortenex.DMFS",
				"DeleteFile area=" + area.getPath() + " fileName=none.txt " + server + " deleteTree=0 returnStatus=\n"
				+ "CreateDir area=" + area.getPath() + " bogus=1 returnStatus=\n"
				+ "NoSuchRequest returnStatus=\n");
		Reply missing = r.get(0);
		assertEquals("1", missing.get("returnStatus"));
		assertEquals("3", missing.get("errorsNumber"));
		assertEquals("[dmdoc00104, dmdoc00112, dmdoc00113]", missing.get("errorCodes"));
		assertTrue(missing.get("errorStrings").contains("The specified file or directory %s %s does not exist."));
		assertTrue(missing.get("errorParams").contains("(" + new File(area, "none.txt").getPath() + ")"));
		assertEquals("1", r.get(1).get("returnStatus"));
		// A parameter name the request does not know makes it fail.
		assertEquals("[Unexpected parameter bogus]", r.get(1).get("errorStrings"));
		assertEquals("1", r.get(2).get("returnStatus"));
		assertEquals("[The service \"NoSuchRequest\" is not supported by the current version number 2.02 of the DMFS.]",
				r.get(2).get("errorStrings"));
	}

	@Test
	public void requestsDispatchOnTheirUpperCaseByteSum() throws Exception {
		// The sum of the upper-case bytes: C67+O79+P80+Y89+F70+I73+L76+E69 = 603, the same for any
		// case; the empty name sums to 0.
		assertEquals(603, DMFS.GetRequestHashValue("CopyFile"));
		assertEquals(603, DMFS.GetRequestHashValue("copyfile"));
		assertEquals(636, DMFS.GetRequestHashValue("Shutdown"));
		assertEquals(0, DMFS.GetRequestHashValue(""));
	}

	@Test
	public void produceExceptionFillsTheConnectionsErrorParameters() throws Exception {
		// No sink is connected here, so nothing reads standard input; the parameters are filled
		// and read directly.
		_CBaanConnection connection = new Application().GetBaanServerConnection();
		_CBaanParameters params = connection.getBaanParameters();
		// Added first, so returnStatus is item 1; items are numbered from 1.
		params.Add("returnStatus", 51, 2, (short) 4, new Variant(""), new Variant(true));
		try {
			new VaultClient().deleteFile(new VaultFile(area.getPath(), "gone.txt"), sharedServer(), false);
			fail("deleted a missing file");
		} catch (VaultClientException e) {
			assertTrue(DMFSErrorMessages.ProduceException(e, connection, "baanclient"));
		}
		assertEquals(1, params.Item(new Variant(1)).getValue().getInt());
		assertEquals("errorsNumber", params.Item(new Variant(2)).getName());
		assertEquals(3, params.Item(new Variant(2)).getValue().getInt());
		String rows = params.Item(new Variant(5)).getValue().toString();
		assertTrue(rows, rows.startsWith("[[, , , ], [, , on 127.0.0.1 - port "));

		// A COM success adds no parameters: the count stays at 5.
		assertTrue(DMFSErrorMessages.ProduceException(new ComSuccessException("fine"), connection, "baanclient"));
		assertEquals(5, params.Count());
		assertTrue(DMFSErrorMessages.ProduceException(new ComFailException("COM failed"), connection, "baanclient"));
		// A COM failure appends further error parameters; item 8 holds its message.
		assertEquals("[COM failed]", params.Item(new Variant(8)).getValue().toString());
	}
}
