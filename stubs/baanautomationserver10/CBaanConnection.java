/*
 * Stand-in for the ERP automation server's connection (see Application): reads the requests,
 * hands each to the connected sink and prints its parameters afterwards.
 */
package baanautomationserver10;

import com.ms.com.SafeArray;
import com.ms.com.Variant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class CBaanConnection implements _CBaanConnection {
	private final BufferedReader in;
	private final PrintStream out;
	private final CBaanParameters parameters = new CBaanParameters();
	private volatile boolean connected;

	CBaanConnection(InputStream in, PrintStream out) {
		this.in = new BufferedReader(new InputStreamReader(in));
		this.out = out;
	}

	public _CBaanParameters getBaanParameters() {
		return parameters;
	}

	/**
	 * Starts serving the requests to the sink, once the thread that connected it waits for
	 * events, as a COM program does.
	 */
	public void connect(final __CBaanConnection sink) {
		connected = true;
		final Thread program = Thread.currentThread();
		Thread t = new Thread("AutomationServerConnection") {
			public void run() {
				waitFor(program);
				try {
					String line;
					while (connected && (line = in.readLine()) != null)
						if (line.trim().length() > 0 && !line.trim().startsWith("#"))
							request(sink, line);
				} catch (IOException e) {
					out.println("Reading the requests failed: " + e);
				}
				waitFor(program);
				if (connected)
					request(sink, "SHUTDOWN");
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Waits until the program thread waits for events, or has ended. */
	private static void waitFor(Thread program) {
		while (program.getState() != Thread.State.WAITING && program.isAlive())
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
	}

	public void disconnect() {
		connected = false;
	}

	private synchronized void request(__CBaanConnection sink, String line) {
		List<String> words = split(line);
		parameters.clear();
		for (String w : words.subList(1, words.size())) {
			int eq = w.indexOf('=');
			String name = eq < 0 ? w : w.substring(0, eq);
			String value = eq < 0 ? "" : w.substring(eq + 1);
			Variant v;
			if (value.startsWith("[") && value.endsWith("]")) {
				String body = value.substring(1, value.length() - 1);
				String[] items = body.length() == 0 ? new String[0] : body.split(",", -1);
				SafeArray a = new SafeArray(Variant.VariantString, items.length);
				a.fromStringArray(items);
				v = new Variant(a, true);
			} else {
				v = new Variant(value);
			}
			parameters.Add(name, 50, value.length() == 0 ? 2 : 1, (short) value.length(), v, new Variant(true));
		}
		sink.BaanClientRequest(words.get(0), new boolean[1], new String[1]);
		out.println(words.get(0));
		for (CBaanParameter p : parameters.all())
			out.println("  " + p.getName() + "=" + p.getValue());
		out.flush();
	}

	/** Splits a line on blanks, keeping what stands in double quotes together. */
	private static List<String> split(String line) {
		List<String> words = new ArrayList<String>();
		StringBuffer w = null;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (w == null)
					w = new StringBuffer();
			} else if (Character.isWhitespace(c) && !quoted) {
				if (w != null)
					words.add(w.toString());
				w = null;
			} else {
				if (w == null)
					w = new StringBuffer();
				w.append(c);
			}
		}
		if (w != null)
			words.add(w.toString());
		return words;
	}
}
