package com.garrarix.baanvm.queue;

import static org.junit.Assert.*;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.Bucket;
import com.garrarix.baanvm.IBaanVM;
import com.garrarix.baanvm.Queue;
import com.quarotor.BvmListenerImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The queue listeners installed through BaanVMImpl on the stand-in queues.
 */
public class QueueListenersTest {
	IBaanVM vm = new BaanVMImpl();

	/**
	 * Captures standard output while the buckets are put and delivered, and restores System.out
	 * even when the idle wait fails.
	 */
	private String logged(Runnable puts) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			puts.run();
			// Without this wait the daemon threads may still be delivering, and the captured log
			// would be empty or partial.
			assertTrue(Queue.waitUntilIdle(5000));
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void pingerBouncesWithItsCountAndLogsAWrongHeader() throws Exception {
		QueuePinger.startQueuePinger(201, 202);
		String log = logged(() -> {
			vm.putBucket(201, vm.createBucket("payload".getBytes(), "1"));
			// The header 5 is not the expected count 2, so the pinger logs it, yet it still
			// answers with "2 202".
			vm.putBucket(201, vm.createBucket("5", "payload"));
		});
		assertEquals("1 202", new String(Queue.waiting(202).removeFirst().getBucket()));
		assertEquals("2 202", new String(Queue.waiting(202).removeFirst().getBucket()));
		assertEquals("Illegal bucket b: payload h: 5  Expected: 2\n", log);
	}

	@Test
	public void loggerLogsWhatArrives() throws Exception {
		QueueLogger.startQueueLogger(211);
		String log = logged(() -> vm.putBucket(211, vm.createBucket("head", "body")));
		assertEquals("QueueLogger(211) received: <head> body header: head\n", log);
	}

	@Test
	public void bvmListenerForwardsAndInstallsAPinger() throws Exception {
		vm.installListener(221, new BvmListenerImpl(221, 222));
		Bucket b = new Bucket("h", "forwarded");
		logged(() -> vm.putBucket(221, b));
		assertSame(b, Queue.waiting(222).removeFirst());

		BvmListenerImpl.installListener(231, 232);
		logged(() -> vm.putBucket(232, vm.createBucket("1", "x")));
		assertEquals("1 231", new String(Queue.waiting(231).removeFirst().getBucket()));
	}
}
