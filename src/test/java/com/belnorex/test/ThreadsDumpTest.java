package com.belnorex.test;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class ThreadsDumpTest {

	@Test
	public void printsEachGroupOnceFromTheRoot() throws Exception {
		ThreadGroup outer = new ThreadGroup("dumpOuter");
		ThreadGroup inner = new ThreadGroup(outer, "dumpInner");
		// Keeps a live thread in the inner group during the dump; finally interrupts it.
		Thread sleeper = new Thread(inner, () -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
			}
		}, "dumpSleeper");
		sleeper.start();
		try {
			StringWriter out = new StringWriter();
			ThreadsDump.printThreadsDump(new PrintWriter(out));
			String dump = out.toString();
			ThreadGroup root = Thread.currentThread().getThreadGroup();
			while (root.getParent() != null)
				root = root.getParent();
			// The dump begins at the topmost group, whatever group the caller is in.
			assertTrue(dump, dump.startsWith(root.toString()));
			// Limit -1 keeps trailing empty parts, so parts minus one counts each occurrence, even
			// one at the end. The inner group must appear once, not again under each parent.
			assertEquals(dump, 1, dump.split("name=dumpInner", -1).length - 1);
			assertEquals(dump, 1, dump.split("dumpSleeper", -1).length - 1);
		} finally {
			sleeper.interrupt();
		}
	}
}
