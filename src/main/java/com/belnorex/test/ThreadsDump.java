/*
 * Prints thread groups and their threads, either to standard output or to a given writer. It
 * climbs from the calling thread's group to the root, prints the root with its own threads, then
 * prints every group below the root, each followed by only its own threads.
 */
package com.belnorex.test;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class ThreadsDump
{
	public static void printThreadsDump()
	{
		// The wrapper around System.out is flushed but not closed, so standard output stays open.
		printThreadsDump(new PrintWriter(new OutputStreamWriter(System.out)));
	}

	public static void printThreadsDump(PrintWriter printWriter) throws SecurityException
	{
		recurseUpAndDumpThreadGroups(printWriter, Thread.currentThread().getThreadGroup());
		printWriter.flush();
	}

	public static void main(String[] args)
	{
		printThreadsDump();
	}

	public static void printThreadGroupDump(PrintWriter printWriter, ThreadGroup threadGroup)
	{
		printWriter.println(threadGroup);
		// activeCount is only an estimate; the loop uses the count that enumerate returns, and
		// threads beyond the array size are left out.
		int totalNumOfThreadsInThreadGroup = threadGroup.activeCount();
		Thread[] threadsArray = new Thread[totalNumOfThreadsInThreadGroup];
		// Only the group's own threads; its subgroups print theirs.
		totalNumOfThreadsInThreadGroup = threadGroup.enumerate(threadsArray, false);

		for (int i = 0; i < totalNumOfThreadsInThreadGroup; i++)
		{
			printWriter.println(threadsArray[i]);
		}

	}

	/**
	 * Climbs to the root group first, then prints it and every group below it once, from the top
	 * down.
	 */
	public static void recurseUpAndDumpThreadGroups(PrintWriter printWriter, ThreadGroup threadGroup) throws SecurityException
	{
		ThreadGroup parentThreadGroup = threadGroup.getParent();

		if (parentThreadGroup != null)
		{
			recurseUpAndDumpThreadGroups(printWriter, parentThreadGroup);
			return;
		}

		printThreadGroupDump(printWriter, threadGroup);
		int totalNumOfThreads = threadGroup.activeGroupCount();
		ThreadGroup[] threadGroupsArray = new ThreadGroup[totalNumOfThreads];
		// This enumerate overload is recursive, so every descendant group lands in one flat array.
		totalNumOfThreads = threadGroup.enumerate(threadGroupsArray);

		for (int i = 0; i < totalNumOfThreads; i++)
		{
			printThreadGroupDump(printWriter, threadGroupsArray[i]);
		}
	}
}
