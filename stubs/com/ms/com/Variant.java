/*
 * Stand-in for the COM bridge's VARIANT (com.ms.com), which these machines do not have:
 * a value that is a string, a number, a boolean or an array (SafeArray).
 */
package com.ms.com;

public class Variant {
	public static final short VariantString = 8;

	private Object value;

	public Variant(int value) {
		this.value = Integer.valueOf(value);
	}

	public Variant(long value) {
		this.value = Long.valueOf(value);
	}

	public Variant(boolean value) {
		this.value = Boolean.valueOf(value);
	}

	public Variant(String value) {
		this.value = value;
	}

	/**
	 * byRef is ignored here, whereas com.ms.com's Variant makes a by-reference variant.
	 */
	public Variant(SafeArray value, boolean byRef) {
		this.value = value;
	}

	public String getString() {
		return toString();
	}

	public int getInt() {
		if (value instanceof Number)
			return ((Number) value).intValue();
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1 : 0;
		return Integer.parseInt(toString().trim());
	}

	public SafeArray toSafeArray() {
		if (value instanceof SafeArray)
			return (SafeArray) value;
		SafeArray one = new SafeArray(VariantString, 1);
		one.setString(0, toString());
		return one;
	}

	public Variant[] toVariantArray() {
		SafeArray a = toSafeArray();
		Variant[] v = new Variant[a.getUBound(1) + 1];
		for (int i = 0; i < v.length; i++)
			v[i] = a.getVariant(i);
		return v;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
