/*
 * Static stopwatch and averaging helpers shared by the whole process. setNumOfClocks must run
 * before startClock or compareClock, and setMeasurementDetails must run before addMeasurement or
 * getAverage; slot and clock numbers index from 0.
 */
package com.belnorex.util;

public class VaultMeasurements
{
	private static int numOfClocks;
	private static long[] clocks;
	private static long currentClock;

	private static TimeMeasurements[] timeMeasurements;


	public static final void setNumOfClocks(int newNumOfClocks)
	{
		numOfClocks = newNumOfClocks;
		// Calling this again replaces the array, losing all started clocks.
		clocks = new long[numOfClocks];
	}


	public static final void addMeasurement(int slotNum, long measurement)
	{
		timeMeasurements[slotNum].addMeasurement(measurement);
	}


	public static final long getAverage(int slotNum)
	{
		return (timeMeasurements[slotNum].getAverage());
	}


	// Serie of functions making it easier to clock.

	public static final void startClock(int clockNumToStart)
	{
		clocks[clockNumToStart] = System.currentTimeMillis();
	}


	public static final long compareClock(int clockNumToCompare)
	{
		currentClock = System.currentTimeMillis();
		// Milliseconds since startClock for that slot; a slot that was never started yields the
		// full System.currentTimeMillis value.
		return (currentClock - clocks[clockNumToCompare]);

	}

	public static void main(String[] args)
	{

	}


	public static final void setMeasurementDetails(int numOfMeasurements, int measurementsSize)
	{
		// Replaces every slot, discarding earlier measurements.
		timeMeasurements = new TimeMeasurements[numOfMeasurements];
		for (int ndx = 0; ndx < numOfMeasurements; ++ndx)
		{
			timeMeasurements[ndx] = new TimeMeasurements(measurementsSize);
		}

	}


}
