/*
 * Records long measurements into a fixed-size array in arrival order and averages them, skipping
 * the first.
 */
package com.belnorex.util;

class TimeMeasurements
{
	private int measurementsIndex;
	private int measurementsSize;
	private long[] measurementsArray;

	public void addMeasurement(long measurement)
	{
		measurementsArray[measurementsIndex] = measurement;
		measurementsIndex++;
	}


	TimeMeasurements(int measurementsSize)
	{
		this.measurementsSize = measurementsSize;
		measurementsArray = new long[measurementsSize];
	}


	// The first measurement is left out of the average.
	public long getAverage()
	{
		long total = 0;
		for ( int ndx = 1; ndx < measurementsIndex; ++ndx )
		{
			total += measurementsArray[ndx];
		}
		// Needs at least two measurements; 50, 10, 20, 30 gives 60 / 3 = 20, using integer
		// division.
		return (total / (measurementsIndex - 1));
	}
}
