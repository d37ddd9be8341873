package com.belnorex.test;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Prints every thread group and its threads, starting from the root of the current group's tree.
 */
public class ThreadsDump
{
	public static void printThreadsDump()
	{
		printThreadsDump(new PrintWriter(new OutputStreamWriter(System.out)));
	}

	public static void printThreadsDump(PrintWriter printWriter) throws SecurityException
	{
		recurseUpAndDumpThreadGroups(printWriter, Thread.currentThread().getThreadGroup());
	}

	public static void main(String[] args)
	{
		printThreadsDump();
	}

	public static void printThreadGroupDump(PrintWriter printWriter, ThreadGroup threadGroup)
	{
		// Output always goes to System.out, whatever PrintWriter is passed in.
		System.out.println(threadGroup);
		int totalNumOfThreadsInThreadGroup = threadGroup.activeCount();
		Thread[] threadsArray = new Thread[totalNumOfThreadsInThreadGroup];
		// activeCount is an estimate, so if threads end before enumerate runs, the trailing slots
		// stay null and print as "null".
		threadGroup.enumerate(threadsArray);

		for (int i = 0; i < totalNumOfThreadsInThreadGroup; i++)
		{
			System.out.println(threadsArray[i]);
		}

	}

	/**
	 * Climbs to the root group first and lists its subgroups, so groups are printed from the top
	 * down.
	 */
	public static void recurseUpAndDumpThreadGroups(PrintWriter printWriter, ThreadGroup threadGroup) throws SecurityException
	{
		ThreadGroup parentThreadGroup = threadGroup.getParent();

		if (parentThreadGroup != null)
		{
			recurseUpAndDumpThreadGroups(printWriter, parentThreadGroup);
		}

		int totalNumOfThreads = threadGroup.activeGroupCount();
		ThreadGroup[] threadGroupsArray = new ThreadGroup[totalNumOfThreads];
		threadGroup.enumerate(threadGroupsArray);

		for (int i = 0; i < totalNumOfThreads; i++)
		{
			printThreadGroupDump(printWriter, threadGroupsArray[i]);
		}
	}
}
