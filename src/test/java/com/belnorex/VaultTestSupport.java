package com.belnorex;

import com.belnorex.server.VaultServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/**
 * Starts vault servers for the tests, in this JVM or as child processes, on free loopback ports.
 */
public class VaultTestSupport {
	/**
	 * Started once and never stopped. Every test class in this JVM shares this server and its
	 * area, so tests must use distinct file names.
	 */
	private static VaultServerInfo shared;
	private static File sharedArea;

	/** The VaultServer that runs in this JVM for all the tests, started on first use. */
	public static synchronized VaultServerInfo sharedServer() throws Exception {
		if (shared == null) {
			File dir = tempDir("vaultserver");
			sharedArea = new File(dir, "area");
			sharedArea.mkdirs();
			// The ports are released before the server binds them, so they are only likely to
			// still be free.
			int port = freePort();
			startInProcess(writeServerProperties(dir, freePort(), port, ""), port);
			shared = new VaultServerInfo("127.0.0.1", port, null);
		}
		return shared;
	}

	/** The area directory of the shared server. */
	public static File sharedArea() throws Exception {
		sharedServer();
		return sharedArea;
	}

	public static int freePort() throws IOException {
		// Port 0 lets the OS choose. The socket is closed on return, so the number may be taken
		// again later.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	public static File tempDir(String prefix) throws IOException {
		return Files.createTempDirectory(prefix).toFile();
	}

	/** Writes a server properties file in dir; extra lines are appended as they are. */
	public static File writeServerProperties(File dir, int syncPort, int servicePort, String extra)
			throws IOException {
		File props = new File(dir, "Server.properties");
		try (FileWriter w = new FileWriter(props)) {
			// Every line ends in \n, so extra starts on a line of its own; extra must end its own
			// lines with \n too.
			w.write("Synchronize.port=" + syncPort + "\n"
					+ "Log.minimumLevel=NOTICE\n"
					+ "Log.implementation.use=1\n"
					+ "Log.implementation1=com.belnorex.util.FileLog," + new File(dir, "server.log").getPath() + "\n"
					+ "Connection.max=10\nServerSocket.timeout=1\nSocket.timeout=60\n"
					+ "Service.start=1\n"
					+ "Service1=com.belnorex.server.service.VaultCommandService," + servicePort + "\n"
					+ "Directory.root.temp=" + new File(dir, "vftemp").getPath() + "\n"
					+ "Directory.root.trash=" + new File(dir, "vftrash").getPath() + "\n"
					+ "Packet.preferredSize=1000\nFileSocketAccessRatio.preferred=4\n"
					+ "Compression.use=true\nService.transactionMode=false\n"
					+ "Pipe.bufferSize=24576\n"
					+ extra);
		}
		return props;
	}

	/** Starts a VaultServer in this JVM and waits until its service port answers. */
	public static void startInProcess(File props, int servicePort) throws Exception {
		// The service socket may not listen yet when main returns, so the port is polled.
		VaultServer.main(new String[] { props.getPath() });
		waitForPort(servicePort);
	}

	/** Starts a VaultServer as a child process in dir, its output in dir/server.out. */
	public static Process startChild(File dir, File props) throws IOException {
		ProcessBuilder pb = new ProcessBuilder(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"com.belnorex.server.VaultServer", props.getPath());
		pb.directory(dir);
		// stderr is merged into server.out, so one file holds all child output.
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dir, "server.out"));
		return pb.start();
	}

	public static void waitForPort(int port) throws Exception {
		// 200 tries 50 ms apart: gives up after about 10 seconds plus connect time.
		for (int i = 0; i < 200; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		throw new IOException("nothing listens on port " + port);
	}

	public static void write(File f, String text) throws IOException {
		// Creates missing parents. Text is UTF-8 both ways, so write and read round-trip.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
