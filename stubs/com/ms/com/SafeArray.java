/*
 * Stand-in for the COM bridge's SAFEARRAY (com.ms.com), which these machines do not have:
 * a one- or two-dimensional array of strings, indexed from 0, its elements empty at first.
 */
package com.ms.com;

public class SafeArray {
	private final String[][] cells;
	private final int dims;

	/**
	 * Ignores type and holds only strings, unlike a COM SAFEARRAY, which holds that type.
	 */
	public SafeArray(int type, int n) {
		cells = empty(1, n);
		dims = 1;
	}

	public SafeArray(int type, int rows, int cols) {
		cells = empty(rows, cols);
		dims = 2;
	}

	private static String[][] empty(int rows, int cols) {
		String[][] c = new String[rows][cols];
		for (String[] row : c)
			java.util.Arrays.fill(row, "");
		return c;
	}

	public void fromStringArray(String[] values) {
		System.arraycopy(values, 0, cells[0], 0, Math.min(values.length, cells[0].length));
	}

	public void setString(int i, String value) {
		cells[0][i] = value;
	}

	public void setString(int row, int col, String value) {
		cells[row][col] = value;
	}

	public int getNumDim() {
		return dims;
	}

	/** dim counts from 1, as COM's does. */
	public int getLBound(int dim) {
		return 0;
	}

	public int getUBound(int dim) {
		return (dims == 1 || dim == 2 ? cells[0].length : cells.length) - 1;
	}

	public Variant getVariant(int i) {
		return new Variant(cells[0][i]);
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		for (int r = 0; r < cells.length; r++) {
			if (dims == 2)
				b.append(r == 0 ? "[" : ", ");
			b.append(java.util.Arrays.toString(cells[r]));
		}
		return dims == 2 ? b.append("]").toString() : b.toString();
	}
}
