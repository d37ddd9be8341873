package com.garrarix.baanvm;

/**
 * A message unit of the VM's queues: a text header and a byte content.
 * A bucket made from one string carries that string as its content; the functions
 * set a header on it where they have one.
 */
public class Bucket implements IBucket {
	private String header = "";
	/**
	 * Empty defaults mean a bucket built with no arguments has "" and a zero-length array, never
	 * null.
	 */
	private byte[] data = new byte[0];

	public Bucket() {
	}

	public Bucket(String data) {
		setBucket(data);
	}

	public Bucket(String header, String data) {
		setHeader(header);
		setBucket(data);
	}

	public Bucket(byte[] data) {
		setBucket(data);
	}

	public Bucket(byte[] data, String header) {
		setHeader(header);
		setBucket(data);
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public byte[] getBucket() {
		return data;
	}

	public void setBucket(String data) {
		// Encodes with the platform default charset, and toString decodes the same way.
		this.data = data.getBytes();
	}

	public void setBucket(byte data[]) {
		// The array is kept, not copied, so later changes by the caller show in the bucket.
		this.data = data;
	}

	public String toString() {
		return "<" + header + "> " + new String(data);
	}
}
